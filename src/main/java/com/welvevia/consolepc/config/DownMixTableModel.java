/*
 * Supplies the downmix table's cells from DownMixModel, with one row for each DefaultDownMixRows
 * value and one column for each DownMixTableCols value. Level cells turn stored values into dB
 * text, and editing a row-zero label sends a GlobalDefaultsCmd instead of storing the text.
 */
package com.welvevia.consolepc.config;

import com.welvevia.adv.datatypes.DefaultDownMixRows;
import com.welvevia.adv.datatypes.DownMixData;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.DownMixDefault;
import com.welvevia.panel.comms.KLV.deskcommands.GlobalDefaultsCmd;
import com.welvevia.panel.gui.table.AutoColumnWidth;

import java.io.IOException;

import javax.swing.table.AbstractTableModel;

public class DownMixTableModel extends AbstractTableModel implements AutoColumnWidth {

	/**
	 * Stored values at or below this are shown as OFF.
	 */
	private static final int OFF = -1000;
	private DownMixModel downMixModel;

	public DownMixTableModel(DownMixModel downMixModel) {
		this.downMixModel = downMixModel;
	}

	/**
	 * Returns the column's sample text, not a number, as its width hint.
	 */
	public Object getColumnWidth(int columnIndex) {
		return DownMixTableCols.values()[columnIndex].getColWidth();
	}

	@Override
	public int getColumnCount() {
		return DownMixTableCols.values().length;
	}

	@Override
	public int getRowCount() {
		return DefaultDownMixRows.values().length;
	}

	@Override
	public String getColumnName(int col) {
		return DownMixTableCols.values()[col].toString();
	}

	/**
	 * Only the row-zero cells to the right of WELVEVIA_DEFAULT, which hold the default names, are
	 * editable.
	 */
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return (rowIndex == DefaultDownMixRows.ROW_ZERO.ordinal() && columnIndex > DownMixTableCols.WELVEVIA_DEFAULT.ordinal());
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		String value = "";
		DownMixTableCols downMixTableCols = DownMixTableCols.values()[columnIndex];
		switch (downMixTableCols) {
		case LABEL:
			value = DefaultDownMixRows.values()[rowIndex].getDescription();
			break;
		case WELVEVIA_DEFAULT:
		case DEFAULT1:
		case DEFAULT2:
		case DEFAULT3:
		case DEFAULT4:
		case DEFAULT5:
			// Always true here because LABEL is handled above. Data index is column minus one, so
			// WELVEVIA_DEFAULT reads index 0.
			if (columnIndex > 0) {
				DownMixData downMixData = downMixModel.getData(columnIndex-1);

				if (downMixData != null) {
					if (rowIndex == DefaultDownMixRows.ROW_ZERO.ordinal()) {
						// Row zero shows each default's name rather than a level.
						value = downMixData.getLoRoData().getName().getStringData();
					} else {
						int val = downMixData.getDataValue(rowIndex).getValue();
						value = stringVal(val);
					}
				}
			}
			break;
		}
		return value;
	}

	/**
	 * Values are tenths of a dB: -65 gives -6.5 dB, 0 gives 0.0 dB, and -1000 or lower gives OFF.
	 */
	private String stringVal(int val) {
		double doubleVal = val;
		double dVal = doubleVal / 10;
		String strVal = String.valueOf(dVal) + " " + "dB";
		if (val <= OFF) {
			strVal = "OFF";
		}
		return strVal;
	}

	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		// The inherited call stores nothing, so the cell shows the new text only after
		// DownMixModel's data changes and the table rereads it.
		super.setValueAt(value, rowIndex, columnIndex);
		// The label goes out as text, with level 0 and the DownMixDefault at column minus one.
		String strValue = String.valueOf(value);

		try {
			// Only row zero is editable and relates to default label
			GlobalDefaultsCmd globalDefaultsCmd = new GlobalDefaultsCmd(DefaultDownMixRows.ROW_ZERO, 0, strValue, DownMixDefault.values()[columnIndex-1]);
			ConsoleMsgDistributor.getInstance().sendDeskCommand(globalDefaultsCmd);
		} catch (IOException e) {
			WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error(e);
		}
	}

}
