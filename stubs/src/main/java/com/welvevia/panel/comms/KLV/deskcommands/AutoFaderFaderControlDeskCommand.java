/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.AutoFaderFaderControlData;
import com.welvevia.adv.datatypes.AutoFaderViewEntry;

import java.io.IOException;

/**
 * Changes the faders an auto fader controls: adds or removes one fader (its control data), or
 * sends one row of the auto fader view.
 */
public class AutoFaderFaderControlDeskCommand extends AbstractFieldCmd {

    private final AutoFaderFaderControlData controlData;
    private final AutoFaderViewEntry.AutoFaderViewTableEntry viewTableEntry;

    public AutoFaderFaderControlDeskCommand(AutoFaderFaderControlData controlData) throws IOException {
        super(DeskCommand.CommandID.AUTO_FADER_FADER_CONTROL, controlData);
        this.controlData = controlData;
        this.viewTableEntry = null;
    }

    public AutoFaderFaderControlDeskCommand(AutoFaderViewEntry.AutoFaderViewTableEntry viewTableEntry) throws IOException {
        super(DeskCommand.CommandID.AUTO_FADER_FADER_CONTROL, viewTableEntry);
        this.controlData = null;
        this.viewTableEntry = viewTableEntry;
    }

    /**
     * @return the control data, or null when the command carries a view row
     */
    public AutoFaderFaderControlData getControlData() {
        return controlData;
    }

    /**
     * @return the view row, or null when the command carries control data
     */
    public AutoFaderViewEntry.AutoFaderViewTableEntry getViewTableEntry() {
        return viewTableEntry;
    }
}
