/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands.memseq;

import com.welvevia.adv.datatypes.memseq.SequenceUuid;
import com.welvevia.panel.comms.KLV.deskcommands.AbstractFieldCmd;
import com.welvevia.panel.comms.KLV.deskcommands.DeskCommand;

/**
 * Asks for a memory sequence.
 */
public class MCLoadMemSequenceCmd extends AbstractFieldCmd {

    private final SequenceUuid sequenceUuid;

    public MCLoadMemSequenceCmd(SequenceUuid sequenceUuid) {
        super(DeskCommand.CommandID.MC_LOAD_MEM_SEQUENCE, sequenceUuid);
        this.sequenceUuid = sequenceUuid;
    }

    public SequenceUuid getSequenceUuid() {
        return sequenceUuid;
    }
}
