/*
 * Caches the latest cue sequence, the screen memory list and the current, next and previous cue
 * pointers, and builds lookup maps from them for the views and controllers. The two list setters
 * each clear and rebuild their maps and lists, then fire DATA_UPDATED to listeners such as
 * MemoryTableModel. setAdvCurrentCuesData and setUnsavedMemory only store the value and fire
 * nothing. Getters return null until the matching data has been set. Descriptions and memory
 * labels are stored trimmed and lower-cased, so the in-use checks ignore case and surrounding
 * spaces.
 */
package com.welvevia.consolepc.Memory.cue.model;

import com.welvevia.adv.datatypes.MemoryObject;
import com.welvevia.adv.datatypes.memseq.ADVCurrentCuesData;
import com.welvevia.adv.datatypes.memseq.ADVMemorySequenceData;
import com.welvevia.adv.datatypes.memseq.ADVSequenceScreenMemoriesData;
import com.welvevia.adv.datatypes.memseq.CueData;
import com.welvevia.adv.datatypes.memseq.CueUuid;
import com.welvevia.adv.datatypes.memseq.MemoryUuid;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;
import com.welvevia.util.event.SwingEventNotifier;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CueModel extends SwingEventNotifier {

    public static final EventType DATA_UPDATED = new DefaultEventType();

    private ADVMemorySequenceData advMemorySequenceData;
    private ADVSequenceScreenMemoriesData advSequenceScreenMemoriesData;
    private ADVCurrentCuesData advCurrentCuesData;
    /**
     * A memory not yet in the screen memory list; getMemoryList appends it as the last entry.
     */
    private MemoryObject unsavedMemory;

    /**
     * Maps cue UUID to cue and is used to resolve the current, next and previous UUIDs.
     */
    private Map<CueUuid, CueData> cueUuidMap = new HashMap<CueUuid, CueData>();
    /**
     * Maps a cue label to the cue's position in the sequence's cue list; with duplicate labels the
     * later cue's index wins.
     */
    private Map<BigDecimal, Integer> cueLabelMap = new HashMap<BigDecimal, Integer>();
    private Map<MemoryUuid, MemoryObject> memoryMap = new HashMap<MemoryUuid, MemoryObject>();

    /**
     * Normalised cue descriptions (trimmed, lower-case), searched by isCueDescriptionInUse.
     */
    private List<String> cueDescriptionList = new ArrayList<String>();
    private List<String> memoryLabelList = new ArrayList<String>();

    public void setAdvMemorySequenceData(ADVMemorySequenceData advMemorySequenceData) {
        this.advMemorySequenceData = advMemorySequenceData;

        // Counts cues in list order, so each index in cueLabelMap equals that cue's position in
        // getCueList.
        int index = 0;
        cueUuidMap.clear();

        cueLabelMap.clear();
        cueDescriptionList.clear();
        for (CueData cueData: this.advMemorySequenceData.getCueList()) {
            cueUuidMap.put(cueData.getUuid(), cueData);
            cueLabelMap.put(cueData.getLabel(), index++);
            cueDescriptionList.add(cueData.getDescription().trim().toLowerCase());
        }

        fireEventChanged(DATA_UPDATED);
    }

    public void setAdvSequenceScreenMemoriesData(ADVSequenceScreenMemoriesData advSequenceScreenMemoriesData) {
        this.advSequenceScreenMemoriesData = advSequenceScreenMemoriesData;

        memoryMap.clear();
        memoryLabelList.clear();
        for (MemoryObject memoryObject: this.advSequenceScreenMemoriesData.getMemoryList()) {
            memoryMap.put(memoryObject.getUuid(), memoryObject);
            memoryLabelList.add(memoryObject.getLabel().getStringData().trim().toLowerCase());
        }

        fireEventChanged(DATA_UPDATED);
    }

    public void setUnsavedMemory(MemoryObject unsavedMemory) {
        this.unsavedMemory = unsavedMemory;
    }

    public MemoryObject getUnsavedMemory() {
        return unsavedMemory;
    }

    public void setAdvCurrentCuesData(ADVCurrentCuesData advCurrentCuesData) {
        this.advCurrentCuesData = advCurrentCuesData;
    }

    public List<MemoryObject> getMemoryList() {
        if (advSequenceScreenMemoriesData == null) {
            return null;
        } else {
            // Returns a fresh copy on each call, so appending the unsaved memory never changes the
            // stored list; for example, three stored memories plus an unsaved one give four
            // entries with the unsaved one last.
            List<MemoryObject> memories = new ArrayList<MemoryObject>(advSequenceScreenMemoriesData.getMemoryList());
            if (unsavedMemory != null) {
                memories.add(unsavedMemory);
            }
            return memories;
        }
    }

    public List<CueData> getCueList() {
        return advMemorySequenceData == null ? null : advMemorySequenceData.getCueList();
    }

    public ADVMemorySequenceData getSequence() {
        return advMemorySequenceData;
    }

    public MemoryObject getMemory(CueData cueData) {
        // Looks the memory up by the cue's memory UUID; the result is null when no memory data has
        // arrived or no memory has that UUID.
        return advSequenceScreenMemoriesData == null ? null : memoryMap.get(cueData.getMemoryUuid());
    }

    /**
     * Callers must check cueLabelExists first, because an absent label yields a null Integer that
     * cannot be unboxed to int.
     */
    public int indexOfCue(BigDecimal cueLabel) {
        return cueLabelMap.get(cueLabel);
    }

    public CueData getCurrentCue() {
        // Null when no current-cue data exists or its UUID is not among the cues of the last
        // sequence; next and previous work the same way.
        return advCurrentCuesData == null ? null : cueUuidMap.get(advCurrentCuesData.getCurrentUuid());
    }

    public CueData getNextCue() {
        return advCurrentCuesData == null ? null : cueUuidMap.get(advCurrentCuesData.getNextUuid());
    }

    public CueData getPreviousCue() {
        return advCurrentCuesData == null ? null : cueUuidMap.get(advCurrentCuesData.getPreviousUuid());
    }

    public boolean isCueDescriptionInUse(String description) {
        // Normalises the argument the same way as the stored descriptions, so " Intro " matches a
        // stored "intro".
        return cueDescriptionList.contains(description.trim().toLowerCase());
    }

    public boolean isMemoryLabelInUse(String description) {
        // Checks the normalised argument against the stored memory labels.
        return memoryLabelList.contains(description.trim().toLowerCase());
    }

    public boolean cueLabelExists(BigDecimal cueLabelIndex) {
        return cueLabelMap.containsKey(cueLabelIndex);
    }
}
