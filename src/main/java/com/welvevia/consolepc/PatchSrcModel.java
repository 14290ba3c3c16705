package com.welvevia.consolepc;

import com.welvevia.consolepc.io.PatchDestinationType;
import com.welvevia.patch.PatchSource;

import java.util.ArrayList;

/**
 * Supplies the source side of a patch: sources grouped per destination bucket, which source ports
 * are patchable, and which destination types a table accepts.
 */
public interface PatchSrcModel {

    /**
     * Fetches an array list of sources.
     * They must be added in the correct array list bucket starting with the destination.
     *
     * @param destPorts the destination ports
     * @param occurs    the number of times the source should occur.
     * @return list of patch sources
     */
    ArrayList<ArrayList<PatchSource>> fetchPatchSources(int[] destPorts, int[] occurs);

    /**
     * Decides whether the Source port is patchable.
     * All that are not editable should return false.
     *
     * @param id
     * @param port
     * @return true if port is a source
     */
    boolean isPatchSource(int id, int port);

    /**
     * Decides whether the PatchDestination type is enabled for input into a table.
     *
     * @param destinationType
     * @return true if enabled
     */
    boolean isEnabled(PatchDestinationType destinationType);
}
