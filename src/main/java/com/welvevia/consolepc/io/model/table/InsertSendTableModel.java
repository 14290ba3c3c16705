/*
 * Presents an insert-send data model as a Swing table with name, leg-type and
 * connected-destination columns, and answers patching questions about the selected cells. Each
 * cell is read from the inherited multi-span row views (rowViews, mapRowsPorts,
 * rangesToCombineInLegs), and one method reads them under the inherited readLock. The leg-type
 * column supplies remote port IDs and patch sources. The connected-destination column drives
 * remove-patch data, lock checks and patching-shortcut messages. Saving and restoring a selection
 * is delegated to an InsertSendTableModelSelection built around this model, and setController must
 * be called before selectShortcutTableColumn, which dereferences the controller.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.adv.datatypes.AbstractPatchTableEntry;
import com.welvevia.adv.datatypes.DestinationInformation;
import com.welvevia.adv.datatypes.InsertSendReturnPatchTableEntry;
import com.welvevia.adv.datatypes.MCOutputMultiPatchData;
import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.consolepc.PatchSrcModel;
import com.welvevia.consolepc.PatchingShortcutConstants;
import com.welvevia.consolepc.PatchingShortcutSrcDestColumn;
import com.welvevia.consolepc.io.PatchDestinationType;
import com.welvevia.consolepc.io.PatchingShortcutInfo;
import com.welvevia.consolepc.io.controller.InsertSendController;
import com.welvevia.consolepc.io.model.data.InsertSendModel;
import com.welvevia.consolepc.io.model.util.RangeRows;
import com.welvevia.consolepc.io.model.util.RangeRowsUtils;
import com.welvevia.consolepc.io.renderer.WelveviaColumnRenderer;
import com.welvevia.consolepc.io.renderer.ConnectedDestinationsKeepSelection;
import com.welvevia.consolepc.io.renderer.InsertSendTableRenderer;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.Feature;
import com.welvevia.panel.audiopack.model.AudioPackDisplayModel;
import com.welvevia.panel.comms.KLV.deskcommands.MCInputMutiPatchCommandData;
import com.welvevia.patch.PatchSource;
import com.welvevia.util.PatchTag;
import com.welvevia.util.table.RendererSetter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.swing.JTable;

public class InsertSendTableModel extends AbstractInsertTableModelMultiSpan
     implements RendererSetter,
                PortTableModel,
                PatchSrcModel,
                PatchableSourceModel,
                ConnectedDestinationsKeepSelection,
                PatchingShortcutSrcDestColumn {

    /**
     * Source of the insert-send data; the constructor registers this table model as its EDT
     * listener so changes reach the table on the Swing thread.
     */
    private InsertSendModel insertSend;

    /**
     * Built during field initialisation with a reference to this model, so it reads rowViews and
     * mapRowsPorts live rather than holding a copy.
     */
    private InsertSendTableModelSelection insertSendTableModelSelection = new InsertSendTableModelSelection(this);

    /*
     * Used to resolve the insert list and list names when selecting
     * patching shortcuts.
     */
    private InsertSendController controller;

    /**
     * Registering the listener here means the model starts receiving updates as soon as it exists,
     * before setupTable is called.
     */
    public InsertSendTableModel(InsertSendModel newInsertSend) {
        this.insertSend = newInsertSend;
        this.insertSend.addEDTListener(this);
    }

    @Override
    public String getColumnName(int column) {
        return getColumnEnum(column).toString();
    }

    @Override
    public int getColumnCount() {
        return InsSendCols.getValues().size();
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // Defaults to an empty string, which is what a connected-destination cell shows when its
        // row has no destination information.
        Object returnValue = "";

        AbstractInsertTableModelMultiSpanRow selectedRow = getRowColEntry(rowIndex);
        InsSendCols col = getColumnEnum(columnIndex);
        switch (col) {
            case NAME:
                returnValue = selectedRow.getInsertName();
                break;
            case LEG_TYPE:
                returnValue = selectedRow.getLegType();
                break;
            case CONNECTED_DESTINATION:
                if (selectedRow.getDestinationInformation() != null) {
                    returnValue = selectedRow.getDestinationInformation();
                }
                break;
        }

        return returnValue;
    }

    private boolean isLegTypeColumn(int columnIndex) {
        return getColumnEnum(columnIndex) == InsSendCols.LEG_TYPE;
    }

    /**
     * Falls back to NAME when the index is not below the enum's length, so an out-of-range column
     * is rendered as a name column rather than throwing.
     */
    public InsSendCols getColumnEnum(int columnIndex) {
        InsSendCols result = InsSendCols.NAME;
        if (columnIndex < InsSendCols.values().length) {
            result = InsSendCols.getValues().toArray(new InsSendCols[0])[columnIndex];
        }
        return result;
    }

    @Override
    public void setupTable(JTable newTable) {
        // Existing header renderers are removed first so headers from a previously installed model
        // do not linger on the reused table.
        WelveviaColumnRenderer.removeHeaderRenderers(newTable);

        ArrayList<Integer> columnsToColour = new ArrayList<>();
        ArrayList<Integer> columnsToIconify = new ArrayList<>();

        columnsToColour.add(InsSendCols.LEG_TYPE.ordinal());
        columnsToColour.add(InsSendCols.CONNECTED_DESTINATION.ordinal());
        columnsToColour.add(InsSendCols.NAME.ordinal());

        if (!columnsToIconify.isEmpty()) {
            WelveviaColumnRenderer.setIconHeaders(newTable, columnsToIconify, "images" + File.separator + "io" + File.separator + "smallfemale2.gif");
        }

        if (!columnsToColour.isEmpty()) {
            // A single InsertSendTableRenderer becomes the default for every Object cell, and it
            // is told which column ordinals to colour: leg type, connected destination and name.
            newTable.setDefaultRenderer(Object.class, getRenderer(columnsToColour));
        }
    }

    @Override
    public WelveviaColumnRenderer getRenderer(List<Integer> columns) {
        return new InsertSendTableRenderer(columns);
    }

    @Override
    public Feature getFeature() {
        return Feature.INSERT_FEATURE;
    }

    @Override
    public RemotePortID getPortIDAtRowCol(int inputRow, int inputCol) {
        return getEntryForColRow(inputCol, inputRow).getRpid();
    }

    @Override
    public ArrayList<ArrayList<PatchSource>> fetchPatchSources(int[] rows, int[] cols) {
        return fetchPatchSourcesFilteringDuplicates(rows, cols);
    }

    /**
     * Fetch the patch sources for the selected rows and columns, while filtering duplicates
     *
     * @param rows The rows that should be included in the patch source group
     * @param cols The columns in the patchable group of columns should be included in the patch source results
     * @return The patch sources for the selected rows and columns, with duplicates removed
     */
    private ArrayList<ArrayList<PatchSource>> fetchPatchSourcesFilteringDuplicates(int[] rows, int[] cols) {
        HashSet<RemotePortID> processedPorts = new HashSet<>();
        ArrayList<ArrayList<PatchSource>> sources = new ArrayList<>();
        for (int row : rows) {
            ArrayList<PatchSource> row_source = new ArrayList<>();
            for (int col : cols) {
                RemotePortID portID = getPortIDAtRowCol(row, col);
                if (!processedPorts.contains(portID)) {
                    row_source.add(getPortIDAtRowCol(row, col));
                    processedPorts.add(portID);
                }
            }
            if (row_source.size() > 0) {
                sources.add(row_source);
            }
        }
        return sources;
    }

    @Override
    public boolean isSourcePatchable(int[] selectedRows, int[] selectedColumns) {
        // Only column index 1 decides the result: any other selected columns are ignored, every
        // selected row must pass the single-cell check at column 1, and a selection without column
        // 1, or with no rows or no columns, is not patchable.
        boolean sourcePatchable;
        if (selectedRows.length == 0 || selectedColumns.length == 0) {
            sourcePatchable = false;
        } else {
            for (int selectedColumn : selectedColumns) {
                if (selectedColumn == 1) {
                    for (int selectedRow : selectedRows) {
                        if (!isSourcePatchable(selectedRow, selectedColumn)) {
                            sourcePatchable = false;
                            return sourcePatchable;
                        }
                    }
                    sourcePatchable = true;
                    return sourcePatchable;
                }
            }
            sourcePatchable = false;
        }
        return sourcePatchable;
    }

    @Override
    public boolean isSourcePatchable(int selectedRow, int selectedColumn) {
        // A cell is a patch source only in the leg-type column and only when it holds a port. Its
        // row's insert ID must also be below the number of inserts reported by
        // AudioPackDisplayModel; for example, with 8 inserts an entry with ID 8 is rejected and ID
        // 7 is accepted.
        boolean sourcePatchable = isLegTypeColumn(selectedColumn) && getPortIDAtRowCol(selectedRow, selectedColumn) != null;
        InsertSendReturnPatchTableEntry entry = (InsertSendReturnPatchTableEntry)getPatchEntryForRow(selectedRow);
        sourcePatchable = sourcePatchable && entry.getInsertID() < AudioPackDisplayModel.getInstance().getNumInserts();
        return sourcePatchable;
    }

    /**
     * Returning false tells callers not to keep the current selection across updates.
     */
    public boolean isMaintainSelection() {
        return false;
    }

    @Override
    public boolean isPatchSource(int row, int col) {
        InsSendCols columnEnum = getColumnEnum(col);
        return InsSendCols.LEG_TYPE.equals(columnEnum);
    }

    @Override
    public MCInputMutiPatchCommandData generatePatchData(RemotePortID inputPort, boolean patch) {
        return null;
    }

    @Override
    public boolean isEnabled(PatchDestinationType type) {
        return true;
    }

    @Override
    public int getConnectedDestinationsColumn() {
        return InsSendCols.CONNECTED_DESTINATION.ordinal();
    }


    @Override
    public boolean isPatchColumn(int column) {
        return InsSendCols.LEG_TYPE.equals(getColumnEnum(column));
    }

    @Override
    public int getPatchColumn() {
        return InsSendCols.LEG_TYPE.ordinal();
    }

    private boolean isNameColumn(int column) {
        return InsSendCols.NAME.equals(getColumnEnum(column));
    }

    @Override
    public boolean hasConnectedDestination(int row) {
        // Reads the row view directly, so row must be a valid index into rowViews.
        return rowViews.get(row).getDestinationInformation() != null;
    }

    @Override
    public boolean areConnectedDestinationsSelected(int[] selectedRows, int[] selectedColumns) {
        // Arrays.binarySearch assumes selectedColumns is sorted ascending; an unsorted array may
        // miss the connected-destination column. Rows are then scanned until one has destination
        // information.
        if (Arrays.binarySearch(selectedColumns, getConnectedDestinationsColumn()) >= 0) {
            for (int selectedRow : selectedRows) {
                if (hasConnectedDestination(selectedRow)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Null-safe lookup: returns null both for a missing row view and for a row without a
     * destination.
     */
    private DestinationInformation getDestinationInformationInRow(int row) {
        DestinationInformation result = null;
        AbstractInsertTableModelMultiSpanRow view = rowViews.get(row);
        if (view != null) {
            result = view.getDestinationInformation();
        }
        return result;
    }

    @Override
    public boolean containsUnlockedDestinations(int[] selectedRows, int[] selectedColumns) {
        if (Arrays.binarySearch(selectedColumns, getConnectedDestinationsColumn()) >= 0) {
            for (int selectedRow : selectedRows) {
                DestinationInformation destinationInformationInRow = getDestinationInformationInRow(selectedRow);
                if (destinationInformationInRow != null) {
                    if (!destinationInformationInRow.isLocked()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public RangeRows getRangeAssociated(int row, int column) {
        RangeRows result = null;
        if (isPatchColumn(column) || isNameColumn(column)) {
            result = RangeRowsUtils.getRangeAssociated(row, rangesToCombineInLegs);
        }
        return result;
    }

    @Override
    public MCOutputMultiPatchData generateRemovePatchData(int row) {
        MCOutputMultiPatchData result = null;
        AbstractPatchTableEntry entry = null;
        DestinationInformation destinationInformation = null;
        readLock.lock();
        try {
            entry = getPatchEntryForRow(row);
            AbstractInsertTableModelMultiSpanRow view = getRowColEntry(row);
            if (view != null) {
                destinationInformation = view.getDestinationInformation();
            }
        } catch (Exception e) {
            WelveviaLogger.error(LoggingCategory.EXCEPTIONS, "Trying to generate remove connected destinations patch: " + e);
        }
        finally {
            readLock.unlock();
        }
        if (entry != null && destinationInformation != null) {
            result = generateRemovePatchData(entry, destinationInformation);
        }
        return result;
    }

    /**
     * Builds a multi-patch message from the row's own port to its connected destination port, with
     * a false flag and the NoPatch tag ordinal.
     */
    private MCOutputMultiPatchData generateRemovePatchData(AbstractPatchTableEntry entry, DestinationInformation destinationInformation) {
        MCOutputMultiPatchData multiPatchData = null;
        if (entry != null && destinationInformation != null) {
            RemotePortID remotePortID = entry.getRpid();
            RemotePortID destPortID = destinationInformation.getDestPortId();
            multiPatchData = new MCOutputMultiPatchData(false, remotePortID, destPortID, PatchTag.NoPatch.ordinal());
        }
        return multiPatchData;
    }

    @Override
    public Object getActualSelection(int[] selectedRows, int[] selectedColumns) {
        return insertSendTableModelSelection.getActualSelection(selectedRows,selectedColumns);
    }

    @Override
    public List<Integer> getSelectedRows(Object object) {
        return insertSendTableModelSelection.getSelectedRows(object);
    }

    @Override
    public int[] getSelectedColumns(Object object) {
        return insertSendTableModelSelection.getSelectedColumns(object);
    }

    @Override
    public void sendPatchShortcutInfo(int col, int row) {
        if (col == getConnectedDestinationsColumn() && hasConnectedDestination(row)) {
            PatchingShortcutInfo info = new PatchingShortcutInfo(PatchingShortcutConstants.ShortcutInfo.EXISTING);
            info.setDestRemotePortID(getPortIDAtRowCol(row,DeskOutputPortCols.LEG_TYPE.ordinal()));
            info.setSrcRemotePortID(getDestinationInformationInRow(row).getDestPortId());
            info.setPathID(getDestinationInformationInRow(row).getPathId());
            info.sendToMCS();
        }
    }

    @Override
    public List<Integer> selectShortcutTableColumn(List<PatchingShortcutInfo> list, long layerOrListIndex) {
        List<Integer> rows = new ArrayList<Integer>();
        for (PatchingShortcutInfo info : list) {
            if (info.getSelectedLayer() == controller.getInsertListIndex()) {
                for (int row = 0; row < getRowCount(); row++) {
                    InsertSendReturnPatchTableEntry insSendReturnEntry = (InsertSendReturnPatchTableEntry)getPatchEntryForRow(row);
                    if (insSendReturnEntry.getRpid().equals(info.getDestRemotePortID())) {
                        rows.add(row);
                        break;
                    }
                }
            } else {
                String name = controller.getListName(info.getSelectedLayer());
                if (name != null) {
                    controller.prepareReselectPatchingShortcut();
                    controller.getInfoModel().selectList(name);
                }
                break;
            }
        }
        return rows;
    }

    @Override
    public int getConnectedPatchColumn() {
        return DeskOutputPortCols.NAME.ordinal();
    }

    /**
     * Must be called before selectShortcutTableColumn, which dereferences the controller.
     */
    public void setController(InsertSendController insertSendController) {
        controller = insertSendController;
    }
}
