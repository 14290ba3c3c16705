/*
 * A pair of enable/disable buttons that switch immersive monitoring on or off through a private
 * ImmersiveMonitoringModel. The enable and disable behaviors are given that model. The model's
 * change event drives the button selection, so the buttons show the state the model last received.
 * activate starts the model and subscribes, and cleanup reverses both.
 */
package com.welvevia.consolepc.config.otherOptions.generalsettings.immersivemonitoring;

import com.welvevia.consolepc.gui.enableDisableButtons.EnableDisableButtonCombo;
import com.welvevia.consolepc.gui.enableDisableButtons.behaviors.immmersivemonitoring.ImmersiveMonitoringDisableBehavior;
import com.welvevia.consolepc.gui.enableDisableButtons.behaviors.immmersivemonitoring.ImmersiveMonitoringEnableBehavior;
import com.welvevia.util.Cleaner;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

public class ImmersiveMonitoringButtonCombo extends EnableDisableButtonCombo implements CEventListener, Cleaner {

    private final ImmersiveMonitoringModel immersiveMonitoringModel;

    @Override
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        // Other event types from the model are ignored.
        if (eventType.equals(ImmersiveMonitoringModel.IMMERSIVE_MONITORING_CHANGED)) {
            updateState();
        }
    }

    ImmersiveMonitoringButtonCombo() {
        // Each combo owns its own model instance rather than sharing one.
        this.immersiveMonitoringModel = new ImmersiveMonitoringModel();

        setEnableBehavior(new ImmersiveMonitoringEnableBehavior(immersiveMonitoringModel));
        setDisableBehavior(new ImmersiveMonitoringDisableBehavior(immersiveMonitoringModel));

        setButtonLabelText("Immersive Monitoring");

        // Disable is the selection shown until the model reports the real state.
        setDefaultSelected(DefaultState.DISABLE);
    }

    private void updateState() {
        // Both buttons are set from the same flag so exactly one of them is selected.
        setEnabledButtonSelected(immersiveMonitoringModel.isImmersiveMonitoring());
        setDisabledButtonSelected(!immersiveMonitoringModel.isImmersiveMonitoring());
    }

    @Override
    public void activate() {
        immersiveMonitoringModel.activate();

        immersiveMonitoringModel.addEDTListener(this);
    }

    @Override
    public void cleanup() {
        immersiveMonitoringModel.cleanup();

        immersiveMonitoringModel.removeListener(this);
    }
}
