// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.adv.datatypes.memseq;

import java.io.IOException;
import java.io.InputStream;

/**
 * The uuid of a cue of a memory sequence.
 */
public class CueUuid extends AbstractUuid {

    /**
     * A fresh uuid, for a new cue.
     */
    public CueUuid() {
        super(newUuid());
    }

    public CueUuid(InputStream in) throws IOException {
        super(in);
    }
}
