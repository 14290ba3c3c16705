/*
 * Turns PFL overpress off by setting it to false on the caller-supplied settings model and then
 * having that model send the PFL overpress state.
 */
package com.welvevia.consolepc.gui.enableDisableButtons.behaviors;

import com.welvevia.consolepc.config.otherOptions.MiscSettingsModel;

import java.io.IOException;

public class PFLOverpressDisableBehavior implements DisableBehavior{

    private MiscSettingsModel defaultSettingsModel;

    public PFLOverpressDisableBehavior(MiscSettingsModel defaultSettingsModel) {
        this.defaultSettingsModel = defaultSettingsModel;
    }

    @Override
    public void doDisable() {
        // An IOException inside this block is printed to stderr, not rethrown.
        try {
            defaultSettingsModel.setPFLOverpress(false);
            defaultSettingsModel.sendPFLOverpressState();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }
}
