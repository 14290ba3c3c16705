/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands.memseq;

import com.welvevia.adv.datatypes.memseq.SequenceUuid;
import com.welvevia.panel.comms.KLV.deskcommands.AbstractFieldCmd;
import com.welvevia.panel.comms.KLV.deskcommands.DeskCommand;

/**
 * Sets the settings of a sequence: external control, and whether the cue view shows.
 */
public class MCSequenceSettingsCmd extends AbstractFieldCmd {

    private final SequenceUuid sequenceUuid;
    private final boolean externalControl;
    private final boolean sequenceCueView;

    public MCSequenceSettingsCmd(SequenceUuid sequenceUuid, boolean externalControl, boolean sequenceCueView) {
        super(DeskCommand.CommandID.MC_SEQUENCE_SETTINGS, sequenceUuid, externalControl, sequenceCueView);
        this.sequenceUuid = sequenceUuid;
        this.externalControl = externalControl;
        this.sequenceCueView = sequenceCueView;
    }

    public SequenceUuid getSequenceUuid() {
        return sequenceUuid;
    }

    public boolean isExternalControl() {
        return externalControl;
    }

    public boolean isSequenceCueView() {
        return sequenceCueView;
    }
}
