// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.adv.datatypes.memseq;

/**
 * The uuid of a memory sequence.
 */
public class SequenceUuid extends AbstractUuid {

    /**
     * The empty uuid, which asks the console for the sequence of its current show before any
     * sequence data has arrived.
     */
    public SequenceUuid() {
        super("");
    }

    public SequenceUuid(String uuid) {
        super(uuid);
    }
}
