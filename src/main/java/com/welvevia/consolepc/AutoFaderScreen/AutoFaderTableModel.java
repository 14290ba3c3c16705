/*
 * Serves as the Swing table model for the AutoFader list, where each row is one controlled fader
 * and the label column is merged across consecutive rows that share an AutoFader ID. Cell values
 * come from the trigger table handed to refreshTable, which also rebuilds the span attributes. The
 * row count reads the AutoFaderModel's table directly, so the two agree only once refreshTable has
 * been given the table the model holds. Only the label cell is editable: edits go out through
 * AutoFaderModel.changeName as desk commands and do not change the displayed data themselves.
 */
package com.welvevia.consolepc.AutoFaderScreen;

import com.welvevia.adv.datatypes.AFControlledFader;
import com.welvevia.adv.datatypes.AutoFaderTriggerTable;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.gui.table.AttributiveCellTableModel;
import com.welvevia.panel.gui.table.AutoColumnWidth;
import com.welvevia.panel.gui.table.CellAttribute;
import com.welvevia.panel.gui.table.CellSpan;
import com.welvevia.panel.gui.table.DefaultCellAttribute;
import com.welvevia.panel.gui.table.EditorModel;
import com.welvevia.panel.gui.table.RowKeeper;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.FixedLengthEditor;

import java.util.Arrays;
import java.util.List;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;

public class AutoFaderTableModel extends AbstractTableModel implements AttributiveCellTableModel, AutoColumnWidth, RowKeeper, EditorModel {

	private static final long serialVersionUID = 3435798413748220650L;
	private static final int MAX_CHARS_FOR_AUTO_FADER_LBL = 25; //max chars for auto fader label.
	private static final String DEFAULT_LABEL_PREFIX = "AutoFader "; //when the old label is deleted it uses this as a default.
	// Note: THE ENUM NAME IS NOT SHOWN ANYWHERE IT IS JUST A REFERENCE TO THE ORDER PLACEMENT
	public enum AutoFaderCols {
		/**
		 * DEFAULT_ERROR must remain the last constant, since getColumnCount excludes the final one
		 * and leaves three columns. The ordinal of AUTO_FADER_LABEL, 0, is the column used for
		 * spans, editing and the editor.
		 */
		AUTO_FADER_LABEL("AutoFader Label", "WWWWWWWWWW"),
		LAYER("Lyr", "WWWW"),
		FADER("Fader", "WWWWWWW"),
		DEFAULT_ERROR("Error", "");

		private String colName;
		private String colWidth;

