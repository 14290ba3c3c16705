/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.UINT16;
import java.io.IOException;

/**
 * Names an external input.
 */
public class MCSetExternalInputName extends AbstractFieldCmd {

    private final UINT16 inputIndex;
    private final String name;

    public MCSetExternalInputName(UINT16 inputIndex, String name) throws IOException {
        super(DeskCommand.CommandID.MC_SET_EXTERNAL_INPUT_NAME, inputIndex, name);
        this.inputIndex = inputIndex;
        this.name = name;
    }

    public UINT16 getInputIndex() {
        return inputIndex;
    }

    public String getName() {
        return name;
    }
}
