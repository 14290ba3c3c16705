/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.UINT16;
import com.welvevia.adv.datatypes.UINT32;

/**
 * Locks or unlocks an external input.
 */
public class MCSetExternalInputLockState extends AbstractFieldCmd {

    private final UINT16 inputIndex;
    private final UINT32 lockState;

    public MCSetExternalInputLockState(UINT16 inputIndex, UINT32 lockState) {
        super(DeskCommand.CommandID.MC_SET_EXTERNAL_INPUT_LOCK_STATE, inputIndex, lockState);
        this.inputIndex = inputIndex;
        this.lockState = lockState;
    }

    public UINT16 getInputIndex() {
        return inputIndex;
    }

    public UINT32 getLockState() {
        return lockState;
    }
}
