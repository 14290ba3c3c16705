// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.adv.datatypes.memseq;

import com.welvevia.adv.datatypes.ADVData;

/**
 * The current, next and previous cues of the sequence (each may be a uuid of no cue).
 */
public class ADVCurrentCuesData extends ADVData {

    private final CueUuid currentUuid;
    private final CueUuid nextUuid;
    private final CueUuid previousUuid;

    public ADVCurrentCuesData(CueUuid currentUuid, CueUuid nextUuid, CueUuid previousUuid) {
        this.currentUuid = currentUuid;
        this.nextUuid = nextUuid;
        this.previousUuid = previousUuid;
    }

    public CueUuid getCurrentUuid() {
        return currentUuid;
    }

    public CueUuid getNextUuid() {
        return nextUuid;
    }

    public CueUuid getPreviousUuid() {
        return previousUuid;
    }

    @Override
    public String toString() {
        return "Current cue " + currentUuid + ", next " + nextUuid + ", previous " + previousUuid;
    }
}
