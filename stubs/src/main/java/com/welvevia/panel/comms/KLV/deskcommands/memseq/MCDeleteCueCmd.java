/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands.memseq;

import com.welvevia.adv.datatypes.memseq.CueUuid;
import com.welvevia.adv.datatypes.memseq.SequenceUuid;
import com.welvevia.panel.comms.KLV.deskcommands.AbstractFieldCmd;
import com.welvevia.panel.comms.KLV.deskcommands.DeskCommand;
import java.util.List;

/**
 * Deletes cues of a sequence.
 */
public class MCDeleteCueCmd extends AbstractFieldCmd {

    private final SequenceUuid sequenceUuid;
    private final List<CueUuid> cueUuids;

    public MCDeleteCueCmd(SequenceUuid sequenceUuid, List<CueUuid> cueUuids) {
        super(DeskCommand.CommandID.MC_DELETE_CUE, sequenceUuid, cueUuids);
        this.sequenceUuid = sequenceUuid;
        this.cueUuids = cueUuids;
    }

    public SequenceUuid getSequenceUuid() {
        return sequenceUuid;
    }

    public List<CueUuid> getCueUuids() {
        return cueUuids;
    }
}
