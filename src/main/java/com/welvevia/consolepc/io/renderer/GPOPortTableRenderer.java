/*
 * Reports port status for the GPO port table from the port in the row's PORT_NAME column. Values
 * that are already Components are returned as the cell component.
 */
package com.welvevia.consolepc.io.renderer;

import com.welvevia.adv.datatypes.DestinationInformation;
import com.welvevia.adv.datatypes.GenericPortDescriptor;
import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.consolepc.gpio.model.table.GPOPortCols;
import com.welvevia.consolepc.gpio.model.table.GPOPortTableModel;

import java.awt.Component;
import java.util.List;

import javax.swing.JTable;

public class GPOPortTableRenderer extends DefaultTableRenderer {

    public GPOPortTableRenderer(List<Integer> includedColumns) {
        super(includedColumns);
    }

    @Override
    protected Component preTableCellRendererComponent(JTable table, Object value, int row) {
        if (value instanceof Component) {
            return (Component) value;
        }

        return  null;
    }

    @Override
    protected DestinationInformation.IOHydraStatus getPortStatus(JTable table, int row, int column) {
        try {
            int rowForModel = table.convertRowIndexToModel(row);
            GPOPortTableModel gptm = (GPOPortTableModel) table.getModel();
            // The model is asked where PORT_NAME sits, and the column argument is ignored, so
            // every cell in a row reports the same status.
            RemotePortID rpi = gptm.getPortIDAtRowCol(rowForModel,
                    gptm.getPositionOfPortCol(GPOPortCols.PORT_NAME));
            if (rpi != null) {
                GenericPortDescriptor pldt = gptm.getEditablePort(rpi);
                if (pldt != null) {
                    return pldt.getPortStatus();
                }
            }
        } catch (Exception ignore) {
        }

        // Reached on a missing port ID, a missing descriptor or any swallowed exception.
        return DestinationInformation.IOHydraStatus.NotDefined;
    }
}
