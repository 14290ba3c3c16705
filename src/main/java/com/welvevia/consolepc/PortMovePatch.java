/*
 * Extends the patch destination model with two builders of desk commands. One turns source and
 * destination index arrays into unpatch commands; the other fills a multi-patch command list from
 * grouped patch sources and destinations and may throw IOException.
 */
package com.welvevia.consolepc;

import com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand;
import com.welvevia.patch.PatchSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public interface PortMovePatch extends PatchDestModel {

    ArrayList<WriteableDeskCommand> generateUnpatchCmds(int[] srceArray, int[] destArray, boolean unpatchSafe);
    
    List<WriteableDeskCommand> generateMultiPatchCmd(List<WriteableDeskCommand> multiPatchList,
                                                     ArrayList<ArrayList<PatchSource>> totalPatchList, int[] destinationList, int multiPatchCount,
                                                     boolean doublePatch) throws IOException;
}
