/*
 * Switches the cut button off by setting the cut flag on the caller-supplied settings model to
 * false and then having that model send the cut button state.
 */
package com.welvevia.consolepc.gui.enableDisableButtons.behaviors;

import com.welvevia.consolepc.config.otherOptions.MiscSettingsModel;

import java.io.IOException;

public class CutOnDisableBehavior implements DisableBehavior {
    private MiscSettingsModel defaultSettingsModel;

    public CutOnDisableBehavior(MiscSettingsModel defaultSettingsModel) {
        this.defaultSettingsModel = defaultSettingsModel;
    }

    @Override
    public void doDisable() {
        // A failed send is printed to the error stream and not rethrown.
        try {
            disableCutAction();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void disableCutAction() throws IOException {
        defaultSettingsModel.setCutButtonActivate(false);
        defaultSettingsModel.sendCutButtonState();
    }

}
