/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.AutoFaderControlData;
import java.io.IOException;

/**
 * Changes an auto fader (its name, its settings) as the control data says.
 */
public class AutoFaderCommand extends AbstractFieldCmd {

    private final AutoFaderControlData controlData;

    public AutoFaderCommand(AutoFaderControlData controlData) throws IOException {
        super(DeskCommand.CommandID.AUTO_FADER, controlData);
        this.controlData = controlData;
    }

    public AutoFaderControlData getControlData() {
        return controlData;
    }
}
