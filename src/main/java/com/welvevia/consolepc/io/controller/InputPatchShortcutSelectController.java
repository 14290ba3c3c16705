/*
 * Turns shortcut events from an InputPatchingShortcutModel into row and column selections in the
 * panel's source (input) and destination tables. A select event carries the shortcut list as its
 * closure, and the list is kept for each side so that a later reselect event can find the rows
 * again against a different column. Reselecting takes two steps: firePrepareReselectEvent posts a
 * prepare event whose handler sets that side's flag ON, then fireReselectEvent posts the reselect
 * event only if the flag is ON, and resets the flag to OFF. All table changes are deferred with
 * SwingUtilities.invokeLater, and events arrive only between activate and cleanup.
 */
package com.welvevia.consolepc.io.controller;

import com.welvevia.consolepc.PatchingShortcutConstants;
import com.welvevia.consolepc.PatchingShortcutControllerModel;
import com.welvevia.consolepc.PatchingShortcutSrcDestColumn;
import com.welvevia.consolepc.io.InputPatchPanelController;
import com.welvevia.consolepc.io.InputPatchingShortcutModel;
import com.welvevia.consolepc.io.InputReselectPatchingShortcutInfo;
import com.welvevia.consolepc.io.PatchShortcutSrcDestNavMap;
import com.welvevia.consolepc.io.PatchingShortcutInfo;
import com.welvevia.consolepc.io.renderer.ConnectedDestinationsTable;
import com.welvevia.panel.gui.table.AutoWidthTable;
import com.welvevia.util.Cleaner;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.util.List;

import javax.swing.SwingUtilities;

public class  InputPatchShortcutSelectController implements CEventListener, Cleaner {
    private InputPatchPanelController controller;
    private AutoWidthTable inputTable;
    private AutoWidthTable destTable;

    /**
     * store list ref to refresh rows
     */
    private List<PatchingShortcutInfo> srcShortcutList;
    /**
     * Kept from the last SELECT_DEST event and read again by RESELECT for DEST, which recomputes
     * rows from it against the column given in the event.
     */
    private List<PatchingShortcutInfo> destShortcutList;

    private InputPatchingShortcutModel model;
    private boolean IOPanel;


    /**
     * Per-side gate between a prepare event and the reselect that may follow it.
     */
    enum PrepareReselect {ON, OFF}
    /**
     * Set ON by a PREPARE event for SRC and set back to OFF by every fireReselectEvent call for
     * SRC.
     */
    PrepareReselect prepareSrcTable;
    PrepareReselect prepareDestTable;




    public InputPatchShortcutSelectController(InputPatchPanelController controller, boolean IOPanel) {
        this.controller = controller;
        this.IOPanel = IOPanel;
        inputTable = controller.getInputTable();
        destTable = controller.getDestTable();
        // This model both delivers the events handled below and carries the events this class
        // fires.
        model = new InputPatchingShortcutModel(controller);

        prepareDestTable = PrepareReselect.OFF;
        prepareSrcTable  = PrepareReselect.OFF;

    }

    @Override
    public void activate(){
        model.addEDTListener(this);
        // cleanup undoes both registrations, the listener and the shared singleton entry.
        PatchingShortcutControllerModel.getInstance().addShortcutRegisterable(model);
    }

    @Override
    public void cleanup(){
        model.removeListener(this);
        PatchingShortcutControllerModel.getInstance().removeShortcutRegisterable(model);
    }


