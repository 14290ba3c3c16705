// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.adv.datatypes.memseq;

import java.io.IOException;
import java.io.InputStream;

/**
 * The uuid of a memory of a show.
 */
public class MemoryUuid extends AbstractUuid {

    /** No memory. */
    static final MemoryUuid NOT_SET = new MemoryUuid("");

    /**
     * A fresh uuid, for a memory about to be saved.
     */
    public MemoryUuid() {
        super(newUuid());
    }

    MemoryUuid(String uuid) {
        super(uuid);
    }

    public MemoryUuid(InputStream in) throws IOException {
        super(in);
    }
}
