/*
 * Turns VCA slaves move on by setting the flag to true on the settings model and then having the
 * model send the VCA slaves move state.
 */
package com.welvevia.consolepc.gui.enableDisableButtons.behaviors;

import com.welvevia.consolepc.config.otherOptions.MiscSettingsModel;

import java.io.IOException;

public class VcaSlavesMoveEnableBehavior implements EnableBehavior {
    private MiscSettingsModel defaultSettingsModel;

    public VcaSlavesMoveEnableBehavior(MiscSettingsModel defaultSettingsModel) {
        this.defaultSettingsModel = defaultSettingsModel;
    }

    @Override
    public void doEnable() {
        // An IOException is printed, not rethrown.
        try {
            defaultSettingsModel.setVcaSlavesMove(true);
            defaultSettingsModel.sendVcaSlavesMoveState();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }
}
