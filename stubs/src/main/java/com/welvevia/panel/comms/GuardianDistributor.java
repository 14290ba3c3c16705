/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers (Main, MasterControlsDelegate).
 */
package com.welvevia.panel.comms;

import com.welvevia.logger.LoggingCategory;
import com.welvevia.logger.WelveviaLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects message handlers to the MCS when no address is given: it holds the handlers until an
 * MCS announces itself, then calls {@link IncomingMsgHandler#startConnection(String)} on each.
 * Nothing announces an MCS to this program, so the handlers wait.
 */
public final class GuardianDistributor {

    private static final GuardianDistributor INSTANCE = new GuardianDistributor();

    private final List<IncomingMsgHandler> handlers = new ArrayList<IncomingMsgHandler>();

    private GuardianDistributor() {
    }

    public static GuardianDistributor getInstance() {
        return INSTANCE;
    }

    /**
     * Adds a handler to be connected once an MCS is found; adding it again does nothing.
     */
    public void addIncomingMsgHandler(IncomingMsgHandler handler) {
        synchronized (handlers) {
            if (handler == null || handlers.contains(handler)) {
                return;
            }
            handlers.add(handler);
        }
        WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).info("No MCS has announced itself; "
                    + handler.getClass().getSimpleName() + " waits for one (-DMCSAddress connects directly)");
    }
}
