/*
 * Extends the destination port table renderer for an OutputPortTableModel. Patch and port name
 * columns are identified through the model's column enum. A cell's status is read from the
 * editable port descriptor that the model returns for the port id at that cell.
 */
package com.welvevia.consolepc.io.renderer;

import com.welvevia.adv.datatypes.DestinationInformation;
import com.welvevia.adv.datatypes.GenericPortDescriptor;
import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.consolepc.io.model.table.OutputPortCols;
import com.welvevia.consolepc.io.model.table.OutputPortTableModel;

import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * this renders the output port table, its everything from the destination port table renderer
 * with the colour to show whether it can be used
 */
public class OutputPortTableRenderer extends DestinationPortTableRenderer {

    public OutputPortTableRenderer(List<Integer> centreColumns) {
        super(centreColumns);
    }

    @Override
    public boolean isPatchColumn(TableModel model, int column) {
        // The column is resolved by the model's getColumnEnum, so the answer follows the model's
        // column layout rather than a fixed index.
        OutputPortTableModel outputModel = (OutputPortTableModel) model;
        OutputPortCols cols = outputModel.getColumnEnum(column);
        return cols.equals(OutputPortCols.PATCH);
    }

    @Override
    public boolean isPortNameColumn(TableModel model, int column) {
        OutputPortTableModel outputModel = (OutputPortTableModel) model;
        OutputPortCols cols = outputModel.getColumnEnum(column);
        return cols.equals(OutputPortCols.PORT_NAME);
    }


    @Override
    protected DestinationInformation.IOHydraStatus getPortStatus(JTable table, int row, int column) {

        int modelRow = table.convertRowIndexToModel(row);
        // NotDefined is kept when the model, the cell's port id or its descriptor is null; for
        // example, a cell with no port id reports NotDefined.
        DestinationInformation.IOHydraStatus status = DestinationInformation.IOHydraStatus.NotDefined;
        OutputPortTableModel cm = (OutputPortTableModel) table.getModel();
        if(cm != null) {
            RemotePortID pl = cm.getPortIDAtRowCol(modelRow, column);
            if(pl != null) {
                GenericPortDescriptor pds = cm.getEditablePort(pl);
                if(pds != null) {
                    status = pds.getPortStatus();
                }
            }
        }
        return status;
    }



}
