/*
 * Unlocks show memory loading by sending ExternalControlCmd for LOCK_SHOW_MEMORIES_LOADING with
 * "0" through the distributor singleton.
 */
package com.welvevia.consolepc.gui.enableDisableButtons.behaviors;

import com.welvevia.adv.datatypes.ADVString;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.ConsoleSettingID;
import com.welvevia.panel.comms.KLV.deskcommands.ExternalControlCmd;

import java.io.IOException;

public class EmberShowMemRecallEnableBehavior implements EnableBehavior {
    
    @Override
    public void doEnable() {
        // Same text as the port alias enable log line, so category and message alone do not say
        // which lock changed.
        WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).debug("Send Enable");
        try {
            // "0" clears the show memories loading lock
            ConsoleMsgDistributor.getInstance().sendDeskCommand(new ExternalControlCmd(ConsoleSettingID.LOCK_SHOW_MEMORIES_LOADING,
                    new ADVString("0")));
        }
        catch (IOException e) {
            // Logged at info and swallowed; doEnable returns normally.
            WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).info(e);
        }
    }
}
