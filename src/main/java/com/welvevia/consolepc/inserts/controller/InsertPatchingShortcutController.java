/*
 * Keeps the input and destination tables of the insert patch panel in step with patching shortcut
 * selections. activate registers the shortcut model with the global
 * PatchingShortcutControllerModel and listens to it on the EDT. A shortcut event stores the
 * command and selects the matching rows on the source table, the destination table or both.
 * Reselect works in two steps: firePrepareReselectEvent marks one side as pending through a model
 * event, and a later fireReselectEvent replays the stored command for that side only if it was
 * marked, then clears the mark.
 */
package com.welvevia.consolepc.inserts.controller;

import com.welvevia.adv.datatypes.PatchingShortcutSelectStructure;
import com.welvevia.consolepc.PatchingShortcutConstants;
import com.welvevia.consolepc.PatchingShortcutConstants.SrcDestUpdateList;
import com.welvevia.consolepc.PatchingShortcutControllerModel;
import com.welvevia.consolepc.PatchingShortcutSrcDestColumn;
import com.welvevia.consolepc.inserts.InsertPatchPanelController;
import com.welvevia.consolepc.inserts.model.data.InsertPatchingShortcutModel;
import com.welvevia.consolepc.io.PatchShortcutSrcDestNavMap.PatchTypeSrcOrDest;
import com.welvevia.consolepc.io.PatchingShortcutInfo;
import com.welvevia.panel.comms.KLV.deskcommands.PatchingShortcutDataCmd;
import com.welvevia.panel.gui.table.AutoWidthTable;
import com.welvevia.util.Cleaner;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import java.util.List;

import javax.swing.SwingUtilities;

public class InsertPatchingShortcutController implements Cleaner, CEventListener {
    public static final EventType INSERT_PATCHING_SHORTCUT = new DefaultEventType();
    public static final EventType INSERT_PATACHING_SHORTCUT_RESELECT = new DefaultEventType();
    public static final EventType INSERT_PS_PREPARE_RESELECT = new DefaultEventType();
    
    public static final EventType INSERT_CLEAR_PATCHING_SHORTCUT_SRC = new DefaultEventType();
    public static final EventType INSERT_CLEAR_PATCHING_SHORTCUT_DEST = new DefaultEventType();
    private InsertPatchPanelController controller;
    private InsertPatchingShortcutModel shortcutModel;
    /**
     * Holds the last received shortcut command; it is null until the first
     * INSERT_PATCHING_SHORTCUT event, and reselects are skipped while it is null.
     */
    private PatchingShortcutDataCmd patchShortcutData;

    /**
     * Per-side pending flags; they are null until first set, and fireReselectEvent treats null
     * like OFF.
     */
    PrepareReselect prepareSrcTable;
    PrepareReselect prepareDestTable;
    enum PrepareReselect {ON, OFF}


    public InsertPatchingShortcutController(InsertPatchPanelController controller) {
        this.controller = controller;
        shortcutModel = new InsertPatchingShortcutModel();
    }

    @Override
    public void activate() {
        shortcutModel.addEDTListener(this);
        PatchingShortcutControllerModel.getInstance().addShortcutRegisterable(shortcutModel);
    }

    @Override
    public void cleanup() {
        shortcutModel.removeListener(this);
        PatchingShortcutControllerModel.getInstance().removeShortcutRegisterable(shortcutModel);
    }

