/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands.memseq;

import com.welvevia.adv.datatypes.memseq.CueData;
import com.welvevia.adv.datatypes.memseq.SequenceUuid;
import com.welvevia.adv.datatypes.memseq.ShowUuid;
import com.welvevia.panel.comms.KLV.deskcommands.AbstractFieldCmd;
import com.welvevia.panel.comms.KLV.deskcommands.DeskCommand;

/**
 * Adds a cue to a sequence of a show, with options.
 */
public class MCAddCueToSequenceCmd extends AbstractFieldCmd {

    private final ShowUuid showUuid;
    private final SequenceUuid sequenceUuid;
    private final CueData cueData;
    private final AddCueOption[] addCueOptions;

    public MCAddCueToSequenceCmd(ShowUuid showUuid, SequenceUuid sequenceUuid, CueData cueData, AddCueOption... addCueOptions) {
        super(DeskCommand.CommandID.MC_ADD_CUE_TO_SEQUENCE, showUuid, sequenceUuid, cueData, addCueOptions);
        this.showUuid = showUuid;
        this.sequenceUuid = sequenceUuid;
        this.cueData = cueData;
        this.addCueOptions = addCueOptions;
    }

    public ShowUuid getShowUuid() {
        return showUuid;
    }

    public SequenceUuid getSequenceUuid() {
        return sequenceUuid;
    }

    public CueData getCueData() {
        return cueData;
    }

    public AddCueOption[] getAddCueOptions() {
        return addCueOptions == null ? null : addCueOptions.clone();
    }

    /**
     * An option of adding a cue.
     */
    public enum AddCueOption {
        /** Save the current settings as a new memory for the cue. */
        SAVE_MEMORY
    }
}
