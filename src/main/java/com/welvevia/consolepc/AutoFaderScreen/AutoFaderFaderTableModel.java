/*
 * Serves as the Swing table model for the fader list of the AutoFader screen, reading every row
 * from the AutoFaderViewEntry held by the shared AutoFaderModel, so the row count and cell values
 * follow whatever entry that model last received. The column order, header text and width strings
 * all come from the AutoFaderFaderCols constants by ordinal. A request for a column past the last
 * real one is logged and answered with the DEFAULT_ERROR header or width, or an empty value,
 * instead of throwing.
 */
package com.welvevia.consolepc.AutoFaderScreen;

import com.welvevia.adv.datatypes.AutoFaderViewEntry;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.gui.table.AutoColumnWidth;
import com.welvevia.panel.gui.table.RowKeeper;

import javax.swing.table.AbstractTableModel;

public class AutoFaderFaderTableModel extends AbstractTableModel
		implements AutoColumnWidth, RowKeeper {

	private static final long serialVersionUID = 2265686586049313378L;
	// Note: THE ENUM NAME IS NOT SHOWN ANYWHERE IT IS JUST A REFERENCE TO THE ORDER PLACEMENT
	public enum AutoFaderFaderCols {
		/**
		 * Column order is the constant order. DEFAULT_ERROR must stay last because getColumnCount
		 * drops the final constant, which leaves five visible columns.
		 */
		LAYER("Lyr", "WW"),
		FDR("Fdr", "WWWW"),
		LABEL("Label", "WWWW"),
		TYPE("Type / width", "WWWW"),
		AUTOFADER("AutoFader", "WWWWWWW"),
		DEFAULT_ERROR("Error", "");

		private String colName;
		private String colWidth;

		private AutoFaderFaderCols(String name, String colWidth) {
			this.colName = name;
			this.colWidth = colWidth;
		}

		public String getColWidth() {
			return colWidth;
		}

		public String toString() {
			return colName;
		}
	}

	private AutoFaderModel autoFaderModel;

	public AutoFaderFaderTableModel(AutoFaderModel afModel) {
		this.autoFaderModel = afModel;
	}

	/*
	 * (non-Javadoc)
	 * @see com.welvevia.panel.gui.table.AutoColumnWidth#getColumnWidth(int)
	 */
	public Object getColumnWidth(int columnIndex) {
		if (columnIndex < getColumnCount()) {
			return AutoFaderFaderCols.values()[columnIndex].getColWidth();
		} else {
			// The exception is never thrown. It is built only so that its top stack frame, this
			// method, can be logged as the place of the mismatch.
			IndexOutOfBoundsException e = new IndexOutOfBoundsException();
			WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, e.getStackTrace()[0]);
			return AutoFaderFaderCols.DEFAULT_ERROR.getColWidth();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	public int getColumnCount() {
		return AutoFaderFaderCols.values().length - 1;
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	public int getRowCount() {
		// The row count is the size of the view entry's table entry list, so it tracks the last
		// entry pushed through AutoFaderModel.dataChange.
		return autoFaderModel.getAutoFaderViewEntry().getAutoFaderViewTableEntryList().size();
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#getColumnName(int)
	 */
	public String getColumnName(int col) {
		if (col < getColumnCount()) {
			return AutoFaderFaderCols.values()[col].toString();
		}
		else {
			IndexOutOfBoundsException e = new IndexOutOfBoundsException();
			WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, e.getStackTrace()[0]);
			return AutoFaderFaderCols.DEFAULT_ERROR.toString();
		}
	}

	public AutoFaderModel getAutoFaderModel() {
		return autoFaderModel;
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		// A bad column, a null view entry or a null row entry all fall through to this empty
		// string.
		Object retData = "";
		AutoFaderFaderCols col = null;
		if (columnIndex < getColumnCount()) {
			col = AutoFaderFaderCols.values()[columnIndex];
			AutoFaderViewEntry autoFaderViewEntry = autoFaderModel.getAutoFaderViewEntry();
			if (autoFaderViewEntry != null) {
				retData = "";
				AutoFaderViewEntry.AutoFaderViewTableEntry aftte = autoFaderViewEntry.getAutoFaderViewTableEntry(rowIndex);
				if (aftte != null) {
					switch (col) {
					case AUTOFADER:
						retData = aftte.getMAutoFaderName().getStringData();
						//to blank out none options
						if ( ( (String) retData ).equalsIgnoreCase("None")) {
							retData = "";
						}
						break;
					case FDR:
						retData = aftte.getMFaderName().getStringData();
						break;
					case LABEL:
						retData = aftte.getFaderLabel().getStringData();
						break;
					case LAYER:
						// Layer ordinals 0 and 1 both display as "1". For example, ordinal 0 gives
						// "1" and ordinal 3 gives "3".
						int layer = aftte.getMFaderLayer().ordinal();
						if (layer == 0) {
							layer = 1;
						}
						retData = String.valueOf(layer);
						break;
					case TYPE:
						retData = aftte.getTypeString();
						break;
					}
				}
			}
		} else {
			IndexOutOfBoundsException e = new IndexOutOfBoundsException();
			WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, e.getStackTrace()[0]);
		}
		return retData;

	}

	/* (non-Javadoc)
	 * @see com.welvevia.panel.gui.table.RowKeeper#isMaintainSelection()
	 */
	public boolean isMaintainSelection() {
		return true;
	}

}
