/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The static network routes of the console's control interfaces. Until the console sends them, the
 * no-argument constructor gives none. Bytes: the number of routes (1, unsigned), then each
 * {@link StaticRouteData}.
 */
public class ADVStaticRoutesListData extends ADVData {

    private final List<StaticRouteData> staticRoutes;

    public ADVStaticRoutesListData() {
        this.staticRoutes = Collections.emptyList();
    }

    /**
     * Reads the routes from the stream.
     */
    public ADVStaticRoutesListData(InputStream in) throws IOException {
        DataInputStream data = dataIn(in);
        int count = data.readUnsignedByte();
        List<StaticRouteData> routes = new ArrayList<StaticRouteData>(count);
        for (int i = 0; i < count; i++) {
            routes.add(new StaticRouteData(data));
        }
        this.staticRoutes = Collections.unmodifiableList(routes);
    }

    public int getStaticRouteCount() {
        return staticRoutes.size();
    }

    public StaticRouteData getStaticRouteData(int index) {
        return staticRoutes.get(index);
    }

    /**
     * Writes the routes, in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        DataOutputStream data = dataOut(out);
        data.writeByte(staticRoutes.size());
        for (StaticRouteData route : staticRoutes) {
            route.write(data);
        }
    }
}
