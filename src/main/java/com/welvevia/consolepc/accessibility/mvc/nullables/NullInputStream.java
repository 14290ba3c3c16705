package com.welvevia.consolepc.accessibility.mvc.nullables;

import java.io.IOException;
import java.io.InputStream;

public class NullInputStream extends InputStream {

    // Always reports 16 bytes available; every read yields zero.
    @Override
    public int available() throws IOException { return 16; }

    /**
     * Never returns -1, so a reader never sees end of stream.
     */
    @Override
    public int read() throws IOException { return 0; }
}
