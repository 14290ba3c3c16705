/*
 * Supplies the single-column source table for the sync screen, taking each row's description from
 * the SyncModel's list of sync sources. The SyncCols enum holds each column's header and a width
 * string, which getColumnWidth returns. Its last constant, DEFAULT_ERROR, is left out of the
 * column count and stands in for any column index at or beyond that count. Bad column or row
 * indices are logged, and the method returns an empty cell or the error column's name rather than
 * throwing.
 */
package com.welvevia.consolepc.config;

import com.welvevia.adv.datatypes.SyncSource;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.gui.table.AutoColumnWidth;

import javax.swing.table.AbstractTableModel;

public class SyncSourceTableModel extends AbstractTableModel implements AutoColumnWidth
{
	private static final long serialVersionUID = 7749504061714093584L;

	private SyncModel syncModel;

	enum SyncCols {
		SOURCE("Source","WWWWWWWWWWWWWWWWWWWW"),
		DEFAULT_ERROR("Error","");
	
	private String columnName;
	private String columnWidth;

	SyncCols(String columnName, String columnWidth){
		setColumnName(columnName);
		setColumnWidth(columnWidth);
	}

	public String getColumnName(){
		return columnName;
	}
	public void setColumnName(String columnName){
		this.columnName = columnName;
	}
	public String getColumnWidth(){
		return columnWidth;
	}
	public void setColumnWidth(String columnWidth){
		this.columnWidth = columnWidth;
	}

	public String toString(){
		return columnName;
	}
}

public SyncSourceTableModel(SyncModel syncModel)
{
	setSyncModel(syncModel);
}

public SyncModel getSyncModel()
{
	return syncModel;
}

public void setSyncModel(SyncModel syncModel)
{
	this.syncModel = syncModel;
}

public Object getColumnWidth( int columnIndex )
{
	SyncCols colValue = getColumnEnum(columnIndex);		
	return colValue.getColumnWidth();
}

@Override
public int getColumnCount()
{
	// Subtracting one hides DEFAULT_ERROR, so the two constants give one visible column.
	return SyncCols.values().length - 1;
}

@Override
public int getRowCount()
{
	// Zero rows when the model or either list level is null, so an empty table shows instead of an
	// exception.
	int rowCount = 0; 
	if ( syncModel != null && syncModel.getSyncSources() != null &&
			syncModel.getSyncSources().getSyncSources() != null)
	{
		rowCount = syncModel.getSyncSources().getSyncSources().size();
	}
	return rowCount;
}

@Override
public Object getValueAt(int rowIndex, int columnIndex)
{
	String value = "";
	SyncCols syncCols = getColumnEnum(columnIndex);
	
	if (syncCols == SyncCols.DEFAULT_ERROR)
	{
		return value;
	}
	
	SyncSource syncSource = null;
	// Out-of-range rows are logged and give an empty string; this check assumes getSyncSources()
	// is non-null.
	if ( rowIndex > -1 && rowIndex < syncModel.getSyncSources().getSyncSources().size() )
	{
		syncSource = syncModel.getSyncSources().getSyncSource(rowIndex);
	}
	else
	{
		IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
		// Only the top stack frame is logged, marking where the mismatch was found.
		WelveviaLogger.error(LoggingCategory.MISMATCH_DATA,exception.getStackTrace()[0]);
		return value;
	}

	switch(syncCols)
	{
		case SOURCE:
			value = syncSource.getDescription();
			break;
		default:
			break;
	}

	return value;
}

/**
 * Converts the column index to corresponding enum.
 */
private SyncCols getColumnEnum(int columnIndex)
{
	  // Indices at or beyond getColumnCount map to DEFAULT_ERROR after logging, so getValueAt
	  // returns an empty cell for them.
	  if ( columnIndex < getColumnCount() )
	  {
		  return SyncCols.values()[columnIndex];
	  }
	  else
	  {
		    IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
		    WelveviaLogger.error(LoggingCategory.MISMATCH_DATA,exception.getStackTrace()[0]);
	  }
	  return SyncCols.DEFAULT_ERROR;

}

@Override
public String getColumnName(int col) {

	String value;
	if ( col < getColumnCount() )
	{
		value = SyncCols.values()[col].getColumnName();
	}
	else
	{
		IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
	    WelveviaLogger.error(LoggingCategory.MISMATCH_DATA,exception.getStackTrace()[0]);
	    value = SyncCols.DEFAULT_ERROR.toString();
	}
	
	return value;
	}

}
