/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.ControlDevData;
import java.io.IOException;

/**
 * Enables or disables a control device (serial control protocol interface).
 */
public class MCControlDeviceEnableCmd extends AbstractFieldCmd {

    private final ControlDevData controlDevData;
    private final boolean enabled;

    public MCControlDeviceEnableCmd(ControlDevData controlDevData, boolean enabled) throws IOException {
        super(DeskCommand.CommandID.MC_CONTROL_DEVICE_ENABLE, controlDevData, enabled);
        this.controlDevData = controlDevData;
        this.enabled = enabled;
    }

    public ControlDevData getControlDevData() {
        return controlDevData;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
