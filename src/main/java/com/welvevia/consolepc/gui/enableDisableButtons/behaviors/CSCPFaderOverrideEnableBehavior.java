/*
 * Turns the fader override on by sending ExtControlFaderOverrideCmd with true through the
 * distributor singleton; only the flag differs from the disable behavior.
 */
package com.welvevia.consolepc.gui.enableDisableButtons.behaviors;

import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.ExtControlFaderOverrideCmd;

import java.io.IOException;

public class CSCPFaderOverrideEnableBehavior implements EnableBehavior {

    @Override
    public void doEnable() {
        // Send failures are logged and swallowed rather than thrown.
        try {
            ConsoleMsgDistributor.getInstance().sendDeskCommand(new ExtControlFaderOverrideCmd(true));
        }
        catch (IOException e) {
            WelveviaLogger.getLogger(LoggingCategory.GENERAL).error(e);
        }
    }
}
