/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands.memseq;

import com.welvevia.adv.datatypes.memseq.SequenceUuid;
import com.welvevia.panel.comms.KLV.deskcommands.AbstractFieldCmd;
import com.welvevia.panel.comms.KLV.deskcommands.DeskCommand;
import java.util.List;

/**
 * Moves (renumbers) several cues of a sequence.
 */
public class MCBulkMoveCuesCmd extends AbstractFieldCmd {

    private final SequenceUuid sequenceUuid;
    private final List<CueMove> cueMoves;

    public MCBulkMoveCuesCmd(SequenceUuid sequenceUuid, List<CueMove> cueMoves) {
        super(DeskCommand.CommandID.MC_BULK_MOVE_CUES, sequenceUuid, cueMoves);
        this.sequenceUuid = sequenceUuid;
        this.cueMoves = cueMoves;
    }

    public SequenceUuid getSequenceUuid() {
        return sequenceUuid;
    }

    public List<CueMove> getCueMoves() {
        return cueMoves;
    }
}
