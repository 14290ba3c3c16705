/*
 * An enable/disable pair for whether VCA slaves move with VCA masters, backed by its own
 * MiscSettingsModel. activate starts the model and registers this combo as a listener. After that,
 * each CONSOLE_DATA_CHANGED event reselects a button from the model, and cleanup stops both.
 * Before activate, the pair shows the DISABLE default.
 */
package com.welvevia.consolepc.gui.enableDisableButtons;

import com.welvevia.consolepc.config.otherOptions.MiscSettingsModel;
import com.welvevia.consolepc.gui.enableDisableButtons.behaviors.VcaSlavesMoveDisableBehavior;
import com.welvevia.consolepc.gui.enableDisableButtons.behaviors.VcaSlavesMoveEnableBehavior;
import com.welvevia.util.Cleaner;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

public class VcaSlavesMoveButtonCombo extends EnableDisableButtonCombo implements CEventListener, Cleaner {

    private final MiscSettingsModel defaultSettingsModel = new MiscSettingsModel();

    @Override
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        if (eventType.equals(MiscSettingsModel.CONSOLE_DATA_CHANGED)) {
            updateScreen();
        }
    }

    public VcaSlavesMoveButtonCombo() {
        super();

        // Both behaviors get the same model instance that this combo listens to, so clicks act on
        // the settings it displays.
        this.setEnableBehavior(new VcaSlavesMoveEnableBehavior(defaultSettingsModel));
        this.setDisableBehavior(new VcaSlavesMoveDisableBehavior(defaultSettingsModel));
        this.setButtonLabelText("VCA Slaves move with VCA Masters");

        this.setDefaultSelected(DefaultState.DISABLE);
    }

    private void updateScreen() {
        // Exactly one button ends up selected: true selects Enable, and false selects Disable.
        this.setEnabledButtonSelected(defaultSettingsModel.doVcaSlavesMove());
        this.setDisabledButtonSelected(!defaultSettingsModel.doVcaSlavesMove());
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
