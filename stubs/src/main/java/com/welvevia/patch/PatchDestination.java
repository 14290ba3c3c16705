// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.patch;

import com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand;

/**
 * A row of a patch table that a {@link PatchSource} can be patched to. It builds the console
 * commands that patch and unpatch it, and tells what is patched to it now.
 */
public interface PatchDestination {

    /**
     * @return the command that patches {@code source} here, or null when it can't take that source
     */
    WriteableDeskCommand createPatchCommand(PatchSource source);

    /**
     * @return the command that removes the patch here, or null when nothing is patched
     */
    WriteableDeskCommand createUnpatchCommand();

    /**
     * @return the source patched here now
     */
    PatchSource fetchPatchedSource();
}
