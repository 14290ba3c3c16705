/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers (Main).
 */
package com.welvevia.panel.comms;

import com.welvevia.adv.datatypes.PanelLocation;
import com.welvevia.commsstatus.model.CommsPCStatusModel;
import com.welvevia.commsstatus.model.CommsStatusModelController;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.panel.comms.status.MCStatus;
import com.welvevia.panel.comms.status.MCStatusEvent;
import com.welvevia.panel.comms.status.MCStatusListener;
import com.welvevia.panel.comms.status.MCStatusMonitor;

/**
 * Keeps the comms status of this PC ({@link CommsPCStatusModel}) up to date from the state of the
 * link to the MCS: comms are fine while the panel is in the MCS's group, and the link is broken
 * when it leaves it. It starts once; later calls to {@link #initComms(PanelLocation)} do nothing.
 */
public final class CommsStatusDistributor implements MCStatusListener {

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
        MCStatusMonitor.getInstance().addMCStatusListener(this);
        if (MCStatusMonitor.getInstance().isPanelJoined()) {
            CommsPCStatusModel.getInstance().getCommsStatusModelController().setStatus(CommsStatusModelController.COMMS_OK);
        }
        WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).info("Comms status monitoring started for " + panelLocation);
    }

    public void statusChanged(MCStatusEvent evt) {
        CommsStatusModelController controller = CommsPCStatusModel.getInstance().getCommsStatusModelController();
        if (evt.getStatus() == MCStatus.PANEL_JOINED) {
            controller.setStatus(CommsStatusModelController.COMMS_OK);
        } else if (evt.getStatus() == MCStatus.PANEL_LEFT) {
            controller.setStatus(CommsStatusModelController.CABLE_ERROR);
        }
    }
}
