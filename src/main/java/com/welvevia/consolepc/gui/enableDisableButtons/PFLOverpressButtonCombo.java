/*
 * Binds the enable/disable pair to the PFL overpress flag of its own MiscSettingsModel. The
 * PFLOverpress behaviors share that model, so button clicks act on it, and each
 * CONSOLE_DATA_CHANGED event copies isPFLOverpress back into the button selection. Disable is
 * shown selected until activate registers for events; cleanup undoes activate.
 */
package com.welvevia.consolepc.gui.enableDisableButtons;

import com.welvevia.consolepc.config.otherOptions.MiscSettingsModel;
import com.welvevia.consolepc.gui.enableDisableButtons.behaviors.PFLOverpressDisableBehavior;
import com.welvevia.consolepc.gui.enableDisableButtons.behaviors.PFLOverpressEnableBehavior;
import com.welvevia.util.Cleaner;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

public class PFLOverpressButtonCombo extends EnableDisableButtonCombo implements CEventListener, Cleaner {

    /**
     * Owned by this combo and shared by both behaviors and updateScreen.
     */
    private final MiscSettingsModel defaultSettingsModel = new MiscSettingsModel();

    @Override
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        // Other event types are ignored.
        if (eventType.equals(MiscSettingsModel.CONSOLE_DATA_CHANGED)) {
            updateScreen();
        }
    }

    public PFLOverpressButtonCombo() {

        setEnableBehavior(new PFLOverpressEnableBehavior(defaultSettingsModel));
        setDisableBehavior(new PFLOverpressDisableBehavior(defaultSettingsModel));

        // Shows Disable as the initial state until the first data change refreshes it from the
        // model.
        setDefaultSelected(DefaultState.DISABLE);
        setButtonLabelText("PFL Overpress");
    }

    private void updateScreen() {
        // The two buttons always mirror the flag in opposite states, so exactly one stays
        // selected.
        setEnabledButtonSelected(defaultSettingsModel.isPFLOverpress());
        setDisabledButtonSelected(!defaultSettingsModel.isPFLOverpress());
    }

    public void activate() {
        defaultSettingsModel.activate();
        // The model is activated before this combo registers as its listener.
        defaultSettingsModel.addEDTListener(this);
    }

    @Override
    public void cleanup() {
        defaultSettingsModel.cleanup();
        defaultSettingsModel.removeListener(this);
    }

}
