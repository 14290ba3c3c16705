/*
 * Presents the valid GPO output functions as a one-column table, one row per function in display
 * order, and hands selected rows out as patch sources. The function list is fixed when the model
 * is created, so the row count never changes afterwards.
 */
package com.welvevia.consolepc.gpio.model.table;

import com.welvevia.consolepc.PatchSrcModel;
import com.welvevia.consolepc.io.PatchDestinationType;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.patch.PatchSource;
import com.welvevia.util.GPIOFunctions;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * A model for the table showing the GPO output functions.
 */
public class GPOFuncTableModel extends AbstractTableModel implements PatchSrcModel {

    private static final long serialVersionUID = -5463367845970411344L;

    /**
     * Filled once when the model is created; row indexes address this list directly.
     */
    private List<GPIOFunctions.GPOFunctions> functions = GPIOFunctions.GPOFunctions.getValidFunctionsInDisplayedOrder();

	@Override
	public int getColumnCount() {
		return 1;
	}

	@Override
	public int getRowCount() {
		return functions.size();
	}
	
	@Override
	   public String getColumnName(int column) {
	      if(column == 0) {
	         return "Function";
	      } 
	      return "";
	   }

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		if(columnIndex == 0) {
            // An out-of-range row is logged as a data mismatch and renders as an empty string
            // instead of throwing.
            if(rowIndex > -1 && rowIndex < functions.toArray().length) {
                return ((GPIOFunctions.GPOFunctions) functions.toArray()[rowIndex]).getDescription();
            } else {
                IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
                WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
                return "";
            }
	     } else {
	    	 return "";
	     }
	}

	@Override
	public ArrayList<ArrayList<PatchSource>> fetchPatchSources(int[] rows, int[] cols) {
		ArrayList<ArrayList<PatchSource>> sourceArray = new ArrayList<>();
		// Each selected row gives its own one-element list, so the outer list has one entry per
		// row in selection order; cols is not read.
		for (int row : rows) {
			ArrayList<PatchSource> source = new ArrayList<>();
			// the function enum is added through the raw list type
			((ArrayList) source).add(functions.toArray()[row]);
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
