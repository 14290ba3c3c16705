package com.welvevia.consolepc;

import com.welvevia.adv.datatypes.ADVData;
import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.consolepc.io.SrcType;
import com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand;
import com.welvevia.panel.gui.table.RowKeeper;
import com.welvevia.patch.PatchSource;

import java.util.ArrayList;

/**
 * Interface methods here are abstract, so every implementation must declare even the ones noted as
 * needing override only for some ADV types.
 */
public interface PatchDestModel extends RowKeeper {

    /**
     * Interface fields are implicitly public static final, so this list and the next are single
     * instances shared by all implementations. Only the references are final; their contents can
     * change.
     */
    ArrayList<WriteableDeskCommand> unpatchDestinations = new ArrayList<WriteableDeskCommand>();
    ArrayList<ArrayList<PatchSource>> patchedSources = new ArrayList<ArrayList<PatchSource>>();

    /**
     * @return the moved patch list
     */
    public ArrayList<ArrayList<PatchSource>> getMovedPatchSources();

    /**
     * Records the source ports getting moved for a destination.
     *
     * @param portsToMove         The ports to move from the destination
     * @param destinationToAddTo The detination to add the data to.
     */
    public void storeMovedPatches(int[] portsToMove, int[] destinationToAddTo);

    /**
     * Generates a list of commands for patching - these command messages do not require
     * any processing of the data and can be used for:
     * <p/>
     * Multi port patches
     * Changing user split params
     * <p/>
     * They don't support the move ability.
     *
     * @param assignments the assignment of srcs to dests
     * @param dest2Patch  the destination to patch
     * @param numPorts    the number of ports we need to assign to.
     * @return the deskCommands to send
     */
    public ArrayList<WriteableDeskCommand> generatePatchCmds(ArrayList<ArrayList<PatchSource>> assignments, int[] dest2Patch, int numPorts);

    /**
     * Like the three-argument form, with a moveData flag. The three-argument form is documented as
     * not supporting moves.
     */
    public ArrayList<WriteableDeskCommand> generatePatchCmds(ArrayList<ArrayList<PatchSource>> assignments, int[] dest2Patch, int numPorts, boolean moveData);

    /**
     * Generates a list of commands for unpatching.
     *
     * @param dest - the destinations to unpatch
     */
    public ArrayList<WriteableDeskCommand> generateUnpatchCmds(int[] dest, int[] offset);

    /**
     * This returns a list to do a reverse of all the patches done previously. Used for undoing
     * and moving.
     *
     * @return the list of moved ports to unpatch.
     */
    public ArrayList<WriteableDeskCommand> getMovedUnpatchCommands();

    /**
     * Generates a list of commands for patching - uses a stereo source port.
     *
     * @param sources    the sources to patch from
     * @param dest
     * @param destOffset
     */
    public ArrayList<WriteableDeskCommand> generatePatchCmds(ArrayList<PatchSource> sources, int[] dest, int[] destOffset);

    /**
     * Builds an ADV data struct with new data.
     * Only needs to be overriden by those using this type of ADV.
     *
     * @param id
     * @param refreshPagePanel
     * @return the data to update
     */
    ADVData generatePatchData(RemotePortID id, boolean refreshPagePanel);

    /**
     * Only needs to be overriden by those using this type of ADV.
     *
     * @param index
     * @return true if the index is a patch target
     */
    boolean isPatchTarget(int index);

    /**
     * Only needs to be overriden by those using this type of ADV.
     *
     * @param srcType
     * @return true if the SrcType is enabled
     */
    boolean isEnabled(SrcType srcType);
}
