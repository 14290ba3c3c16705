/*
 * Shows the values of a GPIModel as a one-column Swing table and lets the selected rows be offered
 * as patch sources. setGPIModel replaces the model and notifies table listeners, so row count and
 * cell values are read again. The row count is zero while no model is set. Selected rows become
 * FunctionID values built from the model's function ordinal, function index and getMonSpillNumber
 * for that row.
 */
package com.welvevia.consolepc.gpio.model.table;

import com.welvevia.adv.datatypes.FunctionID;
import com.welvevia.consolepc.PatchSrcModel;
import com.welvevia.consolepc.gpio.model.GPIModel;
import com.welvevia.consolepc.io.PatchDestinationType;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.patch.PatchSource;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class GPIFuncTableModel extends AbstractTableModel implements PatchSrcModel {

    private static final long serialVersionUID = -8243235767284532284L;

    private GPIModel currentModel;

    @Override
    public int getColumnCount() {
        return 1;
    }

    @Override
    public int getRowCount() {
        return (currentModel != null) ? currentModel.valuesCount() : 0;
    }

    @Override
    public String getColumnName(int column) {
        if (column == 0) {
            return "Function";
        }
        return "";
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {

        if (columnIndex == 0) {

            // A row outside 0..valuesCount()-1 logs the first stack frame of a new exception under
            // MISMATCH_DATA, which points at this method, and shows an empty cell instead of
            // throwing.
            if (rowIndex > -1 && rowIndex < currentModel.valuesCount()) {
                return currentModel.getValue(rowIndex);
            } else {
                IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
                WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
                return "";
            }

        }

        return "";

    }

    @Override
    public boolean isPatchSource(int row, int col) {
        return true;
    }

    @Override
    public ArrayList<ArrayList<PatchSource>> fetchPatchSources(int[] rows, int[] cols) {

        // cols is ignored. Each entry of rows adds one FunctionID, in the order given, to a single
        // inner list, so the result holds exactly one inner list, and that list is empty when rows
        // is empty.
        ArrayList<PatchSource> source = new ArrayList<PatchSource>();
        ArrayList<ArrayList<PatchSource>> sources = new ArrayList<ArrayList<PatchSource>>();

        for (int row : rows) {
            source.add(
                new FunctionID(currentModel.getFunction(row).ordinal(), currentModel.getFunctionIndex(row), currentModel.getMonSpillNumber(row)));
        }

        sources.add(source);
        return sources;
    }

    public void setGPIModel(GPIModel gpiModel) {
        currentModel = gpiModel;
        this.fireTableDataChanged();
    }

    @Override
    public boolean isEnabled(PatchDestinationType type) {
        return true;
    }
}
