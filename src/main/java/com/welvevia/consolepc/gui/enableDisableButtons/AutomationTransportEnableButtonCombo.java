/*
 * Shows an enable/disable pair for the automation transport keys on the monitor panel, with the
 * selection mirroring AutomationTransportEnableController. The constructor only wires the
 * behaviours and the label. activate starts the controller and registers this through
 * addEDTListener, and each AUTOMATION_TRANSPORT_ENABLE_DATA_UPDATE event refreshes the selection
 * from isEnabled. cleanup stops the controller and removes the listener, so the two calls pair up.
 */
package com.welvevia.consolepc.gui.enableDisableButtons;

import com.welvevia.consolepc.config.automation.controller.AutomationTransportEnableController;
import com.welvevia.consolepc.gui.enableDisableButtons.behaviors.AutomationTransportDisableBehavior;
import com.welvevia.consolepc.gui.enableDisableButtons.behaviors.AutomationTransportEnableBehavior;
import com.welvevia.util.Cleaner;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

public class AutomationTransportEnableButtonCombo extends EnableDisableButtonCombo implements CEventListener, Cleaner {

    private final transient AutomationTransportEnableController controller;

    public AutomationTransportEnableButtonCombo(final AutomationTransportEnableController controller) {
        this.controller = controller;
        setEnableBehavior(new AutomationTransportEnableBehavior());
        setDisableBehavior(new AutomationTransportDisableBehavior());
        setButtonLabelText("Automation Transport Keys on Monitor Panel");
    }

    @Override
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        // All other event types are ignored.
        if(eventType.equals(AutomationTransportEnableController.AUTOMATION_TRANSPORT_ENABLE_DATA_UPDATE)) {
            updateScreen();
        }
    }

    private void updateScreen() {
        // The two selections are set as opposites, so exactly one button appears selected.
        boolean isEnabled = controller.isEnabled();
        setEnabledButtonSelected(isEnabled);
        setDisabledButtonSelected(!isEnabled);
    }

    @Override
    public void activate() {
        controller.activate();
        controller.addEDTListener(this);
    }

    @Override
    public void cleanup() {
        controller.cleanup();
        controller.removeListener(this);
    }
}
