/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers (ConsoleMsgDistributor, GlobalModelMonitor, MainPanel, DiskSpaceModel, ...).
 */
package com.welvevia.panel.comms.status;

import com.welvevia.logger.LoggingCategory;
import com.welvevia.logger.WelveviaLogger;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds whether this panel has joined the MCS panel group (telling the listeners when that
 * changes) and the address of the MCS.
 */
public final class MCStatusMonitor {

    private static final MCStatusMonitor INSTANCE = new MCStatusMonitor();

    private final List<MCStatusListener> listeners = new ArrayList<MCStatusListener>();
    private boolean panelJoined;
    private volatile String currentAddress;

    private MCStatusMonitor() {
    }

    public static MCStatusMonitor getInstance() {
        return INSTANCE;
    }

    public void addMCStatusListener(MCStatusListener listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeMCStatusListener(MCStatusListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public synchronized boolean isPanelJoined() {
        return panelJoined;
    }

    /**
     * Records whether the panel is in the group. Joining tells every listener
     * {@link MCStatus#PANEL_JOINED} (again on every join, as the MCS then needs the keys again);
     * leaving tells them {@link MCStatus#PANEL_LEFT} once.
     */
    public void setPanelJoined(boolean joined) {
        synchronized (this) {
            if (!joined && !panelJoined) {
                return;
            }
            panelJoined = joined;
        }
        MCStatusEvent event = new MCStatusEvent(this, joined ? MCStatus.PANEL_JOINED : MCStatus.PANEL_LEFT);
        List<MCStatusListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<MCStatusListener>(listeners);
        }
        for (MCStatusListener listener : copy) {
            try {
                listener.statusChanged(event);
            } catch (RuntimeException ex) {
                WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).error("Error in MC status listener " + listener, ex);
            }
        }
    }

    /**
     * @return the address (dotted form) of the MCS that the panel connects to, the loopback
     *         address before it does; its third number tells which processor that is (1 the
     *         primary, 2 the secondary)
     */
    public String getCurrentAddress() {
        try {
            return InetAddress.getByName(currentAddress).getHostAddress();
        } catch (UnknownHostException ex) {
            return currentAddress;
        }
    }

    /** Set by the layer that connects to the MCS at that address. */
    public void setCurrentAddress(String address) {
        currentAddress = address;
    }
}
