package com.welvevia.consolepc;

import com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand;
import com.welvevia.patch.PatchSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Patch destination models implementing this support multi port patches.
 */
public interface MultiPortPatch extends PatchDestModel {

    /**
     * Generates a  list of commands for multi-port patching
     *
     * @param assignOrStereoSources
     * @param dest                  the destination to patch to
     * @param assignOrStereoDest
     * @return a list of patch commands
     * @throws IOException
     */
    public List<WriteableDeskCommand> generateMultiPatchCmd(ArrayList<PatchSource> assignOrStereoSources, int[] dest, int[] assignOrStereoDest) throws IOException;

    /**
     * Generates a list of commands for multi-port unpatching
     *
     * @param dest
     * @param sourceIDs
     * @return
     * @throws IOException
     */
    public List<WriteableDeskCommand> generateMultiUnPatchCmd(int[] dest, int[] sourceIDs) throws IOException;

    /**
     * Patching based on port assignment models
     *
     * @param srcAssignments the source assignments
     * @param src2SrcAssignments
     * @param sources2Patch  the number of sources to patch
     * @return the deskCommands to send
     */
    public List<WriteableDeskCommand> generateMultiPatchCmd(ArrayList<ArrayList<PatchSource>> srcAssignments, int[] src2SrcAssignments, int sources2Patch) throws IOException;

    /**
     * Patching based on port assignment models
     *
     * @param portAssignments the port assignments
     * @param movePorts       the ports to move
     * @param distribution
     * @param moveData
     * @return the deskCommands to send
     */
    public List<WriteableDeskCommand> generateMultiPatchCmd(ArrayList<ArrayList<PatchSource>> portAssignments, int[] movePorts, int distribution, boolean moveData) throws IOException;

}
