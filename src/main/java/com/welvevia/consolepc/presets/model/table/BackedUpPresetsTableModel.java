package com.welvevia.consolepc.presets.model.table;

import com.welvevia.consolepc.presets.model.data.SearchModel;
import com.welvevia.panel.gui.table.AutoColumnWidth;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class BackedUpPresetsTableModel extends AbstractTableModel
        implements AutoColumnWidth, CEventListener {

    private SearchModel searchModel;
    // the following variables contain the cached full set of data created by
    // the ViewGenerator
    private BackedUpPresetViewGenerator viewGenerator = new BackedUpPresetViewGenerator();
    private List<BackedUpPresetViewHolder> holders = new ArrayList<BackedUpPresetViewHolder>();

    public BackedUpPresetsTableModel(SearchModel searchModel) {
        this.searchModel = searchModel;
        // Events are delivered on the EDT, so the holders list is replaced only on the EDT.
        this.searchModel.addEDTListener(this);
    }

    /**
     * Rebuilds the rows when the search model publishes a new list of files.
     *
     * @param eventType an event that has happened
     * @param closure   the list of files for UPDATED_LIST
     * @param source    of the event.
     */
    @Override
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        if (eventType.equals(SearchModel.UPDATED_LIST)) {
            List<File> listFiles = (List<File>) closure;
            processViews(listFiles);
        }
    }

    /**
     * Creates a view and its holder for every file and refreshes the table.
     *
     * @param listFiles the list of files found by the search
     */
    private void processViews(List<File> listFiles) {
        // Replaces the list instead of clearing it, so a list returned earlier by getHolders keeps
        // the old rows.
        holders = new ArrayList<BackedUpPresetViewHolder>();
        for (File file : listFiles) {
            // Every file header is read here on the EDT, so the time grows with the number of
            // files found.
            BackedUpPresetView view = viewGenerator.generateView(file);
            holders.add(new BackedUpPresetViewHolder(view, file));
        }
        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        return holders.size();
    }

    /**
     * @return the count of columns, the error column excluded
     */
    @Override
    public int getColumnCount() {
        // Four columns; DEFAULT_ERROR is left out.
        return PresetsTableCols.getColumnCount();
    }

    @Override
    public String getColumnName(int col) {
        return PresetsTableCols.getColumnEnum(col).toString();
    }

    @Override
    public Object getColumnWidth(int column) {
        PresetsCols colValue = PresetsTableCols.getColumnEnum(column);
        return colValue.getColWidth();
    }

    /**
     * @param rowIndex a table row index
     * @return true if the index refers to an existing row
     */

    private boolean isRowInArray(int rowIndex) {
        // True only for 0 to size minus one.
        return rowIndex < holders.size() && rowIndex > -1;
    }

    @Override
    public Object getValueAt(int row, int column) {

        String value = "";
        PresetsCols col = PresetsTableCols.getColumnEnum(column);
        // The error column always shows an empty string, whatever the row.
        if (col == PresetsCols.DEFAULT_ERROR) {
            return value;
        }
        if (isRowInArray(row)) {
            BackedUpPresetViewHolder holder = holders.get(row);
            switch (col) {
                case LABEL:
                    return holder.getView().getLabel();
                case DESCRIPTION:
                    return holder.getView().getDescription();
                case DESK_TYPE:
                    return holder.getView().getAudioPack();
                case DATE_MODIFIED:
                    return holder.getView().getModifiedDate();
                default:
                    return value;
            }
        }
        return value;
    }

    /**
     * The modified date column holds Date values, the others use the default class.
     *
     * @param columnIndex the column index
     * @return Class object
     */
    @Override
    public Class<?> getColumnClass(int columnIndex) {
        PresetsCols col = PresetsTableCols.getColumnEnum(columnIndex);
        switch (col) {
            case DATE_MODIFIED: {
                // Returning Date lets JTable pick its date renderer instead of toString.
                return Date.class;
            }
            default:
                return super.getColumnClass(columnIndex);
        }
    }

    public boolean isValidPreset(int convertedRow) {
        boolean result = false;
        // An index at or above the row count returns false.
        if (convertedRow < holders.size()) {
            result = holders.get(convertedRow).getView().isValid();
        }
        return result;
    }

    public List<File> getValidFilesInRows(int[] convertedRows) {
        List<File> result = new ArrayList<File>();
        for (int convertedRow : convertedRows) {
            if (isValidPreset(convertedRow)) {
                // Files come back in the order of the given rows; a repeated row adds its file
                // again.
                result.add(holders.get(convertedRow).getFile());
            }
        }
        return result;
    }

    public List<String> getCurrentFilesNames() {
        List<String> result = new ArrayList<String>();
        for (int row = 0; row < getRowCount(); row++) {
            BackedUpPresetViewHolder holder = holders.get(row);
            // Labels are base names without the extension, taken from generateView.
            result.add(holder.getView().getLabel());
        }
        return result;
    }

    // clients can send in a mock data generator for testing
    void setViewGenerator(BackedUpPresetViewGenerator viewGenerator) {
        this.viewGenerator = viewGenerator;
    }

    List<BackedUpPresetViewHolder> getHolders() {
        return holders;
    }
}
