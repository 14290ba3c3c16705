/*
 * Reports port status for the GPI port table by looking up the row's port descriptor in the GPI
 * port table model. It supplies no pre-render component.
 */
package com.welvevia.consolepc.io.renderer;

import com.welvevia.adv.datatypes.DestinationInformation;
import com.welvevia.adv.datatypes.GenericPortDescriptor;
import com.welvevia.consolepc.gpio.model.table.GPIPortTableModel;

import java.awt.Component;
import java.util.List;

import javax.swing.JTable;

public class GPIPortTableRenderer extends DefaultTableRenderer {

    public GPIPortTableRenderer(List<Integer> includedColumns) {
        super(includedColumns);
    }

    @Override
    protected Component preTableCellRendererComponent(JTable table, Object value, int row) {
        return null;
    }

    @Override
    protected DestinationInformation.IOHydraStatus getPortStatus(JTable table, int row, int column) {
        // Any exception, such as a ClassCastException from another model type or a bad index, is
        // swallowed. Like a null descriptor, it falls through to NotDefined.
        try {
            int rowForModel = table.convertRowIndexToModel(row);
            GPIPortTableModel gptm = (GPIPortTableModel) table.getModel();
            GenericPortDescriptor gpd = gptm.getGpiPortDescriptor(rowForModel);
            if (gpd != null) {
                return gpd.getPortStatus();
            }
        } catch (Exception ignore) {
        }

        return DestinationInformation.IOHydraStatus.NotDefined;
    }

}
