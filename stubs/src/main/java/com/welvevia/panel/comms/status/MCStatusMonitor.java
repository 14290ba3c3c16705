/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers (ConsoleMsgDistributor, GlobalModelMonitor, MainPanel, DiskSpaceModel, ...).
 */
package com.welvevia.panel.comms.status;

import com.welvevia.logger.LoggingCategory;
import com.welvevia.logger.WelveviaLogger;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds whether this panel has joined the MCS panel group and tells the listeners when that
 * changes.
 */
public final class MCStatusMonitor {

    private static final MCStatusMonitor INSTANCE = new MCStatusMonitor();

    private final List<MCStatusListener> listeners = new ArrayList<MCStatusListener>();
    private boolean panelJoined;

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
     * @return the IPv4 address of this machine (dotted form); its third number tells which
     *         processor the program runs on
     */
    public String getCurrentAddress() {
        try {
            InetAddress local = InetAddress.getLocalHost();
            if (local instanceof Inet4Address) {
                return local.getHostAddress();
            }
        } catch (UnknownHostException ex) {
            // look at the interfaces instead
        }
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).warn("Cannot read the network interfaces", ex);
        }
        return InetAddress.getLoopbackAddress().getHostAddress();
    }
}
