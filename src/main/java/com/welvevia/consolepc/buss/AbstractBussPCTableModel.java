package com.welvevia.consolepc.buss;

import com.welvevia.adv.datatypes.BussConfigData;
import com.welvevia.adv.datatypes.UINT16;
import com.welvevia.panel.gui.table.AutoColumnWidth;
import com.welvevia.panel.gui.table.EditorModel;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.FixedLengthEditor;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;

/**
 * Table of buses with five columns indexed by the constants below. Subclasses supply names, config
 * and sends, and map rows to buses through getBussIndex.
 */
public abstract class AbstractBussPCTableModel extends AbstractTableModel
        implements AutoColumnWidth, EditorModel {

    private static final long serialVersionUID = 8197896748077519476L;

    private static final int MAX_CHARS_FOR_USER_NAME = 25;

    public static final int DEFAULT_NAME = 0;
    public static final int USER_NAME = 1;
    public static final int WIDTH = 2;
    public static final int LT_RT = 3;
    public static final int PRE_POST = 4;

    protected BussModel bussModel;

    public AbstractBussPCTableModel(BussModel newBussModel) {
        bussModel = newBussModel;
    }

    /**
     * Fires a table rows updated event for the changed bus and the one
     * before it.
     *
     * @param bussIndex which changed
     */
    public void bussUpdated(int bussIndex) {
        int startIndex;
        // Row 0 has no row before it, so the range collapses to that single row. The argument is
        // used directly as a row index.
        if (bussIndex > 0) {
            startIndex = bussIndex - 1;
        } else {
            startIndex = bussIndex;
        }
        fireTableRowsUpdated(startIndex, bussIndex);
    }

    protected abstract String getDefaultBussName(int row);

    protected abstract String getUserBussName(int row);

    protected abstract DeskConstants.PathType getPathTypeAtRow(int row);

    protected abstract int getDefaultSendPosition(int row);

    /**
     * Bulk set row physically to required width
     * @param format to set the rows
     * @param rowsToSet the rows to set the width
     */
    protected abstract void sendBulkWidth(DeskConstants.Format format, List<Integer> rowsToSet);

    protected abstract void sendBusWidthLockBulkCommand(boolean lock, int[] rows);

    @Override
    public int getColumnCount() {
        // Must match the column constants DEFAULT_NAME to PRE_POST (0 to 4).
        return 5;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // LT_RT and any unknown column return null here.
        Object value = null;
        switch (columnIndex) {
        case DEFAULT_NAME:
            value = getDefaultBussName(getBussIndex(rowIndex));
            break;
        case USER_NAME:
            value = getUserBussName(getBussIndex(rowIndex));
            break;
        case WIDTH:
            // getConfigData takes the row index, not the bus index.
            value = getConfigData(rowIndex);
            break;
        case PRE_POST:
            // The returned value indexes SendPosition.values(); a value outside that range throws
            // ArrayIndexOutOfBoundsException.
            value = DeskConstants.SendPosition.values()[getDefaultSendPosition(getBussIndex(rowIndex))].getDescription();
            break;
        default:
        }
        return value;
    }

    /**
     * Maps a table row to a bus index; subclasses may override
     * @param rowIndex row
     * @return bus index
     */
    protected int getBussIndex(int rowIndex)
    {
        return rowIndex;
    }

    @Override
    public Object getColumnWidth(int columnIndex) {
        String columnWidth;
        switch (columnIndex) {
        case DEFAULT_NAME:
            // Widths are given as sample text rather than pixels, so a longer string gives a wider
            // column.
            columnWidth = "WWWWWW";
            break;
        case USER_NAME:
            columnWidth = "WWWWWWWWWWWWWWWW";
            break;
        case WIDTH:
            columnWidth = "WWWWW";
            break;
        case PRE_POST:
            columnWidth = "WWWWW";
            break;
        case LT_RT:
            columnWidth = "WWWWWWWWWWWWWWWWWWWWWW";
            break;
        default:
            columnWidth = "WWW";
        }
        return columnWidth;
    }

    @Override
    public String getColumnName(int columnIndex) {
        String columnName = " ";
        switch (columnIndex) {
        case DEFAULT_NAME:
            columnName = "Bus No";
            break;
        case USER_NAME:
            // The newline splits the header over two lines when a multi-line header renderer is
            // used.
            columnName = "Name\n(Edit)";
            break;
        case WIDTH:
            columnName = "Width";
            break;
        case LT_RT:
            columnName = "Downmix";
            break;
        case PRE_POST:
            columnName = "Default\nSend";
            break;
        default:
            break;
        }
        return columnName;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int colIndex) {
        // Rows with no width, including rows with no config data, are read-only. Otherwise only
        // the name and downmix columns can be edited.
        return !(DeskConstants.Format.NO_WIDTH == getBussWidth(rowIndex)) &&
               (colIndex == USER_NAME || colIndex == LT_RT);
    }

    @Override
    public TableCellEditor getEditor(int colIndex) {
        TableCellEditor editor = null;
        if (colIndex == USER_NAME) {
            // A new editor is built on each call and limits user names to 25 characters.
            editor = new FixedLengthEditor(MAX_CHARS_FOR_USER_NAME);
        }
        return editor;
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int colIndex) {
        if (colIndex == USER_NAME) {
            // The untrimmed value is compared but the trimmed one is sent. For example, " Mix "
            // against a stored "Mix" still sends "Mix".
            if (!getValueAt(rowIndex, colIndex).equals(value)) {
                bussModel.sendBussname(((String)value).trim(),
                        getPathTypeAtRow(rowIndex),
                        getBussIndex(rowIndex));
            }
        }
    }


    abstract protected BussConfigData getConfigData( int rowIndex );


    /**
     * Build the required send position message and transmit
     * @param position to set
     * @param rowIndices bus indices to set
     */
    protected abstract void sendBulkSendPosition(DeskConstants.SendPosition position, int[] rowIndices);

    /**
     * Build the required send position message and transmit
     *
     * @param pathType path type of the buses
     * @param position to set
     * @param rowIndices bus indices to set
     */
    protected void sendBulkSendPosition(DeskConstants.PathType pathType, DeskConstants.SendPosition position, int[] rowIndices){
        // Each row index is wrapped as a UINT16. An empty array sends nothing.
        List<UINT16> bussIndexList = new ArrayList<UINT16>();
        for( int element : rowIndices){
            bussIndexList.add(new UINT16(element));
        }

        if(!bussIndexList.isEmpty()) {
            bussModel.sendBulkSendPosition(pathType, position, bussIndexList);
        }
    }

    /**
     * Get width of bus from model
     * @param rowIndex bus index
     * @return bus width
     */
    protected DeskConstants.Format getBussWidth(int rowIndex){
        // A row with no config data reads as NO_WIDTH, so it is non-editable and adds NO_WIDTH's
        // leg count to sums.
        DeskConstants.Format width = DeskConstants.Format.NO_WIDTH;
        BussConfigData configData = getConfigData(rowIndex);
        if(configData != null) {
            width = configData.getWidth();
        }
        return width;
    }

    /**
     * Return the current leg total for those the selected rows
     *
     * @param selectedRows rows to working out leg count for
     * @return leg count
     */
    public int getLegSum(int[] selectedRows) {
        // Sums legs over the given rows; an empty array gives 0.
        int numLegs = 0;
        for (int selectedRow : selectedRows) {
            DeskConstants.Format format = getBussWidth(selectedRow);
            numLegs += format.getLegCount();
        }
        return numLegs;
    }

    /**
     * Get the flag for if a bus width is IO isolated
     * @param row the row
     * @return true if IO isolated
     */
    public boolean isWidthIOIsolated(int row) {
        // False when the row has no config data.
        boolean result = false;
        BussConfigData configData = getConfigData(row);
        if(configData != null) {
            result = configData.isWidthIOIsolated();
        }
        return result;
    }

    /**
     * Get the flag for if a bus width is path isolated
     * @param row the row
     * @return true if path isolated
     */
    public boolean isWidthPathIsolated(int row) {
        // False when the row has no config data.
        boolean result = false;
        BussConfigData configData = getConfigData(row);
        if(configData != null) {
            result  = configData.isWidthPathIsolated();
        }
        return result;
    }


}
