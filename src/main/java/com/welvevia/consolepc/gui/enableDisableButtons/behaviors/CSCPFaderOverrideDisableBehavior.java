/*
 * Turns the fader override off by sending ExtControlFaderOverrideCmd with false through the
 * distributor singleton.
 */
package com.welvevia.consolepc.gui.enableDisableButtons.behaviors;

import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.ExtControlFaderOverrideCmd;

import java.io.IOException;

public class CSCPFaderOverrideDisableBehavior implements DisableBehavior {


    @Override
    public void doDisable() {
        // An IOException is only logged under GENERAL and is not passed on to the caller.
        try {
            ConsoleMsgDistributor.getInstance().sendDeskCommand(new ExtControlFaderOverrideCmd(false));
        }
        catch (IOException e) {
            WelveviaLogger.getLogger(LoggingCategory.GENERAL).error(e);
        }
    }
}
