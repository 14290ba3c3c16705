/*
 * Sends AutomationTransportEnableCmd with true through the distributor singleton when enable is
 * requested, mirroring the disable behavior.
 */
package com.welvevia.consolepc.gui.enableDisableButtons.behaviors;

import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.AutomationTransportEnableCmd;

import java.io.IOException;

public class AutomationTransportEnableBehavior  implements EnableBehavior {

    @Override
    public void doEnable() {
        // Send failures are logged and swallowed, so doEnable returns normally either way.
        try {
            ConsoleMsgDistributor.getInstance().sendDeskCommand(new AutomationTransportEnableCmd(true));
        }
        catch (IOException e) {
            WelveviaLogger.getLogger(LoggingCategory.GENERAL).error(e);
        }
    }
}
