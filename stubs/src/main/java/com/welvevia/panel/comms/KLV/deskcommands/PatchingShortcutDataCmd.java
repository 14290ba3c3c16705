/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.ADVData;
import com.welvevia.adv.datatypes.PatchingShortcutSelectStructure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A patching shortcut made on the desk, for the patching screens to show: which lists (source,
 * destination or both) to update, the source type and list with its selected entries, and the
 * patching (destination) type and list with its selected entries.
 */
public class PatchingShortcutDataCmd extends ADVData implements DeskCommand {

    private final int srcDestListUpdate;
    private final int srcType;
    private final long srcListID;
    private final List<PatchingShortcutSelectStructure> srcSelectionList;
    private final int patchingType;
    private final long destListID;
    private final List<PatchingShortcutSelectStructure> destSelectionList;

    /**
     * @param srcDestListUpdate the ordinal of the lists to update (source, destination, both)
     */
    public PatchingShortcutDataCmd(int srcDestListUpdate, int srcType, long srcListID,
                                   List<PatchingShortcutSelectStructure> srcSelectionList, int patchingType, long destListID,
                                   List<PatchingShortcutSelectStructure> destSelectionList) {
        this.srcDestListUpdate = srcDestListUpdate;
        this.srcType = srcType;
        this.srcListID = srcListID;
        this.srcSelectionList = Collections.unmodifiableList(new ArrayList<PatchingShortcutSelectStructure>(srcSelectionList));
        this.patchingType = patchingType;
        this.destListID = destListID;
        this.destSelectionList = Collections.unmodifiableList(new ArrayList<PatchingShortcutSelectStructure>(destSelectionList));
    }

    public int getSrcDestListUpdate() {
        return srcDestListUpdate;
    }

    public int getSrcType() {
        return srcType;
    }

    public long getSrcListID() {
        return srcListID;
    }

    public List<PatchingShortcutSelectStructure> getSrcSelectionList() {
        return srcSelectionList;
    }

    public int getPatchingType() {
        return patchingType;
    }

    public long getDestListID() {
        return destListID;
    }

    public List<PatchingShortcutSelectStructure> getDestSelectionList() {
        return destSelectionList;
    }

    @Override
    public String toString() {
        return "PatchingShortcutDataCmd[update " + srcDestListUpdate + ", source type " + srcType + " list " + srcListID + " "
                    + srcSelectionList + ", patching type " + patchingType + " list " + destListID + " " + destSelectionList + "]";
    }
}
