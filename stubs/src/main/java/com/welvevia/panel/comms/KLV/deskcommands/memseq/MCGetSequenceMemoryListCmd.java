/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands.memseq;

import com.welvevia.adv.datatypes.memseq.ShowUuid;
import com.welvevia.panel.comms.KLV.deskcommands.AbstractFieldCmd;
import com.welvevia.panel.comms.KLV.deskcommands.DeskCommand;

/**
 * Asks for the memories of a show that a sequence can use.
 */
public class MCGetSequenceMemoryListCmd extends AbstractFieldCmd {

    private final ShowUuid showUuid;

    public MCGetSequenceMemoryListCmd(ShowUuid showUuid) {
        super(DeskCommand.CommandID.MC_GET_SEQUENCE_MEMORY_LIST, showUuid);
        this.showUuid = showUuid;
    }

    public ShowUuid getShowUuid() {
        return showUuid;
    }
}
