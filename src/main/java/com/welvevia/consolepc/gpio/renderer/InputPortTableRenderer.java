/*
 * Renders input port table cells, colouring the columns passed in by the model. It finds each
 * cell's port status by converting the view row to a model row, then resolving the port through
 * the model's getPortIDAtRowCol and getEditablePort. It falls back to NotDefined when the table's
 * model is not an InputPortTableModel or no port matches.
 */
package com.welvevia.consolepc.gpio.renderer;

import com.welvevia.adv.datatypes.DestinationInformation;
import com.welvevia.adv.datatypes.GenericPortDescriptor;
import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.consolepc.gpio.model.table.InputPortTableModel;
import com.welvevia.consolepc.io.renderer.DefaultTableRenderer;

import java.awt.Component;
import java.util.List;

import javax.swing.JTable;

public class InputPortTableRenderer extends DefaultTableRenderer {

	/**
	 * @param columns the columns to colour
	 */
	public InputPortTableRenderer(List<Integer> columns) {
		super(columns);
	}

	/* (non-Javadoc)
	 * @see com.welvevia.consolepc.io.renderer.DefaultTableRenderer#preTableCellRendererComponent(javax.swing.JTable, java.lang.Object, int)
	 */
	@Override
	protected Component preTableCellRendererComponent(JTable table, Object value, int row) {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.welvevia.consolepc.io.renderer.DefaultTableRenderer#getPortStatus(javax.swing.JTable, int, int)
	 */
	@Override
	protected DestinationInformation.IOHydraStatus getPortStatus(JTable table, int row, int column) {
		if (table.getModel() instanceof InputPortTableModel) {
			InputPortTableModel cm = (InputPortTableModel) table.getModel();
			if (cm != null) {
				// Conversion is needed because the model's pair and row arithmetic works on model
				// rows, not sorted view rows.
				int rowForModel = table.convertRowIndexToModel(row);
				RemotePortID pl = cm.getPortIDAtRowCol(rowForModel, column);
				if (pl != null) {
					GenericPortDescriptor pds = cm.getEditablePort(pl);
					if (pds != null) {
						return pds.getPortStatus();
					}
				}
			}
		}
		return DestinationInformation.IOHydraStatus.NotDefined;
	}
}
