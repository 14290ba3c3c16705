/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.PathId;
import com.welvevia.adv.datatypes.UINT8;

/**
 * Names an input of a channel path.
 */
public class MCChannelInputNameCmd extends AbstractFieldCmd {

    private final PathId pathId;
    private final UINT8 inputIndex;
    private final String name;

    public MCChannelInputNameCmd(PathId pathId, UINT8 inputIndex, String name) {
        super(DeskCommand.CommandID.MC_CHANNEL_INPUT_NAME, pathId, inputIndex, name);
        this.pathId = pathId;
        this.inputIndex = inputIndex;
        this.name = name;
    }

    public PathId getPathId() {
        return pathId;
    }

    public UINT8 getInputIndex() {
        return inputIndex;
    }

    public String getName() {
        return name;
    }
}