    /**
     * The closure's type depends on the event: a List of PatchingShortcutInfo for the two select
     * events, a PatchTypeSrcOrDest for prepare, and an InputReselectPatchingShortcutInfo for
     * reselect. The casts are unchecked, so a closure of another type throws ClassCastException.
     */
    public void eventGenerated(EventType eventType, Object closure, Object source) {

        if(eventType == InputPatchingShortcutModel.SELECT_DEST_PATCHING_SHORTCUT){
            // If the destination table currently holds any other model, the event is ignored and
            // destShortcutList keeps its old value.
            if(destTable.getModel() instanceof PatchingShortcutSrcDestColumn){


        PatchingShortcutSrcDestColumn shortcutPatchColum = (PatchingShortcutSrcDestColumn) destTable.getModel();

                destShortcutList = (List<PatchingShortcutInfo>) closure;
                // Rows are computed at once on this thread. Only the selection change itself is
                // deferred, inside selectConnectedPatches.
                selectConnectedPatches(destTable,getSelectedRows(shortcutPatchColum, destShortcutList), shortcutPatchColum.getConnectedPatchColumn());
            }
        }else if(eventType == InputPatchingShortcutModel.SELECT_SRC_PATCHING_SHORTCUT){
            if(inputTable.getModel() instanceof PatchingShortcutSrcDestColumn) {

                final PatchingShortcutSrcDestColumn shortcutPatchColum = (PatchingShortcutSrcDestColumn) inputTable.getModel();
                srcShortcutList = (List<PatchingShortcutInfo>) closure;

                // Unlike the destination branch, the row lookup is also deferred. srcShortcutList
                // is read when run() executes, so a newer SELECT_SRC that arrives first replaces
                // the list.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        selectConnectedPatches(inputTable, getSelectedRows(shortcutPatchColum, srcShortcutList), shortcutPatchColum.getConnectedPatchColumn());
                    }
                });
            }
        }else if(eventType == InputPatchingShortcutModel.PREPARE_TO_RESELECT_SHORTCUT){
            PatchShortcutSrcDestNavMap.PatchTypeSrcOrDest srcDest = (PatchShortcutSrcDestNavMap.PatchTypeSrcOrDest) closure;
            // Only arms the flag. Nothing is selected until fireReselectEvent sends the matching
            // reselect event.
            setPrepareStatus(srcDest, PrepareReselect.ON);

        }else if(eventType == InputPatchingShortcutModel.RESELECT_SRC_DEST_PATCHING_SHORTCUT){
            InputReselectPatchingShortcutInfo reselectInfo = (InputReselectPatchingShortcutInfo) closure;
            PatchShortcutSrcDestNavMap.PatchTypeSrcOrDest type = reselectInfo.getSrcOrDest();
            if(type == PatchShortcutSrcDestNavMap.PatchTypeSrcOrDest.DEST) {
                PatchingShortcutSrcDestColumn shortcutPatchColumn = (PatchingShortcutSrcDestColumn) destTable.getModel();
                // Uses the column carried in the event instead of the model's connected column,
                // with the list stored by the last select event.
                selectConnectedPatches(destTable, getSelectedRows(shortcutPatchColumn, destShortcutList), reselectInfo.getColumn());
            }else if(type == PatchShortcutSrcDestNavMap.PatchTypeSrcOrDest.SRC){
                PatchingShortcutSrcDestColumn shortcutPatchColumn = (PatchingShortcutSrcDestColumn) inputTable.getModel();
                selectConnectedPatches(inputTable, getSelectedRows(shortcutPatchColumn, srcShortcutList), reselectInfo.getColumn());
            }


        }else if(eventType == InputPatchingShortcutModel.CLEAR_SRC_SELECTION ||
                    eventType == InputPatchingShortcutModel.CLEAR_DEST_SELECTION){
                // Both clear events share this branch: CLEAR_SRC_SELECTION picks the input table
                // and CLEAR_DEST_SELECTION picks the destination table.
                clearSelectionOnEDT(eventType == InputPatchingShortcutModel.CLEAR_SRC_SELECTION ? inputTable : destTable);
        }
    }

    private void clearSelectionOnEDT(final AutoWidthTable table){
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                table.clearSelection();
                // A ConnectedDestinationsTable also has its selection keeper cleared, besides the
                // normal JTable selection.
                if(table instanceof ConnectedDestinationsTable) ((ConnectedDestinationsTable) table).clearSelectionKeeper();
            }
        });
    }


    private List<Integer> getSelectedRows(PatchingShortcutSrcDestColumn shortcutPatchColumn, List<PatchingShortcutInfo> shortcutList){
        // Row indices come back in model coordinates. selectConnectedPatches converts them to view
        // rows.
        return shortcutPatchColumn.selectShortcutTableColumn(shortcutList,0L);
    }

    private void selectConnectedPatches(final AutoWidthTable table, List<Integer> selectedRows, int connectedPatchColumn ){
        // A null or empty row list leaves the selection and the scroll position untouched.
        if(selectedRows!=null && !selectedRows.isEmpty()) {

            // Only the first entry and the size of the returned list are used below.
            final List<Integer> rows = PatchingShortcutConstants.getConsecutiveRows(selectedRows);
            final int[] col = new int[]{connectedPatchColumn};

            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // The first model row is converted to a view row so that sorting or filtering
                    // does not shift the selection. For example, model rows 4, 5 and 6 in an
                    // unsorted table give row 4 and a size of 3.
                    int row = table.convertRowIndexToView(rows.get(0));
                    table.changeSelection(row, rows.size(), col);
                    table.scrollToCenter(row, connectedPatchColumn);
                }
            });
        }
    }

    /**
     * Whether or not the event is fired, the flag for that side is reset. So a single prepare
     * allows at most one reselect, and a call with no prepare before it only resets the flag.
     */
    public void fireReselectEvent(final PatchShortcutSrcDestNavMap.PatchTypeSrcOrDest type, final int column){
        if( (prepareDestTable == PrepareReselect.ON && type == PatchShortcutSrcDestNavMap.PatchTypeSrcOrDest.DEST)
                || (prepareSrcTable  == PrepareReselect.ON && type == PatchShortcutSrcDestNavMap.PatchTypeSrcOrDest.SRC)
                ){

            // fire later so the table model/view is updated before the connected column is used
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {

                    model.fireEventChanged(InputPatchingShortcutModel.RESELECT_SRC_DEST_PATCHING_SHORTCUT, new InputReselectPatchingShortcutInfo(type, column));
                }
            });

        }

        setPrepareStatus(type, PrepareReselect.OFF);
    }


    /**
     * Only DEST and SRC change a flag. Any other value falls through the switch without effect.
     */
    private void setPrepareStatus(PatchShortcutSrcDestNavMap.PatchTypeSrcOrDest srcDest, PrepareReselect reselect){
        switch(srcDest){
            case DEST:prepareDestTable = reselect; break;
            case SRC: prepareSrcTable  = reselect; break;
        }
    }

    /**
     * The flag is set only through this object's own handler, so this has an effect only while the
     * controller is activated.
     */
    public void firePrepareReselectEvent(PatchShortcutSrcDestNavMap.PatchTypeSrcOrDest srcDest){
        model.fireEventChanged(InputPatchingShortcutModel.PREPARE_TO_RESELECT_SHORTCUT, srcDest);
    }
}
