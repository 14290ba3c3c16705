/*
 * Serves as the cue window's display model: it subscribes to five ADV keys, copies each incoming
 * data change into the CueModel and fires a matching event for views. User actions such as
 * reorder, select, edit, delete, load and save become desk commands through CueCommands. Startup
 * is a chain: activate() injects a keys-registered update, that update requests the memory
 * sequence, and the sequence data then requests the memory list if the model has none. Selections
 * are kept as object references rather than row indexes. New cue labels are computed locally with
 * BigDecimal arithmetic.
 */
package com.welvevia.consolepc.Memory.cue.controller;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.MemoryObject;
import com.welvevia.adv.datatypes.UINT8;
import com.welvevia.adv.datatypes.memseq.ADVCurrentCuesData;
import com.welvevia.adv.datatypes.memseq.ADVMemorySequenceData;
import com.welvevia.adv.datatypes.memseq.ADVSequenceScreenMemoriesData;
import com.welvevia.adv.datatypes.memseq.CueData;
import com.welvevia.adv.datatypes.memseq.CueUuid;
import com.welvevia.adv.datatypes.memseq.MemoryUuid;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.consolepc.Memory.cue.model.CueModel;
import com.welvevia.consolepc.Memory.cue.model.CueTableModel;
import com.welvevia.consolepc.Memory.cue.model.MemoryTableModel;
import com.welvevia.consolepc.Memory.cue.view.common.IReorderer;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.panel.comms.KLV.deskcommands.memseq.CueMove;
import com.welvevia.panel.comms.KLV.deskcommands.memseq.MCAddCueToSequenceCmd;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This is the controller for the CueWindow.
 */
public class CueController extends AbstractDisplayModel implements IReorderer {
    
    public static final EventType SEQUENCE_UPDATE = new DefaultEventType();
    public static final EventType MEMORIES_UPDATE = new DefaultEventType();
    public static final EventType CURRENT_CUES_UPDATE = new DefaultEventType();
    /**
     * MCS_MESSAGE is the only event here fired with a payload, which is the error message data.
     */
    public static final EventType MCS_MESSAGE = new DefaultEventType();
    public static final EventType CUE_SELECTED = new DefaultEventType();
    public static final EventType DELAYED_ADD_MEMORY = new DefaultEventType();

    private CueModel cueModel;
    private CueCommands cueCommands;
    private MemoryTableModel memoryTableModel;
    private CueTableModel cueTableModel;
    private CueTableModel cueSelectionTableModel;

    private List<CueData> cueSelection = new ArrayList<CueData>();
    private List<MemoryObject> memorySelection = new ArrayList<MemoryObject>();

    /**
     * Reset to false by activate() and set true by the first sequence data, so error messages
     * arriving before the sequence loads are dropped.
     */
    private boolean isMessageDisplayOn = false;
    private BigDecimal selectAfterNextSequenceUpdate = null;
    /**
     * True only while memories data is being applied and MEMORIES_UPDATE is fired; listeners read
     * it through ignoreMemorySelection().
     */
    private boolean ignoreMemorySelection = false;

    public CueController() {
        cueModel = new CueModel();
        cueCommands = new CueCommands(cueModel);
        memoryTableModel = new MemoryTableModel(cueModel);
        cueTableModel = new CueTableModel(cueModel);
        // Built from the controller rather than the model, unlike the other two table models.
        cueSelectionTableModel = new CueTableModel(this);
    }

    public void activate() {
        isMessageDisplayOn = false;
        // The flag is cleared before activation so that no error message is shown until fresh
        // sequence data arrives.
        super.activate();
        // Feeds a synthetic keys-registered update back into dataChange, which answers it by
        // sending the load-sequence command.
        ConsoleMsgDistributor.getInstance().processDisplayUpdatedEvent(new AudioDisplayDataChangeEvent(new ADVKey(ADVBaseKey.ADVKeysRegistered), new UINT8(0), null));
    }

