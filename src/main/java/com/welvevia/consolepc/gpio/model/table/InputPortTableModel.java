/*
 * Presents a list of input port entries as a Swing table, either one entry per row or, when
 * viewAsPairs() is true, two consecutive entries per row. The column set comes from
 * InputPortCols.values(getView()), so every column index is only meaningful for the current view.
 * Each cell is resolved through getPortIDAtRowCol and getEditablePort, then formatted by column.
 * setupTable must receive the JTable to size its columns and install an InputPortTableRenderer,
 * which calls back into getPortIDAtRowCol to fetch port status. The model also acts as a patch
 * source for every destination type except HP_INPUTS.
 */
package com.welvevia.consolepc.gpio.model.table;

import com.welvevia.adv.datatypes.GenericPortDescriptor;
import com.welvevia.adv.datatypes.InputPortDescriptor;
import com.welvevia.adv.datatypes.ListEntity;
import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.consolepc.PatchSrcModel;
import com.welvevia.consolepc.gpio.renderer.InputPortTableRenderer;
import com.welvevia.consolepc.io.PatchDestinationType;
import com.welvevia.consolepc.io.model.ModularIOEventModel;
import com.welvevia.consolepc.io.model.table.AbstractPortTableModelMonoStereo;
import com.welvevia.consolepc.io.renderer.WelveviaColumnRenderer;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.util.DeskConstants;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class InputPortTableModel extends AbstractPortTableModelMonoStereo implements PatchSrcModel {

	private static final long serialVersionUID = 1588068360536410197L;

	/**
	 * Shared event model, consulted in getValueAt to decide whether the DIAG column uses the
	 * modular diagnostic string.
	 */
	private ModularIOEventModel modularIOListenerModel = ModularIOEventModel.getInstance();

	/**
	 * Default model for table
	 *
	 */
	public static final int INPUT_PORT = 0;

	/**
	 * Model for inputports table with aliases instead of left and right
	 *
	 */
	public static final int INPUT_PORT_ALIAS = 1;

	/**
	 * declares the model type.
	 */
	private int modelType = INPUT_PORT;

	private JTable table;

	/**
	 * Tracks the view, because the column array is rebuilt from getView() on each call.
	 */
	@Override
	public int getColumnCount() {
		return getPortColsValues().length;
	}

	@Override
	public String getColumnName(int col) {
		// Negative indices are not filtered here; only indices at or past the column count reach
		// the error branch.
		if (col < getColumnCount()) {
			if (modelType == INPUT_PORT_ALIAS && (getPortColsValues()[col].equals(InputPortCols.LEFT_PORT_NAME)
					|| getPortColsValues()[col].equals(InputPortCols.RIGHT_PORT_NAME))) {
				return "Alias";
			}
			return getPortColsValues()[col].toString();
		}

		//if i get here then this is an invalid request
		IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
		// Logs only the top stack frame of a fresh exception, which records where the bad request
		// was detected, and returns the error column's text instead of throwing.
		WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
		return InputPortCols.DEFAULT_ERROR.toString();
	}

	private InputPortCols[] getPortColsValues() {
		return InputPortCols.values(getView());
	}

	public InputPortCols getColumnEnum(int columnIndex) {
		// Any index outside the current view's columns maps to DEFAULT_ERROR, which callers treat
		// as "no such column".
		if (columnIndex > -1 && columnIndex < getColumnCount()) {
			return getPortColsValues()[columnIndex];
		}
		return InputPortCols.DEFAULT_ERROR;
	}

	public int getColumnIndex(InputPortCols column) {
		return InputPortCols.getIndex(getView(), column);
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		String value = "";
		InputPortCols col = getColumnEnum(columnIndex);
		if (col == InputPortCols.DEFAULT_ERROR) {
			return value;
		}
		// The port is found per cell, so in pair view the left and right name columns of one row
		// can show different ports.
		GenericPortDescriptor port = getEditablePort(getPortIDAtRowCol(rowIndex, columnIndex));
		if (port == null) {
			return value;
		}

		switch (col) {
			case LEFT_PORT_NAME:
			case RIGHT_PORT_NAME:
				if (port.isAliased()) {
					value = port.getAliasName();
				} else {
					value = port.getPortName();
				}
				break;
			case MIC_OPEN:
				// The cast below relies on the Input IO style meaning the descriptor is an
				// InputPortDescriptor.
				if (port.getIOStyle().equals(DeskConstants.IOStyleID.Input)) {
					value = "<HTML>" + ((InputPortDescriptor) port).getMicOpenDesc();
					// In pair view the text becomes "<HTML>left/right </HTML>". In single view no
					// closing tag is appended.
					if (viewAsPairs()) {
						RemotePortID portID = getPortIDAtRowCol(rowIndex, this.getColumnIndex(InputPortCols.RIGHT_PORT_NAME));

						if (portID != null) {
							GenericPortDescriptor rightPort = getEditablePort(portID);
							if (rightPort != null) {
								value = value + "/";
								if (rightPort instanceof InputPortDescriptor) {
									value = value + ((InputPortDescriptor) rightPort).getMicOpenDesc();
								}
								else {
									WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error("Wierd input type -->" + rightPort);
								}
							}
						}
						value = value + " </HTML>";
					}
				}
				break;
			case TYPE:
				value = port.getPortType().toString();
				// Matching types are shown once; differing ones are joined, for example "A" and
				// "B" give "A/B".
				if (viewAsPairs()) {
					RemotePortID portID = getPortIDAtRowCol(rowIndex, this.getColumnIndex(InputPortCols.RIGHT_PORT_NAME));

					if (portID != null) {
						GenericPortDescriptor rightPort = getEditablePort(portID);
						if (rightPort != null) {
							String rightDesc = rightPort.getPortType().toString();
							if (!value.equals(rightDesc)) {
								value = value + "/" + rightDesc;
							}
						}
					}

				}
				break;
			case DESC:
				value = port.getDesc();
				break;
			case DIAG:
				// For a non-modular port the fallback is "hardwareId : type : n", where n is the
				// 0-based port index plus 1, so index 0 on hardware 12 gives "12 : type : 1".
				if (modularIOListenerModel.checkForModularIO(Long.toString(port.getPortID().getHardwareId()))) {
					value = port.toModularDiagString(true);
				}
				else {
					value = Long.toString(port.getPortID().getHardwareId())
							+ " : " + port.getPortType() + " : " + (port.getPortID().getPortIndex() + 1);
				}
				break;
			default:
				value = "";
				break;
		}
		return value;
	}

	public Object getColumnWidth(int columnIndex) {
		InputPortCols colValue = getColumnEnum(columnIndex);
		return colValue.getColWidth();
	}

	@Override
	public void setupTable(JTable newTable) {
		// Kept so the model holds a reference to the table it configured.
		table = newTable;
		WelveviaColumnRenderer.removeHeaderRenderers(newTable);
		List<Integer> columnsToColour = new ArrayList<Integer>();
		List<Integer> columnsToAddIcon = new ArrayList<Integer>();
		TableColumnModel cModel = newTable.getColumnModel();

		// The TYPE column is clamped to 40 to 80 pixels wide, and MIC_OPEN is narrowed to about 30
		// when the view contains it.
		if (cModel.getColumnCount() > InputPortCols.TYPE.ordinal()) {
			int size = 80;
			TableColumn column = cModel.getColumn(InputPortCols.getIndex(getView(), InputPortCols.TYPE));
			column.setMinWidth(size / 2);
			column.setMaxWidth(size);
			column.setWidth(size);
			column.setPreferredWidth(size);
			if (InputPortCols.getIndex(getView(), InputPortCols.MIC_OPEN) != -1
					&& cModel.getColumnCount() > InputPortCols.getIndex(getView(), InputPortCols.MIC_OPEN)) {
				size = 30;
				column = cModel.getColumn(InputPortCols.getIndex(getView(), InputPortCols.MIC_OPEN));
				column.setWidth(size);
				column.setPreferredWidth(size);
			}
		}

		// Each name column present in the view gets a minimum width of 120 and is listed for the
		// colouring renderer.
		if (InputPortCols.getIndex(getView(), InputPortCols.LEFT_PORT_NAME) != -1) {
			columnsToColour.add(InputPortCols.getIndex(getView(), InputPortCols.LEFT_PORT_NAME));
			if (cModel.getColumnCount() > InputPortCols.getIndex(getView(), InputPortCols.LEFT_PORT_NAME)) {
				int size = 120;
				TableColumn column = cModel.getColumn(InputPortCols.getIndex(getView(), InputPortCols.LEFT_PORT_NAME));
				column.setMinWidth(size);
				column.setWidth(size);
				column.setPreferredWidth(size);
			}
		}

		if (InputPortCols.getIndex(getView(), InputPortCols.RIGHT_PORT_NAME) != -1) {
			columnsToColour.add(InputPortCols.getIndex(getView(), InputPortCols.RIGHT_PORT_NAME));
			if (cModel.getColumnCount() > InputPortCols.getIndex(getView(), InputPortCols.RIGHT_PORT_NAME)) {
				int size = 120;
				TableColumn column = cModel.getColumn(InputPortCols.getIndex(getView(), InputPortCols.RIGHT_PORT_NAME));
				column.setMinWidth(size);
				column.setWidth(size);
				column.setPreferredWidth(size);
			}
		}


		if (!columnsToColour.isEmpty()) {
			// Installed as the default renderer for Object, so it renders every column whose class
			// resolves to Object, not only the listed ones.
			newTable.setDefaultRenderer(Object.class, getRenderer(columnsToColour));
		}

		if (!columnsToAddIcon.isEmpty()) {
			WelveviaColumnRenderer.setIconHeaders(newTable, columnsToAddIcon, "images/io/smallfemale2.gif");
		}
	}

	@Override
	public WelveviaColumnRenderer getRenderer(List<Integer> columns) {
		return new InputPortTableRenderer(columns);
	}

	@Override
	public GenericPortDescriptor getEditablePortAtRow(int rowIndex) {
		// rowIndex here is an index into listEntities, not a table row. Any out-of-range index,
		// including -1, yields null.
		if (!listEntities.isEmpty()) {
			if (listEntities.size() > rowIndex && rowIndex > -1) {
				return listEntities.get(rowIndex).getPortDesc();
			}
		}
		else {
			return null;
		}

		return null;
	}

	@Override
	public RemotePortID getPortIDAtRowCol(int inputRow, int inputCol) {
		InputPortCols col = getColumnEnum(inputCol);
		if (col == InputPortCols.DEFAULT_ERROR) {
			return null;
		}
		else {
			int listIndex;
			// In pair view each row covers entries 2*row and 2*row+1. A name column adds its index
			// minus 1, so with the left name at column 1 and the right at column 2, row 2 gives
			// entries 4 and 5. Every other column resolves to the left entry.
			if (viewAsPairs()) {
				listIndex = (2 * inputRow);
				if (col.equals(InputPortCols.LEFT_PORT_NAME) || col.equals(InputPortCols.RIGHT_PORT_NAME)) {
					//as we are in pairs, if its one of these that have been clicked add +1 to the start of the index in the list,
					//to account for the fact that col total is 1 in this case.
					listIndex = listIndex + inputCol - 1;
				}
			}
			else {
				listIndex = inputRow;
			}
			GenericPortDescriptor patchPort = getEditablePortAtRow(listIndex);
			GenericPortDescriptor descriptor = null;
			if (patchPort != null) {
				descriptor = patchPort;
			}
			if (descriptor != null) {
				return descriptor.getPortID();
			}
		}
		return null;
	}

	@Override
	public int getRowCount() {
		// An odd entry count adds a row with only a left port: 5 entries in pair view give 5/2 +
		// 5%2 = 3 rows.
		return viewAsPairs() ? ((listEntities.size() / 2) + (listEntities.size() % 2)) : listEntities.size();
	}

	/* (non-Javadoc)
	 * @see com.welvevia.consolepc.PatchSrcModel#isPatchSource(int, int)
	 */
	@Override
	public boolean isPatchSource(int row, int col) {
		// Every cell counts as a patch source, whatever the row or column.
		return true;
	}

	/* (non-Javadoc)
	 * @see com.welvevia.consolepc.PatchSrcModel#isEnabled(com.welvevia.consolepc.io.PatchDestinationType)
	 */
	@Override
	public boolean isEnabled(PatchDestinationType type) {
		// Headphone inputs are the only destination type this source is disabled for.
		if (type == PatchDestinationType.HP_INPUTS) {
			return false;
		}
		return true;
	}

	/**
	 * Gets the model type for this table.
	 * @return the model type
	 */
	public int getModelType() {
		return this.modelType;
	}

	/**
	 * Sets the type model for this table.
	 * @param piModelType the model type
	 */
	public void setModelType(int piModelType) {
		this.modelType = piModelType;
	}

	public boolean isPatchColumn(int column) {
		return (column == getPortColumn());
	}

	public List<Integer> getRowsForPort(GenericPortDescriptor port) {
		List<Integer> rows = new ArrayList<>();
		// Matches by equals on each entry's descriptor and returns list indices, so duplicates
		// produce several indices.
		for (int i = 0; i < listEntities.size(); i++) {
			ListEntity entity = listEntities.get(i);
			if (entity.getPortDesc().equals(port)) {
				rows.add(i);
			}
		}
		return rows;
	}

	/**
	 * The left port-name column is the patch column, and it is -1 when the view lacks that column.
	 */
	public int getPortColumn() {
		return getColumnIndex(InputPortCols.LEFT_PORT_NAME);
	}
}
