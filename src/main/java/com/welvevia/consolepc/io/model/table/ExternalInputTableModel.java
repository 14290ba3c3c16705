/*
 * Swing table model for the external input table, built from the views of an ExtInputModel. Each
 * model event clears and rebuilds the row list from every view, then refreshes the whole table, so
 * any saved row index is stale after an event. Edits to the label column, width changes and lock
 * toggles do not change the rows directly; they become desk commands. Locked rows show a lock
 * icon, are drawn in blue bold, reject edits and are skipped by width and patch queries. Only the
 * connected-label column takes part in patching.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.adv.datatypes.ExternalInputTableEntry;
import com.welvevia.adv.datatypes.ExternalInputViewEntry;
import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.adv.datatypes.UINT16;
import com.welvevia.adv.datatypes.UINT32;
import com.welvevia.consolepc.io.model.data.ExtInputModel;
import com.welvevia.consolepc.io.renderer.WelveviaColumnRenderer;
import com.welvevia.consolepc.io.renderer.ExternalInputTableRenderer;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.Feature;
import com.welvevia.panel.comms.KLV.deskcommands.MCInputMutiPatchCommandData;
import com.welvevia.panel.comms.KLV.deskcommands.MCSetExternalInputLockState;
import com.welvevia.panel.comms.KLV.deskcommands.MCSetExternalInputName;
import com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand;
import com.welvevia.panel.gui.table.AutoColumnWidth;
import com.welvevia.panel.gui.table.EditorModel;
import com.welvevia.paneldisplaycommon.busses.MCWidthBulkCmd;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.FixedLengthEditor;
import com.welvevia.util.ImageMgr;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;
import com.welvevia.util.table.RendererSetter;
import com.welvevia.util.table.RowEntryTableModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * This class is the model for the External Input table.
 */
