/*
 * Null object routing whose parent constructor is given an empty byte stream shared statically by
 * every instance.
 */
package com.welvevia.consolepc.accessibility.mvc.nullables;

import com.welvevia.adv.datatypes.GpRoutingBS;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class NullGpRoutingBS extends GpRoutingBS {

    /**
     * Zero-length stream, so any read from it reports end of stream at once.
     */
    private static final ByteArrayInputStream inputStream = new ByteArrayInputStream(new byte[0]);

    public NullGpRoutingBS() throws IOException {
        super(inputStream);
    }
}
