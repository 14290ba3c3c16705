/*
 * Null object for area section path data: the parent parses the supplied stream, but the path ID
 * is always a new default-constructed PathId.
 */
package com.welvevia.consolepc.accessibility.mvc.nullables;

import com.welvevia.adv.datatypes.AreaSectionPathPSM;
import com.welvevia.adv.datatypes.PathId;

import java.io.IOException;
import java.io.InputStream;

class NullAreaSectionPathPSM extends AreaSectionPathPSM {
    public NullAreaSectionPathPSM(InputStream bais) throws IOException {
        super(bais);
    }

    /**
     * A new PathId is made on each call, so callers never share one instance.
     */
    @Override
    public PathId getPathID() {
        return new PathId();
    }
}
