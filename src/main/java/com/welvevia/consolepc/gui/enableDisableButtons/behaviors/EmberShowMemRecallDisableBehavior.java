/*
 * Locks show memory loading by sending ExternalControlCmd for LOCK_SHOW_MEMORIES_LOADING with "1";
 * it follows the same pattern as the port alias behaviors with a different setting ID.
 */
package com.welvevia.consolepc.gui.enableDisableButtons.behaviors;

import com.welvevia.adv.datatypes.ADVString;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.ConsoleSettingID;
import com.welvevia.panel.comms.KLV.deskcommands.ExternalControlCmd;

import java.io.IOException;

public class EmberShowMemRecallDisableBehavior implements DisableBehavior {

    @Override
    public void doDisable() {
        // The message names no setting, so it reads the same as the port alias disable line.
        WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).debug("Send Disable");
        try {
            // "1" sets the show memories loading lock
            ConsoleMsgDistributor.getInstance().sendDeskCommand(new ExternalControlCmd(ConsoleSettingID.LOCK_SHOW_MEMORIES_LOADING,
                    new ADVString("1")));
        }
        catch (IOException e) {
            // Failure is logged at info level only.
            WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).info(e);
        }
    }
}
