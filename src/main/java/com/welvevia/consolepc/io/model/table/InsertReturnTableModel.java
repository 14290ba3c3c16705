/*
 * Adapts the insert-return views of an InsertReturnModel into Swing table rows and cells, and
 * answers patch-move and patching-shortcut queries for that table. Each model event rebuilds the
 * row list from the model's views and fires a full data change. The column layout (three mono or
 * five stereo columns) is recomputed from InsReturnCols and isStereo on every call. Moved-patch
 * results are copied into shared static lists on PatchDestModel, which the moved-patch getters
 * return. setController must be called before selectShortcutTableColumn, which reads the
 * controller.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.adv.datatypes.AbstractPatchTableEntry;
import com.welvevia.adv.datatypes.InsertSendReturnPatchTableEntry;
import com.welvevia.adv.datatypes.InsertSendReturnView;
import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.consolepc.PatchDestModel;
import com.welvevia.consolepc.PatchingShortcutConstants.ShortcutInfo;
import com.welvevia.consolepc.PatchingShortcutSrcDestColumn;
import com.welvevia.consolepc.io.PatchShortcutSrcDestNavMap.PatchTypeSrcOrDest;
import com.welvevia.consolepc.io.PatchingShortcutInfo;
import com.welvevia.consolepc.io.controller.InsertReturnController;
import com.welvevia.consolepc.io.model.data.InsertReturnModel;
import com.welvevia.consolepc.io.model.table.InsSendReturnRow.InsReturnCols;
import com.welvevia.consolepc.io.renderer.WelveviaColumnRenderer;
import com.welvevia.consolepc.io.renderer.InsertReturnTableRenderer;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.Feature;
import com.welvevia.panel.comms.KLV.deskcommands.MCInputMutiPatchCommandData;
import com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand;
import com.welvevia.patch.PatchSource;
import com.welvevia.util.StringUtils;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;
import com.welvevia.util.table.RendererSetter;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

public class InsertReturnTableModel extends AbstractInsertTableModel implements RendererSetter, CEventListener, MovablePatchesInterface, PatchingShortcutSrcDestColumn {
    private InsertReturnModel insertReturn;
    private InsertReturnController controller;

    public InsertReturnTableModel(InsertReturnModel newInsertReturn) {
        insertReturn = newInsertReturn;
        // Registers for model events so that eventGenerated can rebuild the rows.
        insertReturn.addEDTListener(this);
    }

    public void processViews(ArrayList<InsertSendReturnView> views) {
        // Clears the inherited row list first, so each call replaces the previous rows rather than
        // appending to them.
        rows.clear();

        for (InsertSendReturnView view : views) {
            processView(view);
        }
    }

    private void processView(InsertSendReturnView view) {
        List<InsSendReturnRow> viewChannels = InsSendReturnRow.createInputRows(view);

        // Only a view's first row carries the view's label; its later rows keep a null block name.
        if (!viewChannels.isEmpty()) {
            InsSendReturnRow firstRow = viewChannels.get(0);
            firstRow.setBlockName(view.getLabel());
        }

        rows.addAll(viewChannels);
    }

    @Override
    public String getColumnName(int column) {
        return getColumnEnum(column).toString();
    }

    @Override
    public int getColumnCount() {
        return InsReturnCols.getValues(isStereo()).size();
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        InsSendReturnRow selectedRow = getRowColEntry(rowIndex, columnIndex, 0);
        InsReturnCols col = getColumnEnum(columnIndex);

        switch (col) {
            case LBL:
                // In stereo the label joins this row's block name with the block name of the row
                // that getRowColEntry returns at offset 1, or with "-" when that row is missing,
                // giving for example "A/-".
                if (isStereo()) {
                    InsSendReturnRow rhsRow = getRowColEntry(rowIndex, columnIndex, 1);
                    return rhsRow != null ? selectedRow.getBlockName() + "/" + rhsRow.getBlockName() : selectedRow.getBlockName() + "/-";
                } else {
                    return selectedRow.getBlockName();
                }

            case LEFT_LEG:
                return selectedRow.getLHSEntry() == null ? "" : selectedRow.getLHSEntry().getLegLabel();
            case RIGHT_LEG:
                if (selectedRow == null) {
                    return "";
                } else {
                    return selectedRow.getLHSEntry() == null ? "" : selectedRow.getLHSEntry().getLegLabel();
                }
            case LEFT_PATCH:
                return getPatchLabel(selectedRow);
            case RIGHT_PATCH:
                if (selectedRow == null) {
                    return "";
                } else {
                    return getPatchLabel(selectedRow);
                }
        }

        return "";
    }

    private String getPatchLabel(InsSendReturnRow selectedRow) {
        return selectedRow.getLHSEntry() == null ? "" : selectedRow.getLHSEntry().getPortLabel();
    }

    public InsReturnCols getColumnEnum(int columnIndex) {
        // Turns the layout set into an array in ordinal order and indexes it, so mono column 2 is
        // LBL. An index outside the layout throws ArrayIndexOutOfBoundsException.
        return InsReturnCols.getValues(isStereo()).toArray(new InsReturnCols[0])[columnIndex];
    }

    @Override
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        // The source is cast to InsertReturnModel, so events must come from one. Rows are rebuilt
        // before the full-table change is fired, so the table reads the new rows.
        processViews(((InsertReturnModel) source).getViews());
        this.fireTableDataChanged();
    }

    @Override
    public AbstractPatchTableEntry getEntryForColRow(int destCol, int destRow) {
        // Returns the left entry of the row found at offset 0, or null when there is no such row.
        return getRowColEntry(destRow, destCol, 0) != null ? getRowColEntry(destRow, destCol, 0).getLHSEntry() : null;
    }

    @Override
    public void setupTable(JTable newTable) {
        WelveviaColumnRenderer.removeHeaderRenderers(newTable);
        ArrayList<Integer> columnsToColour = new ArrayList<Integer>();

        // In mono RIGHT_PATCH isn't in the layout, so getIndex adds -1 and the list becomes [0,
        // -1, 1, 2]; stereo gives [0, 4, 1, 2]. Ordinals work for LEFT_LEG and LBL because their
        // positions match their ordinals in both layouts.
        columnsToColour.add(InsReturnCols.getIndex(InsReturnCols.LEFT_PATCH, isStereo()));
        columnsToColour.add(InsReturnCols.getIndex(InsReturnCols.RIGHT_PATCH, isStereo()));
        columnsToColour.add(InsReturnCols.LEFT_LEG.ordinal());
        columnsToColour.add(InsReturnCols.LBL.ordinal());

        if (!columnsToColour.isEmpty()) {
            newTable.setDefaultRenderer(Object.class, getRenderer(columnsToColour));
        }

    }


    @Override
    public WelveviaColumnRenderer getRenderer(List<Integer> columns) {
        return new InsertReturnTableRenderer(columns);

    }

    @Override
    public Feature getFeature() {
        return Feature.INSERT_FEATURE;
    }


    @Override
    public boolean isPatchTarget(int columnIndex) {
        // Rejects -1 and indexes past the layout before calling getColumnEnum, which would throw.
        // Only the two patch columns accept patches, and RIGHT_PATCH exists only in stereo.
        if (((columnIndex != -1) && InsReturnCols.getValues(isStereo()).size() > columnIndex)) {
            InsReturnCols column = getColumnEnum(columnIndex);
            return (column == InsReturnCols.LEFT_PATCH || column == InsReturnCols.RIGHT_PATCH);
        }
        return false;
    }

    public boolean isMaintainSelection() {
        return true;
    }

    @Override
    public MCInputMutiPatchCommandData generatePatchData(RemotePortID remotePort, boolean patch) {
        throw new UnsupportedOperationException("Not yet implemented");

    }

    @Override
    public ArrayList<WriteableDeskCommand> getMovedUnpatchCommands() {
        return PatchDestModel.unpatchDestinations;
    }

    @Override
    public void storeMovedPatches(int[] rows, int[] cols) {
        // The superclass fills its own patchedSources and unpatchDestinations first, and these are
        // then copied into the static lists on PatchDestModel.
        super.storeMovedPatches(rows, cols);

        // Clearing first stops sources and unpatch commands from an earlier move piling up in the
        // shared lists that getMovedPatchSources and getMovedUnpatchCommands return.
        PatchDestModel.patchedSources.clear();
        PatchDestModel.unpatchDestinations.clear();

        for (ArrayList<PatchSource> array : super.patchedSources) {
            PatchDestModel.patchedSources.add(array);
        }

        for (WriteableDeskCommand command : super.unpatchDestinations) {
            PatchDestModel.unpatchDestinations.add(command);
        }

    }

    @Override
    public ArrayList<ArrayList<PatchSource>> getMovedPatchSources() {
        return PatchDestModel.patchedSources;

    }

    // check if there is a patched cell in the given location
    public boolean hasSelectionContainsPatches(int selectedRow, int selectedColumn) {
        // Returns true only for the LEFT_PATCH column when the row's left entry has a non-empty
        // port label. A missing row, another column or any exception gives false, and the
        // exception is logged.
        boolean result = false;
        try {
            InsSendReturnRow row = getRowColEntry(selectedRow, selectedColumn, 0);
            if (row != null) {
                InsReturnCols col = getColumnEnum(selectedColumn);
                String patchLabel = getPatchLabel(row);

                if (col == InsReturnCols.LEFT_PATCH && StringUtils.isNotEmpty(patchLabel)) {
                    result = true;
                }
            }
        } catch (Exception e) {
            WelveviaLogger.error(LoggingCategory.CONSOLE_IO, "Error in hasSelectionContainsPatches for row: " + selectedRow + " column: " + selectedColumn);
        }

        return result;
    }

    // check if there is an unmovable patched column highlighted
    @Override
    public boolean isSelectionContainsUnMovablePatches(int selectedRow, int selectedColumn) {
        try {
            InsReturnCols col = getColumnEnum(selectedColumn);
            InsSendReturnRow row = getRowColEntry(selectedRow, selectedColumn, 0);

            // Both patch columns check the row's left entry. An offline alias can't be moved and a
            // null entry counts as movable. An entry of another type fails the cast and is logged,
            // giving false.
            if ((row != null) && ((col == InsReturnCols.LEFT_PATCH) || (col == InsReturnCols.RIGHT_PATCH))) {
                if (!isEntryMovable((InsertSendReturnPatchTableEntry) row.getLHSEntry())) {
                    return true;
                }
            }
        } catch (Exception error) {
            WelveviaLogger.error(LoggingCategory.CONSOLE_IO, "Error in isSelectionContainsUnMovablePatches", error);
        }
        return false;
    }

    // Check if the patch entry is movable
    private boolean isEntryMovable(InsertSendReturnPatchTableEntry entry) {
        boolean result = true;

        if (entry != null) {
            result = (!entry.isOfflineAlias());
        }
        return result;
    }

    @Override
    public void sendPatchShortcutInfo(int col, int row) {
        // hasSelectionContainsPatches requires a non-empty port label, which getPatchLabel only
        // gives for a non-null left entry, so the entry fetched below for the same cell was
        // non-null when checked.
        if ((getColumnEnum(col) == InsReturnCols.LEFT_PATCH) && hasSelectionContainsPatches(row, col)) {

            PatchingShortcutInfo info = new PatchingShortcutInfo(ShortcutInfo.EXISTING);
            InsertSendReturnPatchTableEntry insert = (InsertSendReturnPatchTableEntry) this.getEntryForColRow(col, row);

            // Sends an existing-patch shortcut whose destination is the entry's own port ID and
            // whose source is its desk input port ID.
            info.setDestRemotePortID(insert.getRpid());
            info.setSrcRemotePortID(insert.getDeskInputRPID());

            info.sendToMCS();
        }
    }

    @Override
    public List<Integer> selectShortcutTableColumn(List<PatchingShortcutInfo> list, long layerOrListIndex) {
        List<Integer> rows = new ArrayList<Integer>();

        for (PatchingShortcutInfo info : list) {

            // When the shortcut's layer differs from the shown insert list, it fires the
            // prepare-reselect event, switches lists and leaves the whole loop. The method then
            // returns only the rows found so far.
            if (controller.getInsertList() != null) {
                if (controller.getInsertList().getListIndex() != info.getSelectedLayer()) {
                    controller.getInputPatchPanelController().getPatchShortcutController().firePrepareReselectEvent(PatchTypeSrcOrDest.DEST);
                    controller.changeInsertList(info.getSelectedLayer());
                    break;
                }
            }

            // Takes the first row whose left entry's desk input port ID equals the shortcut's
            // destination ID, so each shortcut adds at most one row.
            for (int row = 0; row < getRowCount(); row++) {
                InsertSendReturnPatchTableEntry insSendReturnEntry = (InsertSendReturnPatchTableEntry) this.getEntryForRow(row).getLHSEntry();

                if (insSendReturnEntry != null && insSendReturnEntry.getDeskInputRPID().equals(info.getDestRemotePortID())) {
                    rows.add(row);
                    break;
                }
            }
        }
        return rows;
    }

    @Override
    public int getConnectedPatchColumn() {
        // LEFT_PATCH has ordinal 0, which is its column index in both layouts.
        return InsReturnCols.LEFT_PATCH.ordinal();
    }

    public void setController(InsertReturnController controller) {
        this.controller = controller;
    }
}
