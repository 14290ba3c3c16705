/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The setup of one LAN adapter of a control processor: its address, subnet mask and gateway (0 for
 * not set), whether the adapter is shown, and its static routes.
 */
public class LanSetupData extends ADVData {

    private final IPDetails adapter;
    private final boolean visible;
    private final List<IPRoute> routes;

    public LanSetupData(IPDetails adapter, boolean visible, List<IPRoute> routes) {
        this.adapter = adapter;
        this.visible = visible;
        this.routes = Collections.unmodifiableList(new ArrayList<IPRoute>(routes));
    }

    public long getAdapterIP() {
        return adapter.getIP();
    }

    public String getAdapterIPAsString() {
        return adapter.getIPAsString();
    }

    public String getAdapterSubnetMaskAsString() {
        return adapter.getSubnetMaskAsString();
    }

    public long getAdapterGateway() {
        return adapter.getGateway();
    }

    public String getAdapterGatewayAsString() {
        return adapter.getGatewayAsString();
    }

    public boolean getVisible() {
        return visible;
    }

    public List<IPRoute> getRoutes() {
        return routes;
    }

    @Override
    public String toString() {
        return "LanSetupData[" + adapter + (visible ? "" : ", hidden") + ", routes " + routes + "]";
    }
}
