/*
 * Read-only port table model that takes its column headers from OutputPortCols for the current
 * view, resolves a cell to an input descriptor through the superclass lookups, and leaves
 * patch-target checks and column widths to subclasses.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.adv.datatypes.GenericPortDescriptor;
import com.welvevia.adv.datatypes.InputPortDescriptor;
import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;

public abstract class SourcePortInfoModel extends AbstractPortTableModelConnectedDestinations{

    public abstract boolean isPatchTarget(int selectedColumn);

    
    /**
     * Every cell is read-only, whatever the row or column.
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
    
    
    
    public String getColumnName (int col) {
        // The bound stops one short of the OutputPortCols count, so the last constant is never
        // used as a header; larger indexes log MISMATCH_DATA and get DEFAULT_ERROR's text.
        if(col < OutputPortCols.values().length - 1) {
            return OutputPortCols.values(this.getView())[col].toString();
        }
        IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
        WelveviaLogger.error(LoggingCategory.MISMATCH_DATA,
                exception.getStackTrace()[0]);
        return OutputPortCols.DEFAULT_ERROR.toString();
    }
    
    public abstract Object getColumnWidth(int col);
    
    /**
     * Returns the input descriptor of the port at the given cell, or null if it is not an input.
     */
    public InputPortDescriptor getDescriptor(int row, int col) {
        InputPortDescriptor descriptor = null;
        RemotePortID portIDAtRowCol = getPortIDAtRowCol(row, col);
        GenericPortDescriptor editablePort = getEditablePort(portIDAtRowCol);
        if(editablePort != null && editablePort instanceof InputPortDescriptor) {
            descriptor = (InputPortDescriptor)editablePort;
        }
        return descriptor;
    }

    
}
