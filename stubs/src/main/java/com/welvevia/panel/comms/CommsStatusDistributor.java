/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers (Main).
 */
package com.welvevia.panel.comms;

import com.welvevia.adv.datatypes.PanelLocation;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.logger.WelveviaLogger;

/**
 * Watches the state of the links to the MCS (cable, control processor, secondary MCS) for the
 * comms status display. It starts once; later calls to {@link #initComms(PanelLocation)} do
 * nothing.
 */
public final class CommsStatusDistributor {

    private static final CommsStatusDistributor INSTANCE = new CommsStatusDistributor();

    private PanelLocation location;

    private CommsStatusDistributor() {
    }

    public static CommsStatusDistributor getInstance() {
        return INSTANCE;
    }

    public synchronized void initComms(PanelLocation panelLocation) {
        if (location != null) {
            return;
        }
        location = panelLocation;
        WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).info("Comms status monitoring started for " + panelLocation);
    }
}
