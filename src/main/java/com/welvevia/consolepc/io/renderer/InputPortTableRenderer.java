/*
 * Renders the input port table. Destination information and unavailable-message values get their
 * own components, and port status is read from the editable port at each cell's row and column.
 */
package com.welvevia.consolepc.io.renderer;

import com.welvevia.adv.datatypes.DestinationInformation;
import com.welvevia.adv.datatypes.GenericPortDescriptor;
import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.consolepc.io.model.table.ConnectedDestinationsInformationUnavailableMessage;
import com.welvevia.consolepc.io.model.table.InputPortTableModel;

import java.awt.Component;
import java.util.List;

import javax.swing.JTable;

public class InputPortTableRenderer extends DefaultTableRenderer {

    public InputPortTableRenderer(List<Integer> includedColumns) {
        super(includedColumns);
    }

    @Override
    protected Component preTableCellRendererComponent(JTable table, Object value, int row) {
        //
        // Two types of message passed down.
        //
        if (value instanceof DestinationInformation) {
            DestinationInformation destinationInformation = (DestinationInformation) value;
            return DestinationInformationRenderer.render(destinationInformation);
        } else if (value instanceof ConnectedDestinationsInformationUnavailableMessage) {
            ConnectedDestinationsInformationUnavailableMessage message = (ConnectedDestinationsInformationUnavailableMessage) value;
            return ConnectedDestinationsInformationUnavailableRenderer.render(message);
        }

        return null;
    }

    @Override
    protected DestinationInformation.IOHydraStatus getPortStatus(JTable table, int row, int column) {
        // A model of another type returns NotDefined instead of failing a cast.
        if (table.getModel() instanceof InputPortTableModel) {
            InputPortTableModel cm = (InputPortTableModel) table.getModel();
            if (cm != null) {
                int rowForModel = table.convertRowIndexToModel(row);
                // The column is passed as given, so different columns of one row can report
                // different statuses.
                RemotePortID pl = cm.getPortIDAtRowCol(rowForModel, column);
                if (pl != null) {
                    GenericPortDescriptor pds = cm.getEditablePort(pl);
                    if (pds != null) {
                        return pds.getPortStatus();
                    }
                }
            }
        }
        // Reached when the port ID or its descriptor is missing.
        return DestinationInformation.IOHydraStatus.NotDefined;
    }
}
