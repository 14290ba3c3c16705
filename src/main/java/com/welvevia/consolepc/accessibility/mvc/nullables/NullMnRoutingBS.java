/*
 * Null object routing whose parent constructor is given a shared static stream of three bytes.
 */
package com.welvevia.consolepc.accessibility.mvc.nullables;

import com.welvevia.adv.datatypes.ADVBitSet;
import com.welvevia.adv.datatypes.MnRoutingBS;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class NullMnRoutingBS extends MnRoutingBS {

    /**
     * All three bytes are zero, because new byte arrays are zero-filled.
     */
    private static final ByteArrayInputStream inputStream = new ByteArrayInputStream(new byte[3]);

    static {
        ADVBitSet[] bits = new ADVBitSet[3];
        bits[0] = new ADVBitSet(0);
    }


    public NullMnRoutingBS() throws IOException {
        super(inputStream);
    }
}
