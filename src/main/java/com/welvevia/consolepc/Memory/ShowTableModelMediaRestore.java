/*
 * Presents the show backups held by a BackedUpShowsManager as a Swing table, with one row per
 * parsed XML record in the manager's current list and one column per BackedUpShowCols constant.
 * Each call reads the list afresh from the manager, so the table shows whatever list the manager
 * holds at that moment and keeps no copy of its own. Column widths come from the same enum through
 * AutoColumnWidth, and getDefaultStatusAt exposes the default flag as a boolean rather than as
 * cell text.
 */
package com.welvevia.consolepc.Memory;

import com.welvevia.consolepc.Memory.showxml.BackedUpShowsManager;
import com.welvevia.consolepc.Memory.showxml.ShowBackupXMLParser;
import com.welvevia.panel.gui.table.AutoColumnWidth;
import com.welvevia.util.DeskConstants;

import javax.swing.table.AbstractTableModel;

public class ShowTableModelMediaRestore extends AbstractTableModel implements AutoColumnWidth {

    private BackedUpShowsManager backedUpShowsManager;

    public ShowTableModelMediaRestore(BackedUpShowsManager backedUpShowsManager) {
        this.backedUpShowsManager = backedUpShowsManager;
    }

    public int getColumnCount() {
        // Columns follow the enum's declaration order, so reordering BackedUpShowCols reorders the
        // table and its widths together.
        return BackedUpShowCols.values().length;
    }

    BackedUpShowCols getColumnEnum(int columnIndex){
        return BackedUpShowCols.values()[columnIndex];
    }

    @Override
    public String getColumnName(int col) {
        return BackedUpShowCols.values()[col].toString();
    }

    public int getRowCount() {
        // A null list is reported as zero rows rather than failing.
        int retVal = 0;
        if(backedUpShowsManager.getCurrentXMLList() != null) {
            retVal = backedUpShowsManager.getCurrentXMLList().size();
        }
        return retVal;
    }

    public Object getColumnWidth(int columnIndex) {
        BackedUpShowCols colValue = getColumnEnum(columnIndex);
        return colValue.getColWidth();
    }

    public Object getValueAt(int row, int column) {

        String  value = "";
        BackedUpShowCols col = getColumnEnum(column);
        // A row at or past the list's current size yields an empty cell instead of an index error.
        if(row >= backedUpShowsManager.getCurrentXMLList().size()){
            return "";
        }
        // The cast relies on every list entry being a ParsedXmlData.
        ShowBackupXMLParser.ParsedXmlData parsedXmlData = (ShowBackupXMLParser.ParsedXmlData) backedUpShowsManager.getCurrentXMLList().get(row);
        switch(col){

            case CLIENT_LBL:
                value = parsedXmlData.getClient();
                break;
            case SERIES_LBL:
                value = parsedXmlData.getProject();
                break;
            case SHOW_LBL:
                value = parsedXmlData.getTitle();
                break;
            case SAMPLE_RATE:
                value = parsedXmlData.getSampleRate();
                break;
            case LAST_SAVED:
                value = parsedXmlData.getLastSaved();
                break;
            case SHOW_DESC:
                value = parsedXmlData.getDescription();
                break;
            case DEFAULT:
                // Only the exact string "1" marks the default show; null, "0" or any other value
                // leaves the cell empty.
                if ("1".equals(parsedXmlData.getDefaultShow())) {
                    value = "Default";
                } else {
                    value = "";
                }
                break;
            case LEGACY_SHOW:
                value = backedUpShowsManager.isLegacyShow(row) ? "Legacy" : "";
                break;
            case DESK_TYPE:
                // A stored pack name is shown when present; otherwise a non-legacy show is
                // labelled with the SUMMA pack name and a legacy show with N/A.
                if (parsedXmlData.getPackName() != null) {
                    value = parsedXmlData.getPackName();
                } else if (!backedUpShowsManager.isLegacyShow(row)) {
                    value = DeskConstants.AudioPacks.SUMMA.getPackName();
                } else {
                    value = "N/A";
                }
                break;
            default:
                break;
        }

        return value;
    }

    /**
     * Applies the same "1" test as the DEFAULT column and returns false for a row beyond the list.
     */
    public boolean getDefaultStatusAt(int row) {
        boolean defaultStatus = false;
        if(row < backedUpShowsManager.getCurrentXMLList().size()) {
            ShowBackupXMLParser.ParsedXmlData parsedXmlData = (ShowBackupXMLParser.ParsedXmlData) backedUpShowsManager.getCurrentXMLList().get(row);
            defaultStatus = "1".equals(parsedXmlData.getDefaultShow());
        }
        return defaultStatus;
    }
}
