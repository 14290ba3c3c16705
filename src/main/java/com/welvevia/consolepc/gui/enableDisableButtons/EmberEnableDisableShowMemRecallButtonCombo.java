/*
 * Enable/disable pair for show and memory recall, driven by the LOCK_SHOW_MEMORIES_LOADING console
 * setting in ExternalControlController. The button meaning is the reverse of the lock: when the
 * lock is on, the disable button is selected, and when it is off, the enable button is selected.
 * activate starts the controller and registers this listener, every CONSOLE_DATA_UPDATE event
 * reruns updateScreen, and cleanup stops the controller and removes the listener.
 */
package com.welvevia.consolepc.gui.enableDisableButtons;

import com.welvevia.consolepc.config.extControl.controller.ExternalControlController;
import com.welvevia.consolepc.gui.enableDisableButtons.behaviors.EmberShowMemRecallDisableBehavior;
import com.welvevia.consolepc.gui.enableDisableButtons.behaviors.EmberShowMemRecallEnableBehavior;
import com.welvevia.panel.comms.KLV.deskcommands.ConsoleSettingID;
import com.welvevia.util.Cleaner;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

public class EmberEnableDisableShowMemRecallButtonCombo extends EnableDisableButtonCombo implements CEventListener, Cleaner {

    private final transient ExternalControlController externalControlController;

    public EmberEnableDisableShowMemRecallButtonCombo(final ExternalControlController externalControlController) {
        this.externalControlController = externalControlController;
        setEnableBehavior(new EmberShowMemRecallEnableBehavior());
        setDisableBehavior(new EmberShowMemRecallDisableBehavior());
        // Starts on disable, the same state an unknown lock setting produces, until the first
        // update event arrives.
        setDefaultSelected(DefaultState.DISABLE);
        setButtonLabelText("Show and memory recall");
    }

    @Override
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        // Only CONSOLE_DATA_UPDATE triggers a refresh. Other types are ignored.
        if (eventType.equals(ExternalControlController.CONSOLE_DATA_UPDATE)) {
            updateScreen();
        }
    }


    private void updateScreen() {
        //an unknown setting is treated as a locked (enabled) setting
        boolean known = externalControlController.isControlsettingKnown(ConsoleSettingID.LOCK_SHOW_MEMORIES_LOADING);
        // The short-circuit skips isControlsettingEnabled when the setting is unknown. For
        // example, unknown gives true and selects disable, known-on also selects disable, and
        // known-off selects enable.
        boolean enabled = !known || externalControlController.isControlsettingEnabled(ConsoleSettingID.LOCK_SHOW_MEMORIES_LOADING);
        setEnabledButtonSelected(!enabled);
        setDisabledButtonSelected(enabled);
    }

    @Override
    public void activate() {
        externalControlController.activate();
        externalControlController.addEDTListener(this);
    }

    @Override
    public void cleanup() {
        externalControlController.cleanup();
        externalControlController.removeListener(this);
    }
}
