// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.adv.datatypes.memseq;

/**
 * The uuid of the show that a memory sequence belongs to.
 */
public class ShowUuid extends AbstractUuid {

    public ShowUuid(String uuid) {
        super(uuid);
    }
}