    public Set<ADVKey> getADVKeys() {
        Set<ADVKey> advKeys = new HashSet<ADVKey>();
        advKeys.add(new ADVKey(ADVBaseKey.ADVMemorySequenceData));
        advKeys.add(new ADVKey(ADVBaseKey.ADVSequenceScreenMemoriesData));
        advKeys.add(new ADVKey(ADVBaseKey.ADVCurrentCuesData));
        advKeys.add(new ADVKey(ADVBaseKey.ADVSequenceScreenErrorMsg));
        advKeys.add(new ADVKey(ADVBaseKey.ADVKeysRegistered));
        return advKeys;
    }

    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        if (dataChange.getADVBaseKey() == ADVBaseKey.ADVKeysRegistered) {
            cueCommands.mcLoadMemSequence();
        } else if (dataChange.getADVBaseKey() == ADVBaseKey.ADVMemorySequenceData) {
            cueModel.setAdvMemorySequenceData((ADVMemorySequenceData) dataChange.getData());
            cueTableModel.fireTableDataChanged();
            isMessageDisplayOn = true;

            // Asks for the memory list only when the model has none, so later sequence updates do
            // not request it again.
            if (cueModel.getMemoryList() == null || cueModel.getMemoryList().isEmpty()) {
                cueCommands.mcGetSequenceMemoryList();
            }

            fireEventChanged(SEQUENCE_UPDATE);
        } else if (dataChange.getADVBaseKey() == ADVBaseKey.ADVSequenceScreenMemoriesData) {
            ignoreMemorySelection = true;
            cueModel.setAdvSequenceScreenMemoriesData((ADVSequenceScreenMemoriesData) dataChange.getData());
            fireEventChanged(MEMORIES_UPDATE);
            ignoreMemorySelection = false;
        } else if (dataChange.getADVBaseKey() == ADVBaseKey.ADVCurrentCuesData) {
            cueModel.setAdvCurrentCuesData((ADVCurrentCuesData) dataChange.getData());
            fireEventChanged(CURRENT_CUES_UPDATE);
        } else if (dataChange.getADVBaseKey() == ADVBaseKey.ADVSequenceScreenErrorMsg) {
            if (isMessageDisplayOn) {
                fireEventChanged(MCS_MESSAGE, dataChange.getData());
            }
        } else {
            // Any key outside the five returned by getADVKeys throws.
            throw new RuntimeException("unknown ADVBaseKey");
        }
    }

    public CueModel getModel() {
        return cueModel;
    }

    public MemoryTableModel getMemoryTableModel() {
        return memoryTableModel;
    }

    public CueTableModel getCueTableModel() {
        return cueTableModel;
    }

    public CueTableModel getCueSelectionTableModel() {
        return cueSelectionTableModel;
    }

    public CueCommands getCueCommands() {
        return cueCommands;
    }

    /*
     * Actual reordering logic.
     */

    /**
     * Reorders cues by relabelling them. Relabelling gets sent to the desk.
     */
    public void reorderRows(int size, int fromIndex, int toIndex) {
        // The list from getCueList is edited in place below, so the local order changes before the
        // desk answers.
        List<CueData> list = getModel().getSequence().getCueList();
        List<CueData> cut = new ArrayList<CueData>();

        // Both neighbours are taken at toIndex before anything is removed. Example: labels 1 to 5
        // and moving one row from index 4 to toIndex 1 gives insertAfter label 1 and insertBefore
        // label 2.
        CueData insertAfter = toIndex > 0
                ? list.get(toIndex - 1)
                : null;
        CueData insertBefore = toIndex >= list.size()
                ? null
                : list.get(toIndex);

        BigDecimal increment = calculateBulkInsertIncrement(size, insertAfter, insertBefore);
        // Continuing the example, the increment becomes 0.1, so the moved cue is relabelled 1.1.
        BigDecimal newLabel = insertAfter == null
                ? BigDecimal.ZERO
                : insertAfter.getLabel();

        List<CueMove> cueRelabelList = new ArrayList<CueMove>();
        for (int i = 0; i < size; i++) {
            // Removing at the same index size times pulls out the contiguous block that starts at
            // fromIndex.
            CueData moving = list.remove(fromIndex);
            newLabel = newLabel.add(increment);
            cueRelabelList.add(new CueMove(moving.getUuid(), newLabel));
            moving.setLabel(newLabel);
            cut.add(moving);
        }

        // When moving down, toIndex was measured before the block was removed, so it shifts up by
        // size; moving 2 rows from index 0 to toIndex 5 inserts at 3.
        list.addAll(fromIndex < toIndex
                ? toIndex - size
                : toIndex
                , cut);

        // All relabels go to the desk in a single command.
        cueCommands.mcBulkMoveCues(cueRelabelList);
    }

    public void setSelectedCueValues(String newDescription, boolean isNewMemory) {
        if (getCueSelection().isEmpty()) {
            return;
        }
        // Only the first selected cue is edited.
        CueData cueData = getCueSelection().get(0);

        if (newDescription != null) {
            cueData.setDescription(newDescription);
        }

        if (isNewMemory) {
            // A pending unsaved memory takes priority: it gets a new uuid, its label and
            // description are copied, it is cleared, and the cue is sent with SAVE_MEMORY.
            if (cueModel.getUnsavedMemory() != null) {
                cueData.setMemoryUuid(new MemoryUuid());
                cueData.setMemoryLabel(cueModel.getUnsavedMemory().getLabel().getStringData());
                cueData.setMemoryDescription(cueModel.getUnsavedMemory().getDescription().getStringData());
                cueModel.setUnsavedMemory(null);
                cueCommands.mcAddCueToSequence(cueData, MCAddCueToSequenceCmd.AddCueOption.SAVE_MEMORY);
                return;
            } else {
                // Otherwise the first selected memory is used; an empty memory selection throws
                // IndexOutOfBoundsException here.
                cueData.setMemoryUuid(getMemorySelection().get(0).getUuid());
            }
        }

        cueCommands.mcAddCueToSequence(cueData);
    }

    /**
     * Stores the current selection as objects, so table can be resorted without losing valid selection.
     */
    public void selectCueRows(int[] selectedRows) {
        cueSelection.clear();
        for (int i = 0; i < selectedRows.length; i++) {
            // Row indexes are resolved against the cue list as it stands now, which is why the
            // objects are stored instead of the indexes.
            cueSelection.add(cueModel.getCueList().get(selectedRows[i]));
        }
        fireEventChanged(CUE_SELECTED);
    }

    /**
     * Stores the current selection as objects, so table can be resorted without losing valid selection.
     */
    public void selectMemoryRows(int[] selectedRows) {
        memorySelection.clear();
        for (int i = 0; i < selectedRows.length; i++) {
            // Unlike cue selection, no event is fired here.
            memorySelection.add(cueModel.getMemoryList().get(selectedRows[i]));
        }
    }

    public List<CueData> getCueSelection() {
        return cueSelection;
    }

    public List<MemoryObject> getMemorySelection() {
        return memorySelection;
    }

    // If nothing is selected, the selection will be the maximum cue number + 1. If something is selected, the new cue is inserted after that row, using maths.
    public BigDecimal calculateNextCueNumber() {
        List<CueData> cueList = cueModel.getCueList();
        if (cueList.size() == 0) {
            return BigDecimal.ONE;
        }

        // Selecting the last row counts as appending. For example, a highest label of 4.5 gives
        // 5.5, which is truncated to 5.
        if (cueSelection.size() == 0 || last(cueSelection).equals(last(cueList))) {
            BigDecimal highest = BigDecimal.ZERO;
            for (CueData cueData : cueList) {
                highest = highest.max(cueData.getLabel());
            }
            return highest
                    .add(BigDecimal.ONE)
                    .setScale(0, RoundingMode.DOWN);
        } else {
            BigDecimal before = last(cueSelection).getLabel();
            BigDecimal after = cueList.get(cueList.indexOf(last(cueSelection)) + 1).getLabel();
            // Halving a terminating decimal always terminates, so divide without a MathContext
            // cannot throw here.
            BigDecimal middle = before
                    .add(after)
                    .divide(new BigDecimal("2"));
            BigDecimal shorter = shorten(middle);

            // Keeps the shortest label still above before. Before 1.5 and after 2 gives 1.75, then
            // 1.7 (kept), then 1 (not above 1.5), so the result is 1.7. Before 1 and after 2 gives
            // 1.5, whose shortened value 1 fails, so 1.5 is returned. Before 1 and after 3 gives
            // 2, which has no dot and is returned.
            while (shorter.compareTo(before) > 0) {
                if (shorter.toString().contains(".")) {
                    middle = shorter;
                    shorter = shorten(middle);
                } else {
                    return shorter;
                }
            }
            return middle;
        }
    }

    private CueData last(List<CueData> list) {
        // An empty list throws IndexOutOfBoundsException.
        return list.get(list.size() - 1);
    }

    // Drops the last digit; a single digit cannot be shortened further
    private BigDecimal shorten(BigDecimal originalNumber) {
        // A trailing dot left by the cut is removed as well, so 1.75 becomes 1.7 and 1.5 becomes
        // 1.
        String originalString = originalNumber.toString();
        String shorterString = originalString.substring(0, originalString.length() - 1);
        if (shorterString.isEmpty()) {
            return originalNumber;
        }
        return new BigDecimal(shorterString.endsWith(".") ? shorterString.substring(0, shorterString.length() - 1) : shorterString);
    }

    public BigDecimal calculateBulkInsertIncrement(int size, CueData insertAfter, CueData insertBefore) {
        // Starts at 1 and divides by ten until size steps after before stay below after. With
        // before 1, after 2 and size 3: 1 + 3 reaches 2, so the increment drops to 0.1, and 1.3 is
        // below 2, giving labels 1.1, 1.2 and 1.3. Appending at the end, where insertBefore is
        // null, keeps an increment of 1.
        BigDecimal increment = BigDecimal.ONE;
        if (insertBefore != null) {
            BigDecimal before = insertAfter == null
                    ? BigDecimal.ZERO
                    : insertAfter.getLabel();
            BigDecimal after = insertBefore == null
                    ? new BigDecimal("1E99")
                    : insertBefore.getLabel();
            while (before.add(increment.multiply(new BigDecimal(size))).compareTo(after) >= 0) {
                increment = increment.divide(BigDecimal.TEN);
            }
        }
        return increment;
    }

    public void deleteCues() {
        List<CueUuid> cueUuidList = new ArrayList<CueUuid>();
        for (CueData cueData : cueSelection) {
            cueUuidList.add(cueData.getUuid());
        }
        // Every selected cue goes in one command, and the local list is left for the desk's next
        // sequence update.
        cueCommands.mcDeleteCue(cueUuidList);
    }

    public void loadSelectedCue() {
        // Uses the first selected cue and throws on an empty selection.
        cueCommands.mcLoadCue(cueSelection.get(0).getUuid());
    }

    public void updateMemory() {
        MemoryObject memoryObject = cueModel.getMemory(cueSelection.get(0));
        // Saves the first selected cue's memory under its existing uuid, since makeNewMem is
        // false.
        cueCommands.mcSaveMem(memoryObject.getUuid(), memoryObject.getLabel(), memoryObject.getDescription(), false);
    }

    public boolean selectedFirstCue() {
        // Compares by equals against the model's first row; an empty selection throws.
        return cueSelection.get(0).equals(getModel().getCueList().get(0));
    }

    public boolean selectedLastCue() {
        return last(cueSelection).equals(last(getModel().getCueList()));
    }

    public void sendSettings() {
        cueCommands.mcSequenceSettings(cueModel.getSequence().isExternalControl(), cueModel.getSequence().isSequenceCueView());
    }

    public void setUnsavedMemory(MemoryObject unsavedMemory) {
        cueModel.setUnsavedMemory(unsavedMemory);
        // The stored memory is consumed and cleared by the next setSelectedCueValues call made
        // with isNewMemory set.
        fireEventChanged(DELAYED_ADD_MEMORY);
    }

    public void setSelectAfterNextSequenceUpdate(BigDecimal selectAfterNextSequenceUpdate) {
        this.selectAfterNextSequenceUpdate = selectAfterNextSequenceUpdate;
    }

    public BigDecimal getSelectAfterNextSequenceUpdate() {
        return selectAfterNextSequenceUpdate;
    }

    public boolean ignoreMemorySelection() {
        return ignoreMemorySelection;
    }
    
}
