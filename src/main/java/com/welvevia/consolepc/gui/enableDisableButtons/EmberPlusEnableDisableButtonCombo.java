/*
 * Enable/disable pair for Virtual GPIO. The two inner behaviours send an EmberPlusCmd carrying
 * true or false to the console through ConsoleMsgDistributor. The displayed selection follows
 * EmberPlusController, which this class creates and owns. Sending a command does not set the
 * selection here; the selection changes only when an EMBER_PLUS_UPDATE event arrives after
 * activate has subscribed. cleanup stops the controller and unsubscribes.
 */
package com.welvevia.consolepc.gui.enableDisableButtons;

import com.welvevia.consolepc.config.extControl.controller.EmberPlusController;
import com.welvevia.consolepc.gui.enableDisableButtons.behaviors.DisableBehavior;
import com.welvevia.consolepc.gui.enableDisableButtons.behaviors.EnableBehavior;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.EmberPlusCmd;
import com.welvevia.util.Cleaner;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.io.IOException;

public class EmberPlusEnableDisableButtonCombo extends EnableDisableButtonCombo implements CEventListener, Cleaner {

    private EmberPlusController emberPlusController;

    public EmberPlusEnableDisableButtonCombo() {
        setEnableBehavior(new EmberPlusEnableBehavior());
        setDisableBehavior(new EmberPlusDisableBehavior());
        setDefaultSelected(DefaultState.DISABLE);
        setButtonLabelText("Virtual GPIO");
        // Created in the constructor so that activate and cleanup always have a controller. The
        // behaviours never read it, so constructing it after them is harmless.
        emberPlusController = new EmberPlusController();
    }

    @Override
    public void activate(){
        emberPlusController.activate();
        emberPlusController.addEDTListener(this);
    }

    @Override
    public void cleanup(){
        emberPlusController.cleanup();
        emberPlusController.removeListener(this);
    }

    @Override
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        // Ignores every event type except EMBER_PLUS_UPDATE.
        if(eventType.equals(EmberPlusController.EMBER_PLUS_UPDATE)){
            updateScreen();
        }
    }

    private void updateScreen() {
        // The selections are set as complements, so one button is always selected after an update.
        boolean enabled = emberPlusController.isEmberPlusEnabled();
        setEnabledButtonSelected(enabled);
        setDisabledButtonSelected(!enabled);
    }

    /**
     * Inner class, so it can be built in the constructor without any reference to the controller.
     */
    private class EmberPlusEnableBehavior implements EnableBehavior{
        @Override
        public void doEnable() {
            try {
                // On IOException the failure is only logged at info level under COMMUNICATIONS.
                // Nothing here resets the buttons or tells the user.
                ConsoleMsgDistributor.getInstance().sendDeskCommand(new EmberPlusCmd(true));
            } catch (IOException e) {
                WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).info(e);
            }
        }
    }

    private class EmberPlusDisableBehavior implements DisableBehavior {
        @Override
        public void doDisable() {
            try {
                // Same as enable but with false, and the same logging-only handling of
                // IOException.
                ConsoleMsgDistributor.getInstance().sendDeskCommand(new EmberPlusCmd(false));
            } catch (IOException e) {
                WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).info(e);
            }
        }
    }
}
