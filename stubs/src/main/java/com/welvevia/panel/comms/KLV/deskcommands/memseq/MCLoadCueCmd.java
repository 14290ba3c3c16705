/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands.memseq;

import com.welvevia.adv.datatypes.memseq.CueUuid;
import com.welvevia.panel.comms.KLV.deskcommands.AbstractFieldCmd;
import com.welvevia.panel.comms.KLV.deskcommands.DeskCommand;

/**
 * Loads a cue: the previous, current or next one, or the cue with the uuid.
 */
public class MCLoadCueCmd extends AbstractFieldCmd {

    private final CueActionType cueActionType;
    private final CueUuid cueUuid;

    public MCLoadCueCmd(CueActionType cueActionType) {
        super(DeskCommand.CommandID.MC_LOAD_CUE, cueActionType);
        this.cueActionType = cueActionType;
        this.cueUuid = null;
    }

    public MCLoadCueCmd(CueUuid cueUuid) {
        super(DeskCommand.CommandID.MC_LOAD_CUE, cueUuid);
        this.cueActionType = null;
        this.cueUuid = cueUuid;
    }

    public CueActionType getCueActionType() {
        return cueActionType;
    }

    public CueUuid getCueUuid() {
        return cueUuid;
    }

    /**
     * Which cue, relative to the current one, to load.
     */
    public enum CueActionType {
        PREVIOUS, CURRENT, NEXT
    }
}
