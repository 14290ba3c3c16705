/*
 * Input insert table that shows the sorted entities from its base class, with columns taken from
 * InsertCols. Column indexes map to enum ordinals. An index at or past the column count is logged
 * as mismatched data and mapped to DEFAULT_ERROR, which getValueAt turns into an empty cell.
 */
package com.welvevia.consolepc.inserts.model.table;

import com.welvevia.adv.datatypes.InsertListEntity;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;

public class InputInsertTableModel extends AbstractInsertTableModel {
	private static final long serialVersionUID = 6227833622373029406L;

	@Override
	public int getColumnCount() {
		// One fewer than the number of InsertCols constants, so the final constant's index is
		// never a valid column.
		return InsertCols.values().length - 1; //don't including set ID
	}

	@Override
	public String getColumnName(int col) {
		if (col < getColumnCount()) {
			return InsertCols.values()[col].toString(); //don't including set ID
		}
		else {
			// The exception is never thrown. It is built only so its top stack frame can be logged
			// as the place of the bad index.
			IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
			WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
			return InsertCols.DEFAULT_ERROR.toString();
		}
	}

	private InsertCols getColumnEnum(int columnIndex) {
		if (columnIndex < getColumnCount()) {
			return InsertCols.values()[columnIndex]; //don't including set ID
		}
		else {
			IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
			WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
			return InsertCols.DEFAULT_ERROR;
		}
	}

	/**
	 * Returns the plain ordinal, with no check against getColumnCount.
	 */
	public int getColumnIndex(InsertCols column) {
		return column.ordinal();
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		String value = "";
		InsertCols col = getColumnEnum(columnIndex);

		if (col == InsertCols.DEFAULT_ERROR) {
			return value;
		}

		InsertListEntity insert = getInsertAtRow(rowIndex);
		// A row outside the sorted list is logged and shown as "".
		if (insert == null) {
			IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
			WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
			return value;
		}

		// Constants without a case leave the value as "".
		switch (col) {
			case ID:
				value = Integer.toString(insert.getInsertId());
				break;
			case NAME:
				value = insert.getInsertName();
				break;

			case SET_ID:
				value = Integer.toString(insert.getInsertSetId());
				break;
		}
		return value;
	}

	public Object getColumnWidth(int columnIndex) {
		// An out-of-range index yields DEFAULT_ERROR's width instead of throwing.
		InsertCols colValue = getColumnEnum(columnIndex);
		return colValue.getColWidth();
	}

}
