/*
 * Shows the GPO data entries of a GPOMonSpillSwitchesModel as a one-column "Function" table and
 * offers any of its rows as patch sources. Each row's text is the entry's display string.
 * fetchPatchSources hands the same entries, which are PatchSource objects, to a patch operation.
 */
package com.welvevia.consolepc.gpio.model.table;

import com.welvevia.consolepc.PatchSrcModel;
import com.welvevia.consolepc.gpio.model.GPOMonSpillSwitchesModel;
import com.welvevia.consolepc.io.PatchDestinationType;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.patch.PatchSource;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class GPOMonSpillSwitchesTableModel extends AbstractTableModel implements PatchSrcModel {

    private static final long serialVersionUID = 3577730889722106969L;

    private GPOMonSpillSwitchesModel gpoMonSpillSwitchesModel = new GPOMonSpillSwitchesModel();

    public GPOMonSpillSwitchesTableModel() {
        gpoMonSpillSwitchesModel = new GPOMonSpillSwitchesModel();
    }

    @Override
    public int getColumnCount() {
        return 1;
    }

    @Override
    public int getRowCount() {
        return gpoMonSpillSwitchesModel.getGpoDataList().size();
    }

    @Override
    public String getColumnName(int column) {
        // Any column other than 0 has an empty name.
        if (column == 0) {
            return "Function";
        }

        return "";
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (columnIndex == 0) {
            // Out-of-range rows log a data mismatch with the top stack frame of a fresh exception
            // and show as an empty cell. Columns other than 0 are blank without logging.
            if (rowIndex > -1 && rowIndex < gpoMonSpillSwitchesModel.getGpoDataList().size()) {
                return gpoMonSpillSwitchesModel.getGpoDataList().get(rowIndex)
                        .getDisplayString();
            }

            IndexOutOfBoundsException exception = new IndexOutOfBoundsException();

            WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
        }

        return "";
    }

    @Override
    public ArrayList<ArrayList<PatchSource>> fetchPatchSources(int[] rows, int[] cols) {
        ArrayList<ArrayList<PatchSource>> sourceArray = new ArrayList<ArrayList<PatchSource>>();

        // Each selected row becomes its own single-entry list, in selection order. cols is ignored
        // because the table has one column.
        for (int row : rows) {
            ArrayList<PatchSource> source = new ArrayList<PatchSource>();
            source.add(gpoMonSpillSwitchesModel.getGpoDataList().get(row));

            sourceArray.add(source);
        }

        return sourceArray;
    }

    @Override
    public boolean isPatchSource(int row, int col) {
        return true;
    }

    @Override
    public boolean isEnabled(PatchDestinationType type) {
        return true;
    }
}
