/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands.memseq;

import com.welvevia.adv.datatypes.memseq.SequenceUuid;
import com.welvevia.panel.comms.KLV.deskcommands.AbstractFieldCmd;
import com.welvevia.panel.comms.KLV.deskcommands.DeskCommand;

/**
 * Removes every cue of a sequence.
 */
public class MCClearSequenceCmd extends AbstractFieldCmd {

    private final SequenceUuid sequenceUuid;

    public MCClearSequenceCmd(SequenceUuid sequenceUuid) {
        super(DeskCommand.CommandID.MC_CLEAR_SEQUENCE, sequenceUuid);
        this.sequenceUuid = sequenceUuid;
    }

    public SequenceUuid getSequenceUuid() {
        return sequenceUuid;
    }
}
