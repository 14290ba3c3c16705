/*
 * Turns automation transport off by passing an AutomationTransportEnableCmd built with false to
 * the distributor singleton's sendDeskCommand.
 */
package com.welvevia.consolepc.gui.enableDisableButtons.behaviors;

import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.AutomationTransportEnableCmd;

import java.io.IOException;

public class AutomationTransportDisableBehavior implements DisableBehavior {


    @Override
    public void doDisable() {
        // An IOException is logged under GENERAL and not rethrown, so the caller cannot tell that
        // the send failed.
        try {
            ConsoleMsgDistributor.getInstance().sendDeskCommand(new AutomationTransportEnableCmd(false));
        }
        catch (IOException e) {
            WelveviaLogger.getLogger(LoggingCategory.GENERAL).error(e);
        }
    }
}