    @Override
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        if (eventType == INSERT_PATCHING_SHORTCUT) {
            patchShortcutData = (PatchingShortcutDataCmd) closure;
            // The command carries an ordinal; an ordinal outside the enum throws
            // ArrayIndexOutOfBoundsException.
            SrcDestUpdateList listUpdate = SrcDestUpdateList.values()[patchShortcutData.getSrcDestListUpdate()];
            findSelection(listUpdate);
        }
        else if (eventType == INSERT_PS_PREPARE_RESELECT){
            PatchTypeSrcOrDest srcOrDest = (PatchTypeSrcOrDest) closure;
            // Only records the flag; the replay waits for fireReselectEvent.
            setPrepareStatus(srcOrDest, PrepareReselect.ON);

        }
        else if (eventType == INSERT_PATACHING_SHORTCUT_RESELECT){
            PatchTypeSrcOrDest type = (PatchTypeSrcOrDest) closure;
            // DEST maps to DESTINATION and every other value maps to SOURCE, so a replay touches
            // one table and never BOTH.
            SrcDestUpdateList updateListType = (type == PatchTypeSrcOrDest.DEST )?SrcDestUpdateList.DESTINATION: SrcDestUpdateList.SOURCE;
            if (patchShortcutData != null) {
                findSelection(updateListType);
            }

        }
        else if (eventType == INSERT_CLEAR_PATCHING_SHORTCUT_SRC || eventType == INSERT_CLEAR_PATCHING_SHORTCUT_DEST){
            clearSelection((eventType == INSERT_CLEAR_PATCHING_SHORTCUT_SRC ? controller.getDestTable() : controller.getInputTable()));

        }
    }

    private void clearSelection(AutoWidthTable autoWidthTable) {
        autoWidthTable.clearSelection();
        autoWidthTable.clearStoredSelection();
    }

    private void findSelection(SrcDestUpdateList listUpdate) {
        if (listUpdate == SrcDestUpdateList.SOURCE || listUpdate == SrcDestUpdateList.BOTH) {
            List<PatchingShortcutInfo> list = getPatchingShortcutInfo(patchShortcutData.getSrcSelectionList());
            selectPatchOnTable(controller.getInputTable(), list, patchShortcutData.getSrcListID());
        }
        if (listUpdate == SrcDestUpdateList.DESTINATION || listUpdate == SrcDestUpdateList.BOTH) {
            List<PatchingShortcutInfo> list = getPatchingShortcutInfo(patchShortcutData.getDestSelectionList());
            selectPatchOnTable(controller.getDestTable(), list, patchShortcutData.getDestListID());
        }

    }

    private void selectPatchOnTable(final AutoWidthTable table, List<PatchingShortcutInfo> shotcutPatchlist, long layerOrListIndex) {
        // Tables whose model does not implement PatchingShortcutSrcDestColumn are left untouched.
        if (table.getModel() instanceof PatchingShortcutSrcDestColumn) {
            final PatchingShortcutSrcDestColumn model = (PatchingShortcutSrcDestColumn) table.getModel();
            final int[] col = {model.getConnectedPatchColumn()};
            final List<Integer> rows = model.selectShortcutTableColumn(shotcutPatchlist, layerOrListIndex);
            // The model maps the shortcut entries to row indices, and getConsecutiveRows narrows
            // them; only the first row and the row count are used below.
            final List<Integer> patchesToSelect = PatchingShortcutConstants.getConsecutiveRows(rows);
            if (!patchesToSelect.isEmpty()) {
                table.clearSelection();
                // The selection change is deferred to a later EDT turn after clearSelection runs.
                // The row list and column array are final so the Runnable can capture them.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        // Passes the first row, the row count and the connected-patch column; rows
                        // [4,5,6] give 4 and 3, and row 4 is then scrolled to the centre.
                        table.changeSelection(patchesToSelect.get(0), patchesToSelect.size(), col);
                        table.scrollToCenter(patchesToSelect.get(0), model.getConnectedPatchColumn());
                    }
                });
            }
        }
    }

    public void fireReselectEvent(final PatchTypeSrcOrDest srcOrDest) {
        // Fires only when the requested side was marked by a prepare event; a DEST request with
        // prepareDestTable OFF or null only resets the flag.
        if ((prepareSrcTable == PrepareReselect.ON && srcOrDest == PatchTypeSrcOrDest.SRC) ||
            (prepareDestTable == PrepareReselect.ON && srcOrDest == PatchTypeSrcOrDest.DEST)) {

            // Posted with invokeLater, so the reselect event is delivered after the current event
            // handling finishes.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    shortcutModel.fireEventChanged(INSERT_PATACHING_SHORTCUT_RESELECT, srcOrDest);
                }
            });
        }
        // The flag is reset whether or not an event fired, so each prepare allows at most one
        // reselect.
        setPrepareStatus(srcOrDest, PrepareReselect.OFF);
    }


    private List<PatchingShortcutInfo> getPatchingShortcutInfo(List<PatchingShortcutSelectStructure> struct) {
        // The wrapper is built as EXISTING and is used only to convert the command's select
        // structures into info entries.
        PatchingShortcutInfo info = new PatchingShortcutInfo(PatchingShortcutConstants.ShortcutInfo.EXISTING);
        return info.getListFromSelectStructre(struct);
    }

    private void setPrepareStatus(PatchTypeSrcOrDest srcDest, PrepareReselect reselect){
        switch (srcDest){
            case DEST:
                prepareDestTable = reselect;
                break;
            case SRC:
                prepareSrcTable = reselect;
                break;
            // Any other enum value changes neither flag.
            default: break;
        }
    }

    public void firePrepareReselectEvent(PatchTypeSrcOrDest srcDest) {
        // Sent through the model rather than set directly, so setPrepareStatus runs in
        // eventGenerated on the listener side.
        shortcutModel.fireEventChanged(INSERT_PS_PREPARE_RESELECT, srcDest);
    }
}
