/*
 * Table model listing every show from the shows command of a ConsolePCMemoryModel, one row per
 * ShowObject. Columns come from the ShowCols enum by ordinal, with the last constant withheld;
 * header names, sample width strings and cell values are all resolved through that enum. A bad
 * column or row index is logged and produces an empty value instead of an exception.
 */
package com.welvevia.consolepc.Memory;

import com.welvevia.adv.datatypes.ShowObject;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.gui.table.AutoColumnWidth;
import com.welvevia.samplerate.SampleRate;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class ShowTableModel extends AbstractTableModel implements AutoColumnWidth {
    private static final long serialVersionUID = -8963421040030739474L;
    private ConsolePCMemoryModel memoryModel;


    public ShowTableModel(ConsolePCMemoryModel memoryModel) {
        this.memoryModel = memoryModel;
    }
    /**
     * get number of columns in the table
     */
    public int getColumnCount() {
        /** -1 so the error column is not included */
        return  ShowCols.values().length -1;
    }

    /**
     * returns column enum
     */
    ShowCols getColumnEnum(int columnIndex) {
        // Column indexes map straight to ShowCols ordinals, so index 0 is SAMPLE_RATE and 6 is
        // DEFAULT; an index of 7 or more logs an error and returns DEFAULT_ERROR.
        if (columnIndex < getColumnCount()) {
            return  ShowCols.values()[columnIndex];
        }
        WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, new IndexOutOfBoundsException().getStackTrace()[0]);
        return ShowCols.DEFAULT_ERROR;
    }

    /**
     * get column name from ShowCols enum
     */
    public String getColumnName(int col) {
        // Same bound as getColumnEnum; the header text is the constant's toString, which is its
        // display name.
        if (col < getColumnCount()) {
            return  ShowCols.values()[col].toString();
        }
        WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, new IndexOutOfBoundsException().getStackTrace()[0]);
        return ShowCols.DEFAULT_ERROR.toString();
    }

    /**
     * return number of rows in table
     */
    public int getRowCount() {
        int retVal = 0;
        // Zero rows while the shows command or its list is missing.
        if (memoryModel.getShowsCmd() != null && memoryModel.getShowsCmd().getShowList() != null) {
            retVal = memoryModel.getShowsCmd().getShowList().size();
        }
        return retVal;
        }
    public Object getColumnWidth(int columnIndex) {
        // Returns the constant's sample string, for example "WWWWWWW" for SAMPLE_RATE.
        ShowCols colValue = getColumnEnum(columnIndex);
        return colValue.getColWidth();
    }

    /**
     * display objects based on selected column
     */
    public Object getValueAt(int row, int column) {
        // The column is resolved before the row, so an invalid column returns empty without
        // touching the show list; DEFAULT has no case below and stays empty.
        String value = "";
        ShowCols col = getColumnEnum(column);

        if (col == ShowCols.DEFAULT_ERROR) {
            return value;
        }

        ShowObject showObject = getShowObject(row);

        if(showObject == null){
            WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, "Show object null");
            return value;
        }

        switch(col){
            case CLIENT_LBL:
                value = showObject.getClient().getStringData();
                break;
            case SERIES_LBL:
                value = showObject.getSeries().getStringData();
                break;
            case SHOW_LBL:
                value = showObject.getName().getStringData();
                break;
            case SAMPLE_RATE:
                // The stored numeric rate is looked up in SampleRate and shown by that entry's
                // name.
                value = SampleRate.getBySampleRate(showObject.getSampleRate().getValue()).getName();
                break;
            case LAST_SAVED:
                value = showObject.getDate().getStringData();
                break;
            case SHOW_DESC:
                value = showObject.getDescription().getStringData();
                break;

        }

        return value;
    }

    /**
     * return show object based on selected row
     */
    protected ShowObject getShowObject(int row) {
        // Returns the show at that position when the list exists and the row is below its size;
        // otherwise it logs and returns null, which getValueAt turns into an empty cell.
        List<ShowObject> showList = memoryModel.getShowsCmd().getShowList();
        if (showList != null && row < showList.size()) {
            return showList.get(row);
        }
        WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, new IndexOutOfBoundsException().getStackTrace()[0]);
        return null;
    }

    public ConsolePCMemoryModel getMemoryModel() {
        return memoryModel;
    }

}
