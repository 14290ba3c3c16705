/*
 * Turns VCA slaves move off by setting the flag to false on the caller-supplied settings model and
 * then having the model send the state.
 */
package com.welvevia.consolepc.gui.enableDisableButtons.behaviors;

import com.welvevia.consolepc.config.otherOptions.MiscSettingsModel;

import java.io.IOException;

public class VcaSlavesMoveDisableBehavior implements DisableBehavior{
    private MiscSettingsModel defaultSettingsModel;

    public VcaSlavesMoveDisableBehavior(MiscSettingsModel defaultSettingsModel) {
        this.defaultSettingsModel = defaultSettingsModel;
    }

    @Override
    public void doDisable() {
        // Any IOException here is printed to stderr and swallowed.
        try {
            defaultSettingsModel.setVcaSlavesMove(false);
            defaultSettingsModel.sendVcaSlavesMoveState();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }
}
