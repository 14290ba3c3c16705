/*
 * Turns PFL overpress on by setting it to true on the shared settings model, then having the model
 * send the PFL overpress state.
 */
package com.welvevia.consolepc.gui.enableDisableButtons.behaviors;

import com.welvevia.consolepc.config.otherOptions.MiscSettingsModel;

import java.io.IOException;

public class PFLOverpressEnableBehavior implements EnableBehavior {

    private MiscSettingsModel defaultSettingsModel;

    public PFLOverpressEnableBehavior(MiscSettingsModel defaultSettingsModel) {
        this.defaultSettingsModel = defaultSettingsModel;
    }

    @Override
    public void doEnable() {
        // The value is set before it is sent; an IOException is printed, not rethrown.
        try {
            defaultSettingsModel.setPFLOverpress(true);
            defaultSettingsModel.sendPFLOverpressState();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }
}