		private AutoFaderCols(String name, String colWidth) {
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

	/**
	 * A new instance replaces this on each refreshTable, so a reference obtained earlier from
	 * getCellSpan or getCellAttribute no longer reflects the current table.
	 */
	protected DefaultCellAttribute cellAtt;
	private AutoFaderModel autoFaderModel;
	/**
	 * Set only by refreshTable. Until then getValueAt finds no controlled fader, and every cell is
	 * blank.
	 */
	private AutoFaderTriggerTable autoFaderTriggerTable;

	public AutoFaderTableModel(AutoFaderModel afModel) {
		this.autoFaderModel = afModel;
		// Before any trigger table exists, the attributes are sized for 256 rows, matching the row
		// count that getRowCount reports in that case.
		cellAtt = new DefaultCellAttribute(256, AutoFaderCols.values().length);
		// The model's table may still be null at this point, in which case no spans are set.
		initCellAtt(afModel.getAutoFaderTriggerTable());

	}

	/*
	 * (non-Javadoc)
	 * @see com.welvevia.panel.gui.table.AutoColumnWidth#getColumnWidth(int)
	 */
	public Object getColumnWidth(int columnIndex) {
		if (columnIndex < getColumnCount()) {
			return AutoFaderCols.values()[columnIndex].getColWidth();
		} else {
			IndexOutOfBoundsException e = new IndexOutOfBoundsException();
			WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, e.getStackTrace()[0]);
			return AutoFaderCols.DEFAULT_ERROR.getColWidth();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	public int getColumnCount() {
		return AutoFaderCols.values().length - 1;
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	public int getRowCount() {
		// 256 rows are reported while the model has no trigger table yet.
		return autoFaderModel.getAutoFaderTriggerTable() == null ? 256 : autoFaderModel.getAutoFaderTriggerTable().getRowCount();
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#getColumnName(int)
	 */
	public String getColumnName(int col) {
		if (col < getColumnCount()) {
			return AutoFaderCols.values()[col].toString();
		}
		else {
			IndexOutOfBoundsException e = new IndexOutOfBoundsException();
			WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, e.getStackTrace()[0]);
			return AutoFaderCols.DEFAULT_ERROR.toString();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		Object retData = "";
		AutoFaderCols col = null;
		if (columnIndex < getColumnCount()) {
			col = AutoFaderCols.values()[columnIndex];

			AFControlledFader controlledFader = getAFControlledFader(rowIndex);
			if (controlledFader != null) {

				switch (col) {
				case AUTO_FADER_LABEL:
					// The label comes from the trigger display entry looked up by this row's
					// AutoFader ID, so every row of one AutoFader shows the same name.
					retData = autoFaderTriggerTable.getAutoFaderTriggerDisplayEntries().get(controlledFader.getAutoFaderID()).getAutoFaderName();
					break;
				case LAYER:
					int layerNum = controlledFader.getLayerNumber();

					// A layer or fader number of -1 marks an unset value and is shown blank. Any
					// other layer number indexes DeskConstants.LayerNumber by ordinal to get its
					// description.
					if (layerNum == -1) {
						retData = "";
					} else {
						retData = DeskConstants.LayerNumber.values()[layerNum].getDescription();
					}

					break;
				case FADER:
					if (controlledFader.getFaderNumber() == -1) {
						retData = "";
					} else {
						retData = controlledFader.getFaderName();
					}
					break;
				}

			}

		} else {
			IndexOutOfBoundsException e = new IndexOutOfBoundsException();
			WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, e.getStackTrace()[0]);
		}
		return retData;

	}

	private AFControlledFader getAFControlledFader(int rowIndex) {
		AFControlledFader afcf = null;
		// Rows beyond the controlled-fader list give null and therefore blank cells. This can
		// happen because getRowCount comes from the model's table, not from this field.
		if (autoFaderTriggerTable != null && rowIndex < autoFaderTriggerTable.getAfControlledFaders().size()){
			afcf = autoFaderTriggerTable.getAfControlledFaders().get(rowIndex);
		}
		return afcf;
	}

	public CellSpan getCellSpan() {
		return cellAtt;
	}

	public CellAttribute getCellAttribute() {
		return cellAtt;
	}

	protected void initCellAtt(AutoFaderTriggerTable autoFaderTriggerTable) {
		if (autoFaderTriggerTable == null){
			return;
		}

		List<AFControlledFader> afControlledFaders = autoFaderTriggerTable.getAfControlledFaders();

		// Starting at Integer.MAX_VALUE makes the first entry open a new group, so the first
		// combine call receives an empty row array. For example, IDs 0,0,1,2,2,2 merge label rows
		// {0,1}, {2} and {3,4,5}.
		int lastAutoID = Integer.MAX_VALUE;

		int pos = 0;
		int[] rows = new int[0];

		for (AFControlledFader afControlledFader : afControlledFaders) {
			if (afControlledFader.getAutoFaderID() == lastAutoID) {
				// not a new autoFader so add to span
				rows = Arrays.copyOf(rows, rows.length + 1);
				rows[rows.length - 1] = pos;
			} else {
				// new autofader
				cellAtt.combine(rows, new int[] { AutoFaderCols.AUTO_FADER_LABEL.ordinal() });
				lastAutoID = afControlledFader.getAutoFaderID();
				rows = new int[] { pos };
			}
			pos++;
		}

		// The final run has no following ID to close it, so it is combined after the loop.
		cellAtt.combine(rows, new int[] { AutoFaderCols.AUTO_FADER_LABEL.ordinal() });
	}

	public void refreshTable(AutoFaderTriggerTable triggerTable) {
		this.autoFaderTriggerTable = triggerTable;
		cellAtt = new DefaultCellAttribute(triggerTable.getRowCount(), AutoFaderCols.values().length);
		initCellAtt(autoFaderTriggerTable);
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		boolean retData = false;
		if (columnIndex == AutoFaderCols.AUTO_FADER_LABEL.ordinal()) {
			retData = true;
		}
		return retData;
	}

	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		if (columnIndex == AutoFaderCols.AUTO_FADER_LABEL.ordinal()) {
			//check for an empty string...if its empty use the default label with the autofader's number
			if (!value.equals("")) {
				autoFaderModel.changeName(rowIndex, (String) value);
			}else if (getAFControlledFader(rowIndex) != null) {
				autoFaderModel.changeName(rowIndex, DEFAULT_LABEL_PREFIX+Integer.toString(getAFControlledFader(rowIndex).getAutoFaderID()+1));
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.welvevia.panel.gui.table.RowKeeper#isMaintainSelection()
	 */
	public boolean isMaintainSelection() {
		return true;
	}

	@Override
	public TableCellEditor getEditor(int column) {
		TableCellEditor editor = null;
		if (column == AutoFaderCols.AUTO_FADER_LABEL.ordinal()) {
			// Only the label column gets an editor, which limits input to 25 characters. Other
			// columns get null.
			editor = new FixedLengthEditor(MAX_CHARS_FOR_AUTO_FADER_LBL);
		}
		return editor;
	}
}
