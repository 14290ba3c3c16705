/*
 * Table model that shows one column of video rate descriptions taken from a SyncModel. Columns
 * come from the VideoCols enum, and its last constant, DEFAULT_ERROR, is not counted as a column.
 * Any column index past the real ones is logged and mapped to DEFAULT_ERROR, which gives an empty
 * cell and the header "Error". The row count is the size of the sync model's video rate list, or 0
 * when the model or the list is null.
 */
package com.welvevia.consolepc.config;

import com.welvevia.adv.datatypes.VideoRate;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.gui.table.AutoColumnWidth;

import javax.swing.table.AbstractTableModel;

public class VideoRateTableModel extends AbstractTableModel implements AutoColumnWidth {
	private static final long serialVersionUID = 3771820484095649986L;

	/**
	 * Define the columns for the table
	 * 
	 */
	enum VideoCols {
		/**
		 * The second string is sample text for AutoColumnWidth: the column is sized to fit twelve
		 * W characters.
		 */
		VIDEO_RATE("Video Rate", "WWWWWWWWWWWW"), 
		/**
		 * Must stay the last constant, since getColumnCount leaves out exactly one constant at the
		 * end.
		 */
		DEFAULT_ERROR("Error" , "");
		private String columnName;
		private String columnWidth;

		VideoCols(String st, String st2) {
			setColumnName(st);
			setColumnWidth(st2);
		}

		public String getColumnName() {
			return columnName;
		}

		public void setColumnName(String colName) {
			columnName = colName;
		}

		public String getColumnWidth() {
			return columnWidth;
		}

		public void setColumnWidth(String colWid) {
			columnWidth = colWid;
		}
		
		public String toString() {
			return columnName;
		}
	}
	
	private SyncModel syncModel;
	
	/**
	 * @param syncModel a reference to the sync model (where the video rate data is stored)
	 */
	public VideoRateTableModel(SyncModel syncModel) {
		setSyncModel(syncModel);
	}
	
	public SyncModel getSyncModel() {
		return syncModel;
	}

	public void setSyncModel(SyncModel syncModel) {
		this.syncModel = syncModel;
	}
	
	/**
	 * get the widest string in a column
	 * @param columnIndex - the column of interest
	 * @return the widest string
	 */
	public Object getColumnWidth(int columnIndex) {
		VideoCols colValue = getColumnEnum(columnIndex);
		return colValue.getColumnWidth();
	}
	
	@Override
	public int getColumnCount() {
		// With the two constants above this gives 2 - 1 = 1 column.
		return VideoCols.values().length - 1;
	}

	@Override
	public int getRowCount() {
		int rowCount = 0 ;
		// A null model, rate set or list at any level gives 0 rows rather than an exception.
		if ( syncModel != null && syncModel.getVideoRates() != null && syncModel.getVideoRates().getVideoRates() != null) {
			rowCount = syncModel.getVideoRates().getVideoRates().size();
		}
		return rowCount;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		String value = "";
		VideoCols videoCols = getColumnEnum(columnIndex);
		if ( videoCols == VideoCols.DEFAULT_ERROR) {
			return value;
		}
		VideoRate videoRate = null;
		// A row outside the list logs an error and leaves videoRate null, so the cell reads as an
		// empty string.
		if (rowIndex > -1 && rowIndex < syncModel.getVideoRates().getVideoRates().size()){
			videoRate = syncModel.getVideoRates().getVideoRate(rowIndex);
		} else {
			IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
			// Element 0 of the new exception's stack trace is this method, so the log records
			// where the mismatch happened without throwing.
			WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
		}
		
		switch (videoCols) {
		case VIDEO_RATE:
			if (videoRate != null) {
				value = videoRate.getDescription();
			}
			break;
		
		default:break;
		}
		return value;
	}

	private VideoCols getColumnEnum(int columnIndex) {
		// Indexes at or past the column count give DEFAULT_ERROR after a logged error, instead of
		// reading the enum array.
		if (columnIndex < getColumnCount()) {
		return VideoCols.values()[columnIndex];
		} else {
			IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
			WelveviaLogger.error(LoggingCategory.MISMATCH_DATA,
					exception.getStackTrace()[0]);
			return VideoCols.DEFAULT_ERROR;
		}
	}
	
	/**
	 * Works like getColumnEnum but returns the header text: "Video Rate" for column 0 and "Error"
	 * for any higher index.
	 */
	public String getColumnName(int col) {
		 if (col < getColumnCount()) {
		return VideoCols.values()[col].getColumnName();
		 } else {
		 IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
		 WelveviaLogger.error(LoggingCategory.MISMATCH_DATA,
		 exception.getStackTrace()[0]);
		 return VideoCols.DEFAULT_ERROR.toString();
		 }
	}

}
