/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers (ConsoleMsgDistributor, MemoryMsgDistributor). No wire format exists in the code, so the
 * layer hands every message in-process to the stand-in console instead of a socket.
 */
package com.welvevia.panel.comms;

import com.welvevia.adv.datatypes.PanelLocation;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.panel.comms.KLV.deskcommands.MCPanelJoinedGroupCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCSRestart;
import com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand;
import com.welvevia.panel.comms.panelcontrolevents.PanelControlEvent;
import com.welvevia.panel.comms.status.MCStatusMonitor;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * The connection of one {@link IncomingMsgHandler} to the master controller (MCS).
 * <p>
 * The constructor and {@link #startCommunications()} never block. {@link #startConnection(String)}
 * connects in the background, when the address is one of this machine, to the
 * {@link StandInConsole}, and then runs the join handshake through the handler:
 * {@code MCPanelJoinedGroupCmd}, all registered keys, and {@code MCSRestart(true)}. While not connected every message is dropped.
 * <p>
 * A handler has one live connection: a layer made again for the same handler takes over the
 * connection of the previous one, and connecting again to the same address does not repeat the
 * handshake.
 */
public class MasterControllerLayer {

    /** The current layer of each handler. */
    private static final Map<IncomingMsgHandler, MasterControllerLayer> LAYERS =
                new IdentityHashMap<IncomingMsgHandler, MasterControllerLayer>();

    private final PanelLocation deskLocation;
    private final IncomingMsgHandler msgHandler;
    private final int port;
    private final int bufferSize;

    private volatile String mcsAddress;
    private volatile boolean connected;
    /** Whether the join handshake has run on the current connection. */
    private volatile boolean joined;
    private volatile boolean closeDown;
    private Thread connectThread;
    /** The address the replaced layer was still connecting to, if any. */
    private String pendingAddress;

    public MasterControllerLayer(PanelLocation deskLocation, IncomingMsgHandler msgHandler, int port, int bufferSize) {
        this.deskLocation = deskLocation;
        this.msgHandler = msgHandler;
        this.port = port;
        this.bufferSize = bufferSize;
        MasterControllerLayer previous;
        synchronized (LAYERS) {
            previous = LAYERS.put(msgHandler, this);
        }
        if (previous != null) {
            // take over the connection of the layer this one replaces
            synchronized (previous) {
                mcsAddress = previous.mcsAddress;
                connected = previous.connected;
                joined = previous.joined;
                if (!previous.connected && previous.connectThread != null) {
                    pendingAddress = previous.mcsAddress;
                }
                previous.stop();
            }
        }
    }

    /**
     * Readies the layer. Returns at once: nothing is connected until {@link #startConnection(String)}.
     */
    public void startCommunications() {
        closeDown = false;
        WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).info("Communications ready for " + deskLocation + " (port " + port
                    + ", buffer " + bufferSize + ")");
        if (pendingAddress != null) {
            String address = pendingAddress;
            pendingAddress = null;
            startConnection(address);
        }
    }

    /**
     * Connects to the MCS at the given address, in the background: returns at once. Only a console
     * on this machine can be reached, so any other address is refused (an error in the log, and
     * the handler's {@code disConnected()}).
     */
    public synchronized void startConnection(String address) {
        if (address == null) {
            return;
        }
        if (connected && address.equals(mcsAddress)) {
            WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).info("Already connected to the MCS " + address);
            return;
        }
        if (connected) {
            disconnect();
        }
        stopConnectThread();
        mcsAddress = address;
        closeDown = false;
        final Thread thread = new Thread(new Runnable() {
            public void run() {
                connectLoop(Thread.currentThread());
            }
        }, "MCS connect " + address);
        thread.setDaemon(true);
        connectThread = thread;
        thread.start();
    }

    private void connectLoop(Thread self) {
        String address = mcsAddress;
        if (!isThisMachine(address)) {
            WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).error("Cannot connect to the MCS " + address
                        + ": only a console on this machine can be reached");
            synchronized (this) {
                if (connectThread == self) {
                    connectThread = null;
                }
            }
            msgHandler.disConnected();
            return;
        }
        synchronized (this) {
            if (closeDown || connectThread != self) {
                return;
            }
            connected = true;
            connectThread = null;
        }
        WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).info("Connected to the MCS " + mcsAddress);
        MCStatusMonitor.getInstance().setCurrentAddress(mcsAddress);
        handshake();
    }

    /**
     * What the MCS and panel exchange when a panel joins the group: the join acknowledgement goes
     * through the handler (so that it marks the panel joined), then every registered key, then the
     * MCS reports that it is ready.
     */
    private void handshake() {
        try {
            msgHandler.sendDeskCommand(new MCPanelJoinedGroupCmd());
            msgHandler.sendAllMasterControllerKeys();
            msgHandler.processDisplayUpdatedEvent(new MCSRestart(true));
            joined = true;
        } catch (RuntimeException ex) {
            WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).error("Join handshake with the MCS " + mcsAddress + " failed", ex);
        }
    }

    /**
     * Drops the connection. Messages are dropped until the next {@link #startConnection(String)}.
     */
    public synchronized void shutDownConnection() {
        closeDown = true;
        stopConnectThread();
        disconnect();
    }

    /**
     * Drops the connection. When no other layer is still connected, the panel has left the MCS's
     * group.
     */
    private void disconnect() {
        if (connected) {
            connected = false;
            WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).info("Disconnected from the MCS " + mcsAddress);
            if (joined) {
                joined = false;
                if (!anyLayerConnected()) {
                    MCStatusMonitor.getInstance().setPanelJoined(false);
                }
            }
        }
    }

    private static boolean anyLayerConnected() {
        synchronized (LAYERS) {
            for (MasterControllerLayer layer : LAYERS.values()) {
                if (layer.connected) {
                    return true;
                }
            }
            return false;
        }
    }

    private void stopConnectThread() {
        Thread thread = connectThread;
        connectThread = null;
        if (thread != null) {
            thread.interrupt();
        }
    }

    /** Called when a newer layer of the same handler takes over its connection. */
    private synchronized void stop() {
        closeDown = true;
        stopConnectThread();
        connected = false;
        joined = false;
    }

    /**
     * Whether the MCS is still in the middle of sending data. A console in the same process hands
     * each message over whole, so nothing is ever left half read.
     */
    public boolean isMcsActive() {
        return false;
    }

    public String getMCSAddress() {
        return mcsAddress;
    }

    public PanelLocation getDeskLocation() {
        return deskLocation;
    }

    /**
     * The handler that takes what the MCS sends back.
     */
    public IncomingMsgHandler getMsgHandler() {
        return msgHandler;
    }

    public void sendMessageToMCS(WriteableDeskCommand command) {
        send(command);
    }

    public void sendMessageToMCS(PanelControlEvent event) {
        send(event);
    }

    private void send(Object message) {
        if (connected) {
            StandInConsole.getInstance().receive(message, this);
        } else {
            WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).debug("Not connected, dropped " + message);
        }
    }

    private static boolean isThisMachine(String address) {
        try {
            InetAddress inet = InetAddress.getByName(address);
            return inet.isLoopbackAddress() || inet.isAnyLocalAddress() || NetworkInterface.getByInetAddress(inet) != null;
        } catch (UnknownHostException ex) {
            return false;
        } catch (SocketException ex) {
            return false;
        }
    }
}
