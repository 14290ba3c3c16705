/*
 * Widens a table selection so that each selected cell outside the connected-destinations column
 * pulls in every column from that cell's column up to the connected-destinations column. It also
 * adds either the whole row range the model associates with the cell, or just the cell's own row.
 * The scan covers the rectangle from the first selected row and column to the largest selected
 * indices. Each cell's additions are bracketed by switching value-is-adjusting on and off for both
 * the row and column selection models.
 */
package com.welvevia.consolepc.io.selectors;

import com.welvevia.consolepc.io.model.table.ConnectedDestinationsModel;
import com.welvevia.consolepc.io.model.util.RangeRows;
import com.welvevia.panel.gui.table.AutoWidthTable;

public class ConnectedDestinationTableSelection{
	
	private ConnectedDestinationsModel model;
	
	public ConnectedDestinationTableSelection(ConnectedDestinationsModel model){
		this.model = model;
	}
	
	public void tableSelectionChanged(final  AutoWidthTable table) {
		
		final int rowIndexStart = table.getSelectedRow();
		final int colIndexStart = table.getSelectedColumn();
		final int rowIndexEnd = table.getSelectionModel().getMaxSelectionIndex();
		final int colIndexEnd= table.getColumnModel().getSelectionModel().getMaxSelectionIndex();
		final int connectedDestinationsColumn = model.getConnectedDestinationsColumn();
		
		// getSelectedRow and getSelectedColumn give the smallest selected index, so the loops walk
		// from the minimum to the maximum selected index and test each cell with isCellSelected.
		for(int row = rowIndexStart; row <= rowIndexEnd; ++row){
			for(int column = colIndexStart; column <= colIndexEnd; ++column){
				if(table.isCellSelected(row, column)){
					if(column != connectedDestinationsColumn){
						TableSelectionUtils.setValueIsAdjusting(table, true);
		                RangeRows range = model.getRangeAssociated(row, column);
		                if(range != null){
		                	//select all the associated groups ranges
		                	TableSelectionUtils.selectRangeColumns(table, column, connectedDestinationsColumn);
		                	// range.end is exclusive, so a range with start 4 and end 7 selects
		                	// rows 4, 5 and 6.
		                	for(int i=range.start; i< range.end; ++i){
		                		TableSelectionUtils.selectRow(table, i);
		                	}
		                }
		                else{
		                	//select just one row
		                	TableSelectionUtils.selectRangeColumns(table, column,  connectedDestinationsColumn);
		                	TableSelectionUtils.selectRow(table, row);
		                }
		                TableSelectionUtils.setValueIsAdjusting(table, false);
					
					}
				}
			}
		}
	}
}
