/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers (Main, MasterControlsDelegate).
 */
package com.welvevia.panel.comms;

import com.welvevia.logger.LoggingCategory;
import com.welvevia.logger.WelveviaLogger;

/**
 * Where message handlers wait for an MCS to announce itself when no address is given. Nothing
 * announces an MCS to this program, so the handlers wait.
 */
public final class GuardianDistributor {

    private static final GuardianDistributor INSTANCE = new GuardianDistributor();

    private GuardianDistributor() {
    }

    public static GuardianDistributor getInstance() {
        return INSTANCE;
    }

    /**
     * Lets a handler wait for an MCS.
     */
    public void addIncomingMsgHandler(IncomingMsgHandler handler) {
        WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).info("No MCS has announced itself; "
                    + handler.getClass().getSimpleName() + " waits for one (-DMCSAddress connects directly)");
    }
}
