/*
 * Swing table model that flattens monitor insert return views into table rows and sends desk
 * commands when rows are edited, resized or locked. When the data model fires an event,
 * eventGenerated rebuilds rows from every view and then notifies the table. A ReentrantLock guards
 * the row list for the row and cell accessors. Only the Connected Source column takes part in
 * patching, and only on unlocked rows. Moved-patch state is copied into static lists on
 * PatchDestModel and read back from there.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.adv.datatypes.INT32;
import com.welvevia.adv.datatypes.MonitorInsertReturnTableEntry;
import com.welvevia.adv.datatypes.MonitorInsertReturnViewEntry;
import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.adv.datatypes.UINT16;
import com.welvevia.adv.datatypes.UINT32;
import com.welvevia.consolepc.MultiPortPatch;
import com.welvevia.consolepc.PatchDestModel;
import com.welvevia.consolepc.PatchingShortcutConstants;
import com.welvevia.consolepc.PatchingShortcutSrcDestColumn;
import com.welvevia.consolepc.io.PatchingShortcutInfo;
import com.welvevia.consolepc.io.model.data.MonInsertReturnsModel;
import com.welvevia.consolepc.io.renderer.WelveviaColumnRenderer;
import com.welvevia.consolepc.io.renderer.MonInsertReturnTableRenderer;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.Feature;
import com.welvevia.panel.comms.KLV.deskcommands.MCInputMutiPatchCommandData;
import com.welvevia.panel.comms.KLV.deskcommands.MCSetExternalInputLockState;
import com.welvevia.panel.comms.KLV.deskcommands.MCSetExternalInputName;
import com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand;
import com.welvevia.panel.gui.table.AutoColumnWidth;
import com.welvevia.paneldisplaycommon.busses.MCWidthCmd;
import com.welvevia.patch.PatchSource;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.ImageMgr;
import com.welvevia.util.StringUtils;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;
import com.welvevia.util.table.RendererSetter;
import com.welvevia.util.table.RowEntryTableModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class MonInsertReturnTableModel extends RowEntryTableModel implements RendererSetter, CEventListener, AutoColumnWidth, MultiPortPatch, MovablePatchesInterface, PatchingShortcutSrcDestColumn {

    /**
     * Pixel size given as minimum, current and preferred width of the Connected Source column in
     * setupTable.
     */
    private static final int COLUMN_SIZE = 70;


    /**
     * Rows of all views in view order, cleared and refilled on every data event.
     */
    private List<MonInsertReturnInputRow> rows = new ArrayList<MonInsertReturnInputRow>();


    private static final long serialVersionUID = 5764866240074519214L;


    /**
     * Guards the row list so that readers do not see a partly rebuilt list.
     */
    ReentrantLock modelAccessLock = new ReentrantLock();

    /**
     * Needs the model to register as a listener for data changes
     *
     * @param model the monitor insert returns model
     */
    public MonInsertReturnTableModel(MonInsertReturnsModel model) {
        // A null model is accepted, but then no data events arrive and the table stays empty.
        if (model != null)
            model.addEDTListener(this);
    }


    /**
     * Clears the old rows first; each view's rows are then appended in turn.
     */
    public void processViews(List<MonitorInsertReturnViewEntry> views) {
        rows.clear();
        for (MonitorInsertReturnViewEntry view : views) {
            processView(view);
        }
    }

    /**
     * @param tableRow row of table.
     * @return the row entry, or null if the row is out of range.
     */
    public RowEntry getEntryForRow(int tableRow) {
        // An empty list returns null silently, while an out-of-range index logs the frame where
        // the exception was created and also returns null.
        modelAccessLock.lock();
        try {
            //Get the model for the row.
            if (rows.isEmpty()) {
                return null;
            }
            if (tableRow > -1 && tableRow < rows.size()) {
                return rows.get(tableRow);
            } else {
                IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
                WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
                return null;
            }
        } finally {
            modelAccessLock.unlock();
        }
    }


    private void processView(MonitorInsertReturnViewEntry view) {
        modelAccessLock.lock();
        try {
            List<MonInsertReturnInputRow> viewChannels = MonInsertReturnInputRow.createInputRows(view);
            rows.addAll(viewChannels);
        } finally {
            modelAccessLock.unlock();
        }
    }


    public String getColumnName(int column) {
        return getColumnEnum(column).toString();
    }


    @Override
    public int getColumnCount() {
        // Leaves out DEFAULT_ERROR: six constants give five visible columns.
        return MonInsertReturnInputRow.MonInsertReturnCols.values().length - 1;
    }


    @Override
    public int getRowCount() {
        modelAccessLock.lock();
        try {
            return rows.size();
        } finally {
            modelAccessLock.unlock();
        }
    }

    public Object getValueAt(int rowIndex, int columnIndex) {

        String value = "";
        modelAccessLock.lock();
        try {
            MonInsertReturnInputRow.MonInsertReturnCols col = getColumnEnum(columnIndex);

            // DEFAULT_ERROR comes back from getColumnEnum when the column index is too large, so
            // such cells show an empty string.
            if (col == MonInsertReturnInputRow.MonInsertReturnCols.DEFAULT_ERROR) {
                return value;
            }

            if (rowIndex <= -1 || rowIndex >= rows.size()) {
                IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
                WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
                return value;
            }

            MonInsertReturnInputRow selectedRow = rows.get(rowIndex);

            // Locked rows get the lock image in the icon column; unlocked rows fall through the
            // switch and show an empty string there.
            if (MonInsertReturnInputRow.MonInsertReturnCols.ICON.equals(col) && selectedRow.isLocked()) {
                return ImageMgr.getImageIcon("images/misc/encrypt.png");
            }

            if (selectedRow != null) {
                switch (col) {

                    case FORMAT:
                        value = selectedRow.getFormat();
                        break;
                    case NAME:
                        value = selectedRow.getName();
                        break;
                    case LEG_LABEL:
                        value = buildLegLabel(selectedRow);
                        break;
                    case LABEL:
                        value = getPatchLabel(selectedRow);
                        break;
                    default:
                        break;
                }


                // On locked rows, every text cell except Connected Source is wrapped in blue bold
                // HTML; for example, name "Rtn 1" is shown bold and blue.
                if (selectedRow.isLocked() && MonInsertReturnInputRow.MonInsertReturnCols.LABEL != col && value != null) {
                    value = "<html><body><font color=blue><b>" + value + "</b></font></body></html>";
                }

            }
            return value;
        } finally {
            modelAccessLock.unlock();
        }

    }

    /**
     * Rows with no entry, such as an entry-less view's only row, show an empty source.
     */
    private String getPatchLabel(MonInsertReturnInputRow selectedRow) {
        String value;
        if (selectedRow.getEntry() == null) {
            value = "";
        } else {
            value = selectedRow.getEntry().getPortLabel();
        }
        return value;
    }

    /**
     * @param selectedRow
     * @return String legLabel, or "Not Used" when the row has no entry
     */
    private String buildLegLabel(MonInsertReturnInputRow selectedRow) {
        MonitorInsertReturnTableEntry entry = selectedRow.getEntry();
        String value;
        if (entry != null) {
            value = entry.getLegLabel();
        } else {
            value = "Not Used";
        }
        return value;
    }


    /**
     * Indices 0 to 4 map by ordinal, and 5 or more logs an error and maps to DEFAULT_ERROR.
     */
    private static MonInsertReturnInputRow.MonInsertReturnCols getColumnEnum(int columnIndex) {

        if (columnIndex < MonInsertReturnInputRow.MonInsertReturnCols.values().length - 1) {
            return MonInsertReturnInputRow.MonInsertReturnCols.values()[columnIndex];
        } else {
            IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
            WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
            return MonInsertReturnInputRow.MonInsertReturnCols.DEFAULT_ERROR;
        }
    }

	@Override
	public boolean isPatchTarget(int columnIndex) {
		
		// -1 means no column is selected and is rejected before the enum lookup.
		if (columnIndex == -1) return false;
		
        switch (getColumnEnum(columnIndex)) {
        
            case LABEL:
                return true;
            default:
                return false;
        
        }	
	}

    /**
     * The new value is sent as a desk rename command keyed by the row's view index narrowed to
     * UINT16; locked rows and unchanged values send nothing, and the local row changes only on the
     * next data event.
     */
    public void setValueAt(Object value, int rowIndex, int columnIndex) {

        MonInsertReturnInputRow row = (MonInsertReturnInputRow) this.getEntryForRow(rowIndex);
        // Value is not the same
        // and we are allowed to edit.
        if (row != null && !value.equals(row.getLabel()) && !row.isLocked()) {
            MCSetExternalInputName cmd = null;
            try {
                cmd = new MCSetExternalInputName(new UINT16(row.getIndex().getValue()), (String) value);
            } catch (IOException e) {
                WelveviaLogger.getLogger(LoggingCategory.CONSOLE_OTHER).error("Error setting ext input name", e);
            }
            if (cmd != null) {
                ConsoleMsgDistributor.getInstance().sendDeskCommand(cmd);
            }
        }
    }

    //set dynamic column widths, custom renderers and icons for headers.
    public void setupTable(JTable newTable) {
        ArrayList<Integer> columnsToColour = new ArrayList<Integer>();
        ArrayList<Integer> columnsToIconify = new ArrayList<Integer>();


        // Only the Connected Source column is handed to the custom renderer for colouring.
        columnsToColour.add(MonInsertReturnInputRow.MonInsertReturnCols.LABEL.ordinal());


        //Set dynamic column widths.
        TableColumnModel cModel = newTable.getColumnModel();


        // Skips sizing when the table has fewer columns than the Connected Source position.
        if (MonInsertReturnInputRow.MonInsertReturnCols.LABEL.ordinal() < cModel.getColumnCount()) {
            TableColumn column = cModel.getColumn(MonInsertReturnInputRow.MonInsertReturnCols.LABEL.ordinal());
            setColumnSize(column, COLUMN_SIZE);
        }


        if (!columnsToIconify.isEmpty()) {
            WelveviaColumnRenderer.setIconHeaders(newTable, columnsToIconify, "images/io/smallfemale2.gif");
        }

        if (!columnsToColour.isEmpty()) {
            // The renderer is installed for all Object-class cells, but colouring applies only to
            // the listed columns.
            newTable.setDefaultRenderer(Object.class, getRenderer(columnsToColour));
        }

    }


    /**
     * Make a TableCellRenderer for select columns.
     *
     * @param columns List of column indices to add coloured cells to and thus those that this renderer will apply to.
     * @return A monitor insert return renderer.
     */
    public WelveviaColumnRenderer getRenderer(List<Integer> columns) {
        return new MonInsertReturnTableRenderer(columns);
    }


    private void setColumnSize(TableColumn column, int size) {
        column.setMinWidth(size);
        column.setWidth(size);
        column.setPreferredWidth(size);
    }


    /**
     * The source must be a MonInsertReturnsModel; rows are rebuilt before the table is told to
     * refresh.
     */
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        MonInsertReturnsModel model = (MonInsertReturnsModel) source;
        processViews(model.getViews());
        fireTableDataChanged();
    }


    //Use row and column to get entry needed to patch by 2D grid.
    public MonitorInsertReturnTableEntry getEntryForColRow(int destCol, int destRow) {
        // Only a Connected Source cell of an unlocked row yields an entry, and every other cell
        // yields null.
        if ((destCol == -1) || (destRow == -1)) {
            return null;
        }

        if (destCol < getColumnCount()) {
            MonInsertReturnInputRow.MonInsertReturnCols column = MonInsertReturnInputRow.MonInsertReturnCols.values()[destCol];

            MonInsertReturnInputRow monInsertRow = (MonInsertReturnInputRow) getEntryForRow(destRow);
            if ((monInsertRow != null) && (!monInsertRow.isLocked())) {
                switch (column) {
                    case LABEL:
                        return monInsertRow.getEntry();
                    default:
                        return null;
                }
            }
            return null;
        } else {
            IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
            WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
            return null;
        }

    }

    @Override
    public Feature getFeature() {
        return Feature.MONITOR_FEATURE;
    }


    public Object getColumnWidth(int columnIndex) {
        return getColumnEnum(columnIndex).getColWidth();
    }


    /**
     * Matches a row's name exactly and returns the first match's position, or -1 when no row
     * matches.
     */
    public int getRowForName(String faderString) {
        modelAccessLock.lock();
        try {
            for (MonInsertReturnInputRow row : rows) {
                Object name = row.getName();
                if (name.equals(faderString)) {
                    return rows.indexOf(row);
                }
            }
            return -1;
        } finally {
            modelAccessLock.unlock();
        }
    }


    /**
     * All width commands are built before any is sent; a row whose command fails to build is
     * logged and skipped, as are locked rows and rows without an index.
     */
    protected void sendWidth(DeskConstants.Format format, int[] rowIndices) {
        ArrayList<MCWidthCmd> commands = new ArrayList<MCWidthCmd>();
        for (int i : rowIndices) {
            try {
                MonInsertReturnInputRow monInsertReturnInputRow = (MonInsertReturnInputRow) getEntryForRow(i);

                INT32 index = monInsertReturnInputRow.getIndex();
                if ((index != null) && (!monInsertReturnInputRow.isLocked())) {
                    MCWidthCmd widthCmd = new MCWidthCmd(DeskConstants.PathType.TYPE_UNSPECIFIED, index.getValue(), format);
                    commands.add(widthCmd);
                }
            } catch (IOException ex) {
                WelveviaLogger.getLogger(LoggingCategory.CONSOLE_OTHER).error("Cannot send Format cmd", ex);
            }
        }
        for (MCWidthCmd command : commands) {
            ConsoleMsgDistributor.getInstance().sendDeskCommand(command);
        }
    }

    public void sendFormatMsgs(DeskConstants.Format format, int[] selectedRows) {
        sendWidth(format, selectedRows);
    }

    public boolean isMaintainSelection() {
        return true;
    }

    /**
     * Toggles the lock: a locked row gets state 0 and an unlocked row gets 1, keyed by the view
     * index, and rows without an index are skipped.
     */
    public ArrayList<WriteableDeskCommand> buildLockCommands(int[] selectedRows) throws IOException {
        ArrayList<WriteableDeskCommand> commands = new ArrayList<WriteableDeskCommand>();

        for (int rowIndex : selectedRows) {
            MonInsertReturnInputRow row = (MonInsertReturnInputRow) getEntryForRow(rowIndex);
            UINT32 stateInt = new UINT32(!row.isLocked() ? 1L : 0L);
            if (row.getIndex() != null) {

                commands.add(new MCSetExternalInputLockState(new UINT16(row.getIndex().getValue()), stateInt));
            }
        }

        return commands;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        MonInsertReturnInputRow.MonInsertReturnCols col = getColumnEnum(columnIndex);
        if (MonInsertReturnInputRow.MonInsertReturnCols.ICON.equals(col)) {
            return Icon.class;
        }

        return super.getColumnClass(columnIndex);
    }

    @Override
    public MCInputMutiPatchCommandData generatePatchData(RemotePortID inputPort, boolean patch) {
        return null;
    }

    @Override
    public ArrayList<WriteableDeskCommand> getMovedUnpatchCommands() {
        return PatchDestModel.unpatchDestinations;
    }

    /**
     * The parent's result is copied into the shared static lists after clearing them, so the
     * latest move replaces any earlier stored patches.
     */
    @Override
    public void storeMovedPatches(int[] rows, int[] cols) {
        super.storeMovedPatches(rows, cols);
        //If another patch is still present from prior patching - clear them as new destinations replace them
        PatchDestModel.patchedSources.clear();
        PatchDestModel.unpatchDestinations.clear();

        //append/add them all to the patch destination model for acessing
        for (ArrayList<PatchSource> array : super.patchedSources)
            PatchDestModel.patchedSources.add(array);

        for (WriteableDeskCommand command : super.unpatchDestinations)
            PatchDestModel.unpatchDestinations.add(command);
    }

    @Override
    public ArrayList<ArrayList<PatchSource>> getMovedPatchSources() {
        return PatchDestModel.patchedSources;
    }

    /**
     * Any valid column counts: the check looks only at whether the row has a non-empty port label.
     */
    public boolean hasSelectionContainsPatches(int selectedRow, int selectedColumn) {
        //check for patches on any column
        boolean result = false;
        modelAccessLock.lock();
        try {
            if (selectedRow < 0 || selectedColumn < 0) {
                return result;
            }
            MonInsertReturnInputRow.MonInsertReturnCols col = getColumnEnum(selectedColumn);
            if (col != MonInsertReturnInputRow.MonInsertReturnCols.DEFAULT_ERROR && selectedRow < rows.size()) {
                MonInsertReturnInputRow row = rows.get(selectedRow);
                if (StringUtils.isNotEmpty(getPatchLabel(row))) {
                    result = true;
                }
            }
        } finally {
            modelAccessLock.unlock();
        }

        return result;
    }

    /**
     * True only when an unlocked Connected Source cell holds an offline-alias entry; any exception
     * is logged and reported as false.
     */
    @Override
    public boolean isSelectionContainsUnMovablePatches(int selectedRow, int selectedColumn) {
        try {
            MonitorInsertReturnTableEntry entry = getEntryForColRow(selectedColumn, selectedRow);
            if (entry != null) {
                if (isEntryMovable(entry)) {
                    return false;
                }
                return true;

            }
        } catch (Exception e) {
            WelveviaLogger.error(LoggingCategory.CONSOLE_IO, "Error in isSelectionContainsUnMovablePatches", e);
        }
        return false;
    }

    /**
     * A missing entry counts as movable; otherwise only offline-alias entries are unmovable.
     */
    private boolean isEntryMovable(MonitorInsertReturnTableEntry entry) {

        boolean result = true;

        if (entry != null) {
            result = !entry.isOfflineAlias();
        }

        return result;
    }

    @Override
    public void sendPatchShortcutInfo(int col, int row) {
        PatchingShortcutInfo info = new PatchingShortcutInfo(PatchingShortcutConstants.ShortcutInfo.EXISTING);
        // Sends path, destination and source port IDs only for a Connected Source cell that holds
        // a patch.
        if (getColumnEnum(col) == MonInsertReturnInputRow.MonInsertReturnCols.LABEL && hasSelectionContainsPatches(row, col)) {
            MonitorInsertReturnTableEntry entry = rows.get(row).getEntry();
            info.setPathID(entry.getPathId());
            info.setDestRemotePortID(entry.getRpid());
            info.setSrcRemotePortID(entry.getDeskInputRPID());
            info.sendToMCS();
        }
    }

    /**
     * For each info, selects at most the first row whose desk input port matches the info's
     * destination port, so the same row can be added twice.
     */
    @Override
    public List<Integer> selectShortcutTableColumn(List<PatchingShortcutInfo> list, long layerOrListIndex) {

        List<Integer> selectRows = new ArrayList<>();
        for (PatchingShortcutInfo info : list) {
            for (int row = 0; row < this.getRowCount(); row++) {

                MonitorInsertReturnTableEntry monInsReturnEntry = rows.get(row).getEntry();
                // Rows of views without entries have no entry to match
                if (monInsReturnEntry != null && monInsReturnEntry.getDeskInputRPID().equals(info.getDestRemotePortID())) {
                    selectRows.add(row);
                    break;
                }
            }
        }
        return selectRows;
    }

    /**
     * Connected Source is the first column, so this returns 0.
     */
    @Override
    public int getConnectedPatchColumn() {
        return MonInsertReturnInputRow.MonInsertReturnCols.LABEL.ordinal();
    }
}
