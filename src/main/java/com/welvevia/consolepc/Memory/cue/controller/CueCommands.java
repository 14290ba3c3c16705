/*
 * Builds desk command objects and hands each one to the shared ConsoleMsgDistributor through
 * sendDeskCommand, keeping no state of its own beyond the model and the distributor. The show and
 * sequence uuids are read from the CueModel's current sequence each time a command is built.
 * Because of that, the model must hold a sequence before any sequence-scoped command is sent.
 */
package com.welvevia.consolepc.Memory.cue.controller;

import com.welvevia.adv.datatypes.ADVString;
import com.welvevia.adv.datatypes.memseq.CueData;
import com.welvevia.adv.datatypes.memseq.CueUuid;
import com.welvevia.adv.datatypes.memseq.MemoryUuid;
import com.welvevia.adv.datatypes.memseq.SequenceUuid;
import com.welvevia.adv.datatypes.memseq.ShowUuid;
import com.welvevia.consolepc.Memory.cue.model.CueModel;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.panel.comms.KLV.deskcommands.MCSaveMemCmd;
import com.welvevia.panel.comms.KLV.deskcommands.memseq.CueMove;
import com.welvevia.panel.comms.KLV.deskcommands.memseq.MCAddCueToSequenceCmd;
import com.welvevia.panel.comms.KLV.deskcommands.memseq.MCBulkMoveCuesCmd;
import com.welvevia.panel.comms.KLV.deskcommands.memseq.MCClearSequenceCmd;
import com.welvevia.panel.comms.KLV.deskcommands.memseq.MCDeleteCueCmd;
import com.welvevia.panel.comms.KLV.deskcommands.memseq.MCGetSequenceMemoryListCmd;
import com.welvevia.panel.comms.KLV.deskcommands.memseq.MCLoadCueCmd;
import com.welvevia.panel.comms.KLV.deskcommands.memseq.MCLoadMemSequenceCmd;
import com.welvevia.panel.comms.KLV.deskcommands.memseq.MCRenumberSequenceCmd;
import com.welvevia.panel.comms.KLV.deskcommands.memseq.MCSequenceSettingsCmd;

import java.io.IOException;
import java.util.List;

/**
 * Encapsulates the raw KLV commands for the cue list, and can be reused.
 */
public class CueCommands {
    private CueModel cueModel;
    private ConsoleMsgDistributor cmd;

    public CueCommands(CueModel cueModel) {
        this.cueModel = cueModel;
        // The distributor singleton is fetched once here, and every command in this class goes out
        // through it.
        cmd = ConsoleMsgDistributor.getInstance();
    }

    /**
     * This is not cached, so commands always target whatever sequence the model holds now; a null
     * sequence makes this throw a NullPointerException.
     */
    private ShowUuid theShowUuid() {
        return cueModel.getSequence().getShowUuid();
    }

    private SequenceUuid theSequenceUuid() {
        return cueModel.getSequence().getSequenceUuid();
    }

    /*
     * Actual KLV command stuff.
     */

    public void mcLoadMemSequence() {
        // Uses a new SequenceUuid() rather than the model's sequence, so it works before any
        // sequence data has arrived; CueController calls it when the keys-registered update comes
        // in.
        cmd.sendDeskCommand(new MCLoadMemSequenceCmd(new SequenceUuid()));
    }

    public void mcLoadCue(MCLoadCueCmd.CueActionType cueActionType) {
        cmd.sendDeskCommand(new MCLoadCueCmd(cueActionType));
    }

    /**
     * Loads one specific cue, while the other overload passes only an action type and names no
     * cue.
     */
    public void mcLoadCue(CueUuid cueUuid) {
        cmd.sendDeskCommand(new MCLoadCueCmd(cueUuid));
    }

    public void mcDeleteCue(List<CueUuid> cueUuidList) {
        cmd.sendDeskCommand(new MCDeleteCueCmd(theSequenceUuid(), cueUuidList));
    }

    public void mcBulkMoveCues(List<CueMove> cueMoveList) {
        cmd.sendDeskCommand(new MCBulkMoveCuesCmd(theSequenceUuid(), cueMoveList));
    }

    /**
     * With no options given, the varargs parameter arrives as an empty array; CueController passes
     * SAVE_MEMORY when the cue carries a newly created memory.
     */
    public void mcAddCueToSequence(CueData cueData, MCAddCueToSequenceCmd.AddCueOption... addCueOptions) {
        cmd.sendDeskCommand(new MCAddCueToSequenceCmd(theShowUuid(), theSequenceUuid(), cueData, addCueOptions));
    }

    public void mcClearSequence() {
        cmd.sendDeskCommand(new MCClearSequenceCmd(theSequenceUuid()));
    }

    public void mcRenumberSequence() {
        cmd.sendDeskCommand(new MCRenumberSequenceCmd(theSequenceUuid()));
    }

    public void mcGetSequenceMemoryList() {
        // Scoped by show rather than by sequence, unlike the other list commands here.
        cmd.sendDeskCommand(new MCGetSequenceMemoryListCmd(theShowUuid()));
    }

    public void mcSequenceSettings(boolean externalControl, boolean sequenceCueView) {
        cmd.sendDeskCommand(new MCSequenceSettingsCmd(theSequenceUuid(), externalControl, sequenceCueView));
    }

    public void mcSaveMem(MemoryUuid uuid, ADVString label, ADVString description, boolean makeNewMem) {
        try {
            // The IOException from building or sending the save command is rethrown unchecked, so
            // callers need no throws clause.
            cmd.sendDeskCommand(new MCSaveMemCmd(uuid, label, description, makeNewMem, false));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
