/*
 * Enable/disable pair for the fader cut/on buttons, backed by a MiscSettingsModel that this class
 * creates and owns. The same model instance is handed to both behaviours and read by updateScreen,
 * so clicks and the displayed state go through one model. activate starts the model and subscribes
 * this class. Each CONSOLE_DATA_CHANGED event then refreshes the selection, and cleanup stops the
 * model and unsubscribes.
 */
package com.welvevia.consolepc.gui.enableDisableButtons;

import com.welvevia.consolepc.config.otherOptions.MiscSettingsModel;
import com.welvevia.consolepc.gui.enableDisableButtons.behaviors.CutOnDisableBehavior;
import com.welvevia.consolepc.gui.enableDisableButtons.behaviors.CutOnEnableBehavior;
import com.welvevia.util.Cleaner;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

public class CutOnEnableDisableButtonCombo extends EnableDisableButtonCombo implements CEventListener, Cleaner {

    /**
     * The field initializer runs before the constructor body, so the model already exists when the
     * behaviours receive it.
     */
    private final MiscSettingsModel defaultSettingsModel = new MiscSettingsModel();

    @Override
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        if(eventType.equals(MiscSettingsModel.CONSOLE_DATA_CHANGED)) {
            updateScreen();
        }
    }

    public CutOnEnableDisableButtonCombo() {
        setEnableBehavior(new CutOnEnableBehavior(defaultSettingsModel));
        setDisableBehavior(new CutOnDisableBehavior(defaultSettingsModel));
        // The disable button shows as selected until the first CONSOLE_DATA_CHANGED event after
        // activate reports the model's actual value.
        setDefaultSelected(DefaultState.DISABLE);
        setButtonLabelText("Fader Cut/On Buttons");
    }

    private void updateScreen() {
        // isCutButtonActivate is read twice, so the two selections come from separate reads of the
        // model.
        setEnabledButtonSelected(defaultSettingsModel.isCutButtonActivate());
        setDisabledButtonSelected(!defaultSettingsModel.isCutButtonActivate());
    }

    @Override
    public void activate() {
        defaultSettingsModel.activate();
        defaultSettingsModel.addEDTListener(this);
    }

    @Override
    public void cleanup() {
        defaultSettingsModel.cleanup();
        defaultSettingsModel.removeListener(this);
    }
}
