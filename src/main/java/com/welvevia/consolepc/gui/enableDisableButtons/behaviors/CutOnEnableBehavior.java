/*
 * Switches the cut button on by setting the model's cut flag to true and having the model send the
 * cut button state; failures are printed, not thrown.
 */
package com.welvevia.consolepc.gui.enableDisableButtons.behaviors;

import com.welvevia.consolepc.config.otherOptions.MiscSettingsModel;

import java.io.IOException;

public class CutOnEnableBehavior implements EnableBehavior{

    private MiscSettingsModel defaultSettingsModel;

    public CutOnEnableBehavior(MiscSettingsModel defaultSettingsModel) {
        this.defaultSettingsModel = defaultSettingsModel;
    }

    @Override
    public void doEnable() {
        try {
            enableCutAction();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Protected, so a subclass can call or override this set-then-send step.
     */
    protected void enableCutAction() throws IOException {
        defaultSettingsModel.setCutButtonActivate(true);
        defaultSettingsModel.sendCutButtonState();
    }
}
