/*
 * Part of the stand-in for the console (its master controller), a device that is not rebuilt
 * here: the remote networks of the Hydra2 Settings > Remote Networks page.
 */
package com.welvevia.panel.comms;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.remotenetwork.ADVRemoteNetworkBlock;
import com.welvevia.adv.datatypes.remotenetwork.ADVRemoteNetworkConfig;
import com.welvevia.adv.datatypes.remotenetwork.ADVRemoteNetworkConnect;
import com.welvevia.adv.datatypes.remotenetwork.ADVRemoteNetworkIndependence;
import com.welvevia.adv.datatypes.remotenetwork.ADVRemoteNetworkLatency;
import com.welvevia.adv.datatypes.remotenetwork.ADVRemoteNetworkListBlock;
import com.welvevia.adv.datatypes.remotenetwork.ADVRemoteNetworkListConfig;
import com.welvevia.adv.datatypes.remotenetwork.ADVRemoteNetworkListConnect;
import com.welvevia.adv.datatypes.remotenetwork.ADVRemoteNetworkListIndependence;
import com.welvevia.adv.datatypes.remotenetwork.ADVRemoteNetworkListLatency;
import com.welvevia.adv.datatypes.remotenetwork.ADVRemoteNetworkListStatus;
import com.welvevia.adv.datatypes.remotenetwork.ADVRemoteNetworkStatus;
import com.welvevia.adv.datatypes.remotenetwork.ConnectedState;
import com.welvevia.adv.datatypes.remotenetwork.Designation;
import com.welvevia.adv.datatypes.remotenetwork.NetworkStatus;
import com.welvevia.panel.comms.KLV.deskcommands.MCRemoteNetworkBlockCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCRemoteNetworkConnectCmd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Two remote networks (RP units): "RP Studio 2", connected, and "RP Truck", disconnected, neither
 * blocked. Their addresses are only shown, never called. MCRemoteNetworkConnectCmd sets a
 * network's connected state and MCRemoteNetworkBlockCmd its block; each sends back that list.
 */
final class StandInRemoteNetworks {

    static final ADVKey CONNECT = new ADVKey(ADVBaseKey.ADVRemoteNetworkConnect);
    static final ADVKey BLOCK = new ADVKey(ADVBaseKey.ADVRemoteNetworkBlock);

    private final StandInConsole console;
    private final Map<String, ConnectedState> connected = new LinkedHashMap<String, ConnectedState>();
    private final Map<String, Boolean> blocked = new LinkedHashMap<String, Boolean>();

    private StandInRemoteNetworks(StandInConsole console) {
        this.console = console;
    }

    static void register(StandInConsole console) {
        final StandInRemoteNetworks networks = new StandInRemoteNetworks(console);
        networks.connected.put("rn-1", ConnectedState.CONNECTED);
        networks.connected.put("rn-2", ConnectedState.DISCONNECTED);
        networks.blocked.put("rn-1", false);
        networks.blocked.put("rn-2", false);
        console.putValue(new ADVKey(ADVBaseKey.ADVRemoteNetworkConfig), new ADVRemoteNetworkListConfig(Arrays.asList(
                    new ADVRemoteNetworkConfig("rn-1", "RP Studio 2", "192.0.2.21", "198.51.100.21"),
                    new ADVRemoteNetworkConfig("rn-2", "RP Truck", "192.0.2.22", "198.51.100.22"))));
        console.putValue(new ADVKey(ADVBaseKey.ADVRemoteNetworkStatus), new ADVRemoteNetworkListStatus(Arrays.asList(
                    new ADVRemoteNetworkStatus("rn-1", Designation.PRIMARY, NetworkStatus.CONNECTED, ""),
                    new ADVRemoteNetworkStatus("rn-1", Designation.SECONDARY, NetworkStatus.IN_USE, "Studio 3"),
                    new ADVRemoteNetworkStatus("rn-2", Designation.PRIMARY, NetworkStatus.OFFLINE, ""),
                    new ADVRemoteNetworkStatus("rn-2", Designation.SECONDARY, NetworkStatus.OFFLINE, ""))));
        console.putValue(new ADVKey(ADVBaseKey.ADVRemoteNetworkLatency), new ADVRemoteNetworkListLatency(Arrays.asList(
                    new ADVRemoteNetworkLatency("rn-1", Designation.PRIMARY, 250, 1500),
                    new ADVRemoteNetworkLatency("rn-1", Designation.SECONDARY, -1, 40))));
        console.putValue(new ADVKey(ADVBaseKey.ADVRemoteNetworkIndependence), new ADVRemoteNetworkListIndependence(Arrays.asList(
                    new ADVRemoteNetworkIndependence("rn-1", false, false),
                    new ADVRemoteNetworkIndependence("rn-2", false, false))));
        networks.sendConnect(false);
        networks.sendBlock(false);
        console.addHandler(MCRemoteNetworkConnectCmd.class, new StandInConsole.Handler<MCRemoteNetworkConnectCmd>() {
            public void handle(MCRemoteNetworkConnectCmd cmd, MasterControllerLayer from) {
                networks.connect(cmd);
            }
        });
        console.addHandler(MCRemoteNetworkBlockCmd.class, new StandInConsole.Handler<MCRemoteNetworkBlockCmd>() {
            public void handle(MCRemoteNetworkBlockCmd cmd, MasterControllerLayer from) {
                networks.block(cmd);
            }
        });
    }

    private synchronized void connect(MCRemoteNetworkConnectCmd cmd) {
        if (connected.containsKey(cmd.getNetworkId())) {
            connected.put(cmd.getNetworkId(), cmd.getConnected() ? ConnectedState.CONNECTED : ConnectedState.DISCONNECTED);
            sendConnect(true);
        }
    }

    private synchronized void block(MCRemoteNetworkBlockCmd cmd) {
        if (blocked.containsKey(cmd.getNetworkId())) {
            blocked.put(cmd.getNetworkId(), cmd.getBlocked());
            sendBlock(true);
        }
    }

    private void sendConnect(boolean send) {
        List<ADVRemoteNetworkConnect> list = new ArrayList<ADVRemoteNetworkConnect>();
        for (Map.Entry<String, ConnectedState> entry : connected.entrySet()) {
            list.add(new ADVRemoteNetworkConnect(entry.getKey(), entry.getValue()));
        }
        if (send) {
            console.setValue(CONNECT, new ADVRemoteNetworkListConnect(list));
        } else {
            console.putValue(CONNECT, new ADVRemoteNetworkListConnect(list));
        }
    }

    private void sendBlock(boolean send) {
        List<ADVRemoteNetworkBlock> list = new ArrayList<ADVRemoteNetworkBlock>();
        for (Map.Entry<String, Boolean> entry : blocked.entrySet()) {
            list.add(new ADVRemoteNetworkBlock(entry.getKey(), entry.getValue(), false));
        }
        if (send) {
            console.setValue(BLOCK, new ADVRemoteNetworkListBlock(list));
        } else {
            console.putValue(BLOCK, new ADVRemoteNetworkListBlock(list));
        }
    }
}
