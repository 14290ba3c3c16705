/*
 * Unlocks port alias loading by sending ExternalControlCmd for LOCK_PORT_ALIAS_LOADING with "0"
 * through the distributor singleton; a string setting value, not a boolean, carries the state.
 */
package com.welvevia.consolepc.gui.enableDisableButtons.behaviors;

import com.welvevia.adv.datatypes.ADVString;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.ConsoleSettingID;
import com.welvevia.panel.comms.KLV.deskcommands.ExternalControlCmd;

import java.io.IOException;

public class EmberPortAliasEnableBehavior implements EnableBehavior {


    @Override
    public void doEnable() {
        // Emitted before the attempt, whether or not the send succeeds.
        WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).debug("Send Enable");
        try {
            // "0" clears the port alias loading lock
            ConsoleMsgDistributor.getInstance().sendDeskCommand(new ExternalControlCmd(ConsoleSettingID.LOCK_PORT_ALIAS_LOADING,
                    new ADVString("0")));
        }
        catch (IOException e) {
            // An IOException is logged at info level and swallowed, so doEnable does not throw it.
            WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).info(e);
        }
    }
}