public class ExternalInputTableModel extends RowEntryTableModel
        implements RendererSetter, CEventListener, AutoColumnWidth, EditorModel, MovablePatchesInterface {

    /**
     * Used as the limit of the FixedLengthEditor that getEditor returns for the label column.
     */
    private static final int MAX_CHARS_FOR_USER_LABEL = 25;
    /**
     * A table row index is the index into this list, in the order that processViews appended the
     * rows.
     */
    ArrayList<ExternalInputRow> rows = new ArrayList<ExternalInputRow>();
    private final ExtInputModel input;

    public ExternalInputTableModel(ExtInputModel newExtInput) {
        input = newExtInput;
        // A null model is accepted; then no listener is added and rows stay empty until
        // processViews is called directly.
        if (input != null) {
            input.addEDTListener(this);
        }
    }


    /**
     * Rows are appended view by view in list order, so the position of a view's rows depends on
     * every view before it.
     */
    public void processViews(List<ExternalInputViewEntry> views) {
        rows.clear();
        for (ExternalInputViewEntry view : views) {
            processView(view);
        }
    }

    /**
     * An empty table gives null without logging; a negative or too large index logs a mismatch and
     * also gives null.
     */
    @Override
    public RowEntry getEntryForRow(int tableRow) {
        if (rows.isEmpty()) {
            return null;
        }
        if ((tableRow > -1) && (tableRow < rows.size())) {
            return rows.get(tableRow);
        }
        // The exception is never thrown; it only captures this call site, whose first stack frame
        // is logged.
        IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
        WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
        return null;
    }


    private void processView(ExternalInputViewEntry view) {
        // One view can give several rows, so the row count need not equal the view count.
        List<ExternalInputRow> viewChannels = ExternalInputRow.createInputRows(view);

        rows.addAll(viewChannels);
    }

    @Override
    public String getColumnName(int column) {
        // The column index is used directly as the enum ordinal.
        return getColumnEnum(column).toString();
    }

    @Override
    public int getColumnCount() {
        // If the enum had five constants, the table would show four columns; the last constant
        // never gets a column index.
        return ExternalInputRow.ExtInputCols.values().length - 1; // last column is not shown
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // Columns outside the switch, such as the icon column of an unlocked row, show an empty
        // string.
        String value = "";
        ExternalInputRow.ExtInputCols col = getColumnEnum(columnIndex);
        ExternalInputRow selectedRow = null;
        if ((rowIndex > -1) && (rowIndex < rows.size())) {

            selectedRow = rows.get(rowIndex);
            // This check comes before the switch, so a locked row shows the lock image in the icon
            // column instead of text.
            if ((ExternalInputRow.ExtInputCols.ICON.equals(col))
                    && (selectedRow.isLocked())) {
                return ImageMgr.getImageIcon("images/misc/encrypt.png");
            }
            if (selectedRow != null) {

                switch (col) {
                    case FORMAT:
                        value = selectedRow.getFormat();
                        break;
                    case LABEL:
                        value = selectedRow.getLabel();
                        break;
                    case NAME:
                        value = selectedRow.getName();
                        break;
                    case LEG_LABEL:
                        value = buildLegLabel(selectedRow);
                        break;
                    case CONNECTED_LABEL:
                        value = (selectedRow.getEntry() == null ? "" : selectedRow.getEntry().getPortLabel());
                        break;
                }
                // Text of locked rows is wrapped in HTML blue bold, except the connected label. A
                // null value is left unwrapped.
                if (selectedRow.isLocked()) {
                    if (ExternalInputRow.ExtInputCols.CONNECTED_LABEL != col && value != null) {
                        value = "<html><body><font color=blue><b>" + value + "</b></font></body></html>";
                    }

                }
            }
            return value;
        }
        IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
        WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
        return null;
    }

    /**
     * A row without an entry shows "Not Used" in the leg column, while its connected-label column
     * shows an empty string.
     */
    private String buildLegLabel(ExternalInputRow selectedRow) {
        ExternalInputTableEntry entry = selectedRow.getEntry();
        String value = "";
        if (entry != null) {
            value = entry.getLegLabel();
        } else {
            value = "Not Used";
        }
        return value;
    }

    /**
     * There is no bounds check, so -1 or an index past the enum throws
     * ArrayIndexOutOfBoundsException.
     */
    private static ExternalInputRow.ExtInputCols getColumnEnum(int columnIndex) {
        return ExternalInputRow.ExtInputCols.values()[columnIndex];
    }

    @Override
    public boolean isPatchTarget(int columnIndex) {
        // This guard is needed because getColumnEnum would throw on -1.
        if (columnIndex == -1) {
            return false;
        }
        switch (getColumnEnum(columnIndex)) {
            case CONNECTED_LABEL:
                return true;
            default:
                return false;
        }

    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        ExternalInputRow.ExtInputCols col = getColumnEnum(columnIndex);
        ExternalInputRow row = (ExternalInputRow) getEntryForRow(rowIndex);
        // Only the label cell is editable, and only on an unlocked top row whose format is not
        // empty.
        return ExternalInputRow.ExtInputCols.LABEL.equals(col) && (row != null) && !row.isLocked() && row.isTopRow()
                && !"".equals(row.getFormat());
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        ExternalInputRow row = (ExternalInputRow) getEntryForRow(rowIndex);
        // The raw value is compared before trimming, so a label that differs only by spaces still
        // sends a command. The local row is not changed here; the label shown changes only when
        // the rows are rebuilt.
        if ((row != null) && !value.equals(row.getLabel()) && !row.isLocked()) {
            MCSetExternalInputName cmd = null;
            // If building the command fails, the error is logged and nothing is sent.
            try {
                cmd = new MCSetExternalInputName(new UINT16(row.getIndex()), ((String) value).trim());
            } catch (IOException e) {
                WelveviaLogger.getLogger(LoggingCategory.CONSOLE_OTHER).error("Error setting ext input name", e);
            }
            if (cmd != null) {
                ConsoleMsgDistributor.getInstance().sendDeskCommand(cmd);
            }
        }
    }


    @Override
    public void setupTable(JTable newTable) {

        ArrayList<Integer> columnsToColour = new ArrayList<Integer>();
        ArrayList<Integer> columnsToIconify = new ArrayList<Integer>();

        // The ordinal of the connected-label column is handed to the renderer. Because it is set
        // as the default renderer for Object, it draws every Object column, but not the icon
        // column, which reports Icon.class.
        columnsToColour.add(ExternalInputRow.ExtInputCols.CONNECTED_LABEL.ordinal());


        if (!columnsToIconify.isEmpty()) {
            WelveviaColumnRenderer.setIconHeaders(newTable, columnsToIconify,
                    "images/io/smallfemale2.gif");
        }
        if (!columnsToColour.isEmpty()) {
            newTable.setDefaultRenderer(Object.class, getRenderer(columnsToColour));
        }
    }

    /**
     * A new renderer is created on each call.
     */
    public WelveviaColumnRenderer getRenderer(List<Integer> columns) {
        return new ExternalInputTableRenderer(columns);
    }

    /**
     * The event type and closure are ignored. The source must be an ExtInputModel, or the cast
     * throws.
     */
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        ExtInputModel model = (ExtInputModel) source;
        processViews(model.getViews());
        fireTableDataChanged();
    }


    /**
     * An entry is returned only for the connected-label cell of an unlocked row. A -1 coordinate
     * gives null without logging.
     */
    public ExternalInputTableEntry getEntryForColRow(int destCol, int destRow) {
        if ((destCol == -1) || (destRow == -1)) {
            return null;
        }
        // A column at or past the shown column count logs a mismatch instead of being looked up.
        if (destCol < getColumnCount()) {
            ExternalInputRow.ExtInputCols column = ExternalInputRow.ExtInputCols.values()[destCol];
            ExternalInputRow extInputRow = (ExternalInputRow) getEntryForRow(destRow);

            if (extInputRow != null && !extInputRow.isLocked()) {
                switch (column) {
                    case CONNECTED_LABEL:
                        return extInputRow.getEntry();
                }
            }

            return null;

        }
        IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
        WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
        return null;
    }

    public Feature getFeature() {
        return Feature.INPUT_FEATURE;
    }


    /**
     * Returns the width template of the column.
     * @param columnIndex index of col
     */
    @Override
    public Object getColumnWidth(int columnIndex) {
        return getColumnEnum(columnIndex).getColWidth();
    }

    /**
     * Locked rows and rows outside the table are skipped. The bulk command is still sent when
     * every row is skipped, with an empty index list.
     */
    protected void sendWidth(DeskConstants.Format format, int[] selectedRows) {
        List<UINT16> indices = new ArrayList<UINT16>();
        for (int selectedRow : selectedRows) {
            ExternalInputRow externalInputRow = (ExternalInputRow) getEntryForRow(selectedRow);
            if (externalInputRow != null && !externalInputRow.isLocked()) {
                indices.add(new UINT16(externalInputRow.getIndex()));
            }
        }
        try {
            ConsoleMsgDistributor.getInstance()
                    .sendDeskCommand(new MCWidthBulkCmd(DeskConstants.PathType.EXTERNAL_INPUT, format, indices));
        } catch (IOException ex) {
            WelveviaLogger.getLogger(LoggingCategory.CONSOLE_OTHER).error("Cannot send Format cmd", ex);
        }
    }

    public void sendFormatMsgs(DeskConstants.Format format, int[] selectedRows) {
        sendWidth(format, selectedRows);
    }

    public boolean isMaintainSelection() {
        return true;
    }

    /**
     * Each selected row gives one command that flips its lock state: a locked row gets 0 and an
     * unlocked row gets 1. The caller sends the commands.
     */
    public ArrayList<WriteableDeskCommand> buildLockCommands(int[] selectedRows) throws IOException {
        ArrayList<WriteableDeskCommand> commands = new ArrayList<WriteableDeskCommand>();
        for (int selectedRow : selectedRows) {
            ExternalInputRow row = (ExternalInputRow) getEntryForRow(selectedRow);
            UINT32 stateInt = new UINT32(!row.isLocked() ? 1L : 0L);
            commands.add(new MCSetExternalInputLockState(new UINT16(row.getIndex()), stateInt));
        }
        return commands;
    }

    /**
     * A new editor is built on each call for the label column; other columns get null.
     */
    @Override
    public TableCellEditor getEditor(int column) {

        ExternalInputRow.ExtInputCols col = getColumnEnum(column);
        if (ExternalInputRow.ExtInputCols.LABEL.equals(col)) {
            return new FixedLengthEditor(MAX_CHARS_FOR_USER_LABEL);
        } else {
            return null;
        }
    }

    /**
     * Reporting Icon.class makes the table draw the ImageIcon that getValueAt returns for locked
     * rows.
     */
    @Override
    public Class<?> getColumnClass(int columnIndex) {
        ExternalInputRow.ExtInputCols col = getColumnEnum(columnIndex);
        if (ExternalInputRow.ExtInputCols.ICON.equals(col)) {
            return Icon.class;
        }
        return super.getColumnClass(columnIndex);
    }

    @Override
    public MCInputMutiPatchCommandData generatePatchData(RemotePortID inputPort, boolean patch) {
        return null;
    }

    /**
     * True only for the connected-label cell of an unlocked row whose port label is neither null
     * nor empty.
     */
    public boolean hasSelectionContainsPatches(int selectedRow, int selectedColumn) {
        boolean resul = false;

        ExternalInputTableEntry entry = getEntryForColRow(selectedColumn, selectedRow);
        if (entry != null && entry.getPortLabel() != null && !entry.getPortLabel().equals("")) {
            resul = true;
        }
        return resul;
    }

    /**
     * True when the cell's entry is an offline alias. Any exception is logged and answered with
     * false.
     */
    @Override
    public boolean isSelectionContainsUnMovablePatches(int selectedRow, int selectedColumn) {
        try {
            ExternalInputTableEntry entry = getEntryForColRow(selectedColumn, selectedRow);

            if (entry != null && !isEntryMovable(entry)) {
                return true;
            }
        } catch (Exception e) {
            WelveviaLogger.error(LoggingCategory.CONSOLE_IO, "Error in isSelectionContainsUnMovablePatches", e);
        }

        return false;
    }

    /**
     * A null entry counts as movable.
     */
    private boolean isEntryMovable(ExternalInputTableEntry entry) {
        boolean result = true;
        if (entry != null) {
            result = !entry.isOfflineAlias();
        }
        return result;
    }
}
