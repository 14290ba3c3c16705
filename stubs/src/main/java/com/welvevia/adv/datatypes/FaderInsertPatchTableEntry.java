/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand;
import com.welvevia.patch.PatchDestination;
import com.welvevia.patch.PatchSource;

/**
 * One leg of a path's insert point in the fader insert patch view; a remote port or an insert can
 * be patched to it.
 */
public class FaderInsertPatchTableEntry extends AbstractPatchTableEntry implements PatchDestination {

    /**
     * Patches a remote port, or an insert (from the insert patch view or an insert list), to the
     * leg; any other source gives null.
     */
    @Override
    public WriteableDeskCommand createPatchCommand(PatchSource source) {
        if (source instanceof RemotePortID) {
            return command(generatePatchData((RemotePortID) source, true, false));
        }
        if (source instanceof InsertPatchTableEntry) {
            return command(generatePatchData(((InsertPatchTableEntry) source).getDeskInputRPID(), true, false));
        }
        if (source instanceof InsertListEntity) {
            return command(generatePatchData(((InsertListEntity) source).getInsertPort(), true, false));
        }
        return null;
    }

    /** Removes the patched port; null when none is patched. */
    @Override
    public WriteableDeskCommand createUnpatchCommand() {
        return getRpid().isValidPort() ? command(generateUnPatchData()) : null;
    }

    /** The patched port, null when none is. */
    @Override
    public PatchSource fetchPatchedSource() {
        return getRpid().isValidPort() ? getRpid() : null;
    }
}
