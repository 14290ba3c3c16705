/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.io.IOException;
import com.welvevia.adv.datatypes.loudness.LoudnessMode;
import com.welvevia.adv.datatypes.loudness.LoudnessScale;
import com.welvevia.panel.comms.KLV.deskcommands.AbstractFieldCmd;
import com.welvevia.panel.comms.KLV.deskcommands.DeskCommand;

/**
 * Sets the console's default loudness metering mode and scale.
 */
public class MCDefaultLoudnessControlsCmd extends AbstractFieldCmd {

    private final LoudnessMode mode;
    private final LoudnessScale scale;

    public MCDefaultLoudnessControlsCmd(LoudnessMode mode, LoudnessScale scale) throws IOException {
        super(DeskCommand.CommandID.MC_DEFAULT_LOUDNESS_CONTROLS, mode, scale);
        this.mode = mode;
        this.scale = scale;
    }

    public LoudnessMode getMode() {
        return mode;
    }

    public LoudnessScale getScale() {
        return scale;
    }

    @Override
    public String toString() {
        return "MCDefaultLoudnessControlsCmd[" + mode + ", " + scale + "]";
    }
}
