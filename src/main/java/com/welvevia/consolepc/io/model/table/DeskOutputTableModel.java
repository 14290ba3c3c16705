/*
 * Table model that lists desk output ports, with one row per connected destination of each port,
 * or one row for a port without destinations. inflateRowViews rebuilds the rows, the row-to-port
 * map and two lists of row ranges together. Those ranges drive both the merged leg and name cells
 * set through the cell attributes and the range lookups used by selection and shortcut handling.
 * Values, column names and patch checks all resolve a column index through getColumnEnum.
 * Selection queries go to a DeskOutputTableModelSelection that reads this model's rows and port
 * map.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.adv.datatypes.DeskOutputPortDescriptor;
import com.welvevia.adv.datatypes.DestinationInformation;
import com.welvevia.adv.datatypes.GenericPortDescriptor;
import com.welvevia.adv.datatypes.ListEntity;
import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.consolepc.PatchSrcModel;
import com.welvevia.consolepc.io.PatchDestinationType;
import com.welvevia.consolepc.io.PatchingShortcutInfo;
import com.welvevia.consolepc.io.model.util.PortRange;
import com.welvevia.consolepc.io.model.util.RangeRows;
import com.welvevia.consolepc.io.model.util.RangeRowsUtils;
import com.welvevia.consolepc.io.renderer.WelveviaColumnRenderer;
import com.welvevia.consolepc.io.renderer.ConnectedDestinationsKeepSelection;
import com.welvevia.consolepc.io.renderer.DeskOutputTableRenderer;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.gui.table.DefaultCellAttribute;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

public class DeskOutputTableModel extends AbstractPortTableModelConnectedDestinations implements
		PatchSrcModel, PatchableSourceModel, ConnectedDestinationsKeepSelection {

	private static final long serialVersionUID = -3011256287718218287L;

	/**
	  * Ranges of portRows to combine in column type
	  */
	 List<RangeRows> rangesToCombineInLegs = new ArrayList<RangeRows>();
	 
	 /**
	  * Ranges of portRows to combine in column name
	  */
	 List<PortRange> rangesToCombineInNames = new ArrayList<PortRange>();
	
	    
	 /**
	  * Selection helper holding a back reference to this model; it reads the row views and port
	  * map that inflateRowViews fills.
	  */
	 private DeskOutputTableModelSelection deskOutputTableModelSelection = new DeskOutputTableModelSelection(this);
	
	/**
	 * Rebuilds all row state from scratch so the row list, port map and both range lists stay in
	 * step. Entities whose descriptor is not a DeskOutputPortDescriptor add no row. Example: a
	 * port with three destinations at rows 0 to 2, followed by a port of the same port set with no
	 * destinations at row 3, gives the leg range [0, 3). It also gives one name range, starting at
	 * 0 and extended to end 4.
	 */
	@Override
	protected void inflateRowViews(List<ListEntity> entities) {
		rowViews.clear();
		 mapRowsPorts.clear();
		 rangesToCombineInLegs.clear();
		 rangesToCombineInNames.clear();
		int indexActualRow = 0;

		 for (final ListEntity entry : entities) {
			 final GenericPortDescriptor portListingDescriptor = entry.getPortDesc();
	            if (portListingDescriptor instanceof DeskOutputPortDescriptor) {
	            	final DeskOutputPortDescriptor portDescriptor = (DeskOutputPortDescriptor)portListingDescriptor;
	                // check if any destinations exists and create new rows
	                if (portDescriptor.getConnectedDestinations().getDestinationInformations().size() > 0) {
	                    //sort list of ConnectedDestinations
	                    sortConnectedDestinations(portDescriptor.getConnectedDestinations().getDestinationInformations());
	                    // rowIndexStart remembers the port's first row. After the loop,
	                    // indexActualRow is one past its last row, which makes the recorded ranges
	                    // end-exclusive.
	                    int nDestinationInformation = 0, rowIndexStart = indexActualRow;
	                    for (DestinationInformation destinationInformation : portDescriptor.getConnectedDestinations().getDestinationInformations()) {
	                    	// create a data view for each destination
	                        final DeskOutputTableRowView rowView = new DeskOutputTableRowView(portDescriptor.getPortName(),
	                                portDescriptor.fetchLegDescription(), destinationInformation, nDestinationInformation++);
	                        rowViews.add(rowView);
	                        mapRowsPorts.put(rowView, portListingDescriptor);
	                        indexActualRow++;
	                    }
	                    // A single destination needs no leg merge, so only ports with two or more
	                    // destinations get a leg range.
	                    if (portDescriptor.getConnectedDestinations().getDestinationInformations().size() > 1) {
	                    	rangesToCombineInLegs.add(new RangeRows(rowIndexStart, indexActualRow));
	                    }
	                    updateListOfRangesToCombineInName(rangesToCombineInNames,entry, rowIndexStart, indexActualRow );
	                } else {
	                	// add a new data view without any destination
	                	final DeskOutputTableRowView rowView = new DeskOutputTableRowView(portDescriptor.getPortName(),
                                portDescriptor.fetchLegDescription());
	                    rowViews.add(rowView);
	                    mapRowsPorts.put(rowView, portListingDescriptor);
	                    updateListOfRangesToCombineInName(rangesToCombineInNames ,entry, indexActualRow, indexActualRow + 1 );
	                    indexActualRow++;
	                }
	            }
		 }
		 
		 // Cell attributes are rebuilt after the loop so the merged cells match the new row count.
		 updateCellAttributes(rangesToCombineInLegs, rangesToCombineInNames);
	}
	
	 /**
     * Update the cell attributes, this allow us to combine columns in the table
     */
    private void updateCellAttributes(List<RangeRows> rangesToCombineInLegs, List<PortRange> rangesToCombineInNames) {
        // A fresh attribute, sized to the current rows and columns, replaces the old one, so
        // merges from an earlier inflate do not carry over.
        DefaultCellAttribute cellAtt = new DefaultCellAttribute(getRowCount(), getColumnCount());
        for (RangeRows range : rangesToCombineInLegs) {
            cellAtt.combine(range.getIntervalValues(), new int[]{DeskOutputPortCols.LEG_TYPE.ordinal()});
        }
        for (PortRange range : rangesToCombineInNames) {
            //is a valid range
        	if (range.getCount() > 1) {
                // Only ranges counting more than one are merged in the name column; a one-row port
                // keeps a plain cell.
                cellAtt.combine(range.getIntervalValues(), new int[]{DeskOutputPortCols.NAME.ordinal()});
            }
        }
        setCellAttribute(cellAtt);
    }
	
    /**
     * Only the most recent range is compared. A port in the same port set as the port just before
     * it extends that range to the new end. The same port set reappearing after a different set
     * starts a separate range.
     */
    private void updateListOfRangesToCombineInName(List<PortRange> listOfRangesToCombineInName , final ListEntity entry, int start, int end) {
    	// if is not the first element
   	 	if (listOfRangesToCombineInName.size() > 0) {
   	 		// get the top element
	   	 	PortRange portRange = listOfRangesToCombineInName.get(listOfRangesToCombineInName.size() - 1);
	   	 	// check if the entry belongs to the same port set as the top element
	   	 	if (portRange.getPortId() == entry.getPortSetId()) {
	   	 		// if is the same portRange the range is extended
	   	 		portRange.updateEnd(end);
	        } else {
	        	// if is a different port it represents a new range
		        final PortRange range = new PortRange(entry.getPortSetId(), start, end); 
	            listOfRangesToCombineInName.add(range);
	        }  
   	 	} else {
   	 		// is the first element
	        final PortRange range = new PortRange(entry.getPortSetId(), start, end); 
            listOfRangesToCombineInName.add(range);
   	 	} 
    }


	@Override
	public String getColumnName(int col) {
		return getColumnEnum(col).toString();
	}
	
	 /**
	  * An index at or beyond getColumnCount, which covers DEFAULT_ERROR's own ordinal, logs the
	  * calling frame and returns DEFAULT_ERROR. Callers then get the header Error and an empty
	  * width instead of an exception.
	  */
	 public DeskOutputPortCols getColumnEnum(int col) {
        DeskOutputPortCols retval;
        if (col < getColumnCount()) {
            retval = DeskOutputPortCols.values()[col];
        } else {
        	IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
            WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
            retval = DeskOutputPortCols.DEFAULT_ERROR;
        }
        return retval;
    }

	/**
	 * Returns the port name or the leg description as text, but returns the DestinationInformation
	 * object itself for the destination column, leaving the renderer to draw it. A row without a
	 * destination, a missing row view or an unmatched column gives an empty string.
	 */
	@Override
	public Object getValueAt(int rows, int col) {
		
		String value = "";
		DeskOutputPortCols column = getColumnEnum(col);
		DeskOutputTableRowView row = (DeskOutputTableRowView)getRowView(rows);
    	if (row != null) {
    		switch (column) {
			
			case LEG_TYPE:
				value = row.getLeftPort();
				break;
			case CONNECTED_DESTINATION:
				if (row.getDestinationInformation() != null) {
					return row.getDestinationInformation();
				}
				break;
			case NAME:
				value = row.getPortName();
				break;
			default:
				break;
    		}
    		
    	} else {
        	// A missing row view is only logged, and the empty value is still returned.
        	IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
            WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);

    	}
		return value;
	}

	public Object getColumnWidth(int col) {
			return getColumnEnum(col).getColWidth();
	}

	@Override
	public int getColumnCount() {
		// Subtracting one hides DEFAULT_ERROR, the last constant, so the table shows three
		// columns: name, leg type and connected destination.
		return DeskOutputPortCols.values().length - 1;
	}

	@Override
	public void setupTable(JTable newTable) {
		 WelveviaColumnRenderer.removeHeaderRenderers(newTable);

	        ArrayList<Integer> patchCols = new ArrayList<Integer>();
	        // Only the leg type column is handed to the renderer as a patch column, matching
	        // isPatchColumn and getPatchColumn.
	        patchCols.add(DeskOutputPortCols.LEG_TYPE.ordinal());

	        newTable.setDefaultRenderer(Object.class, getRenderer(patchCols));
	}
	
	 @Override
	 public WelveviaColumnRenderer getRenderer(List<Integer> columns) {
		 return new DeskOutputTableRenderer(columns);
	 }
	 
	 /**
	  * A port ID comes back only for the leg type column of a row whose editable port lookup
	  * succeeds. Any other cell gives null, which isSourcePatchable treats as not patchable.
	  */
	 @Override
	    public RemotePortID getPortIDAtRowCol(int inputRow, int inputCol) {

	        RemotePortID result = null;

	        GenericPortDescriptor pd = getEditablePortAtRow(inputRow);
	        if (pd != null) {
	        	DeskOutputPortCols columnCol = getColumnEnum(inputCol);
	            if (columnCol.equals(DeskOutputPortCols.LEG_TYPE)) {
	                result = pd.getPortID();
	            }
	        }

	        return result;
	    }
	 
	 /**
	  * True for every cell without checking; the column and port check is done in
	  * isSourcePatchable.
	  */
	 @Override
	    public boolean isPatchSource(int row, int col) {
	        return true;
	    }

	 @Override
	    public boolean isEnabled(PatchDestinationType type) {
	        return true;
	    }
	 
	 @Override
	    public boolean isPatchColumn(int column) {
	        boolean result = false;
	        if (isValidColumn(column)) {
	            result = DeskOutputPortCols.values()[column].equals(DeskOutputPortCols.LEG_TYPE);
	    	}
	        return result;
	    }
	 
	 @Override
	 public int getPatchColumn() {
		 return DeskOutputPortCols.LEG_TYPE.ordinal();
	 }
	 
	 public boolean isNameColumn(int column) {
	        boolean result = false;
	        if (isValidColumn(column)) {
	            result = DeskOutputPortCols.values()[column].equals(DeskOutputPortCols.NAME);
	    	}
	        return result;
	    }
	
	 /**
	  * Checks against all enum constants, including DEFAULT_ERROR, so index 3 passes here but
	  * never matches the leg type or name constant.
	  */
	 private boolean isValidColumn(int column) {	        
		 return (column < DeskOutputPortCols.values().length);
	 }
	
	 @Override
	 public int getConnectedDestinationsColumn() {
		 return DeskOutputPortCols.CONNECTED_DESTINATION.ordinal();
	 }

	
	 /**
	  * Leg type cells look up the destination ranges, name cells look up the port set ranges, and
	  * any other column yields null.
	  */
	 @Override
	 public RangeRows getRangeAssociated(int row, int column) {
		 RangeRows result = null;
		 if (isPatchColumn(column)) {
			 result = RangeRowsUtils.getRangeAssociated(row, rangesToCombineInLegs);
		 } else if (isNameColumn(column)) {
			 result = RangeRowsUtils.getRangeAssociated(row, rangesToCombineInNames);
			}
		 return result;
	 	}
	 
	 protected List<RangeRows> getRangesToCombineInLegs() {
	        return rangesToCombineInLegs;
	 }

	 protected List<PortRange> getRangesToCombineInNames() {
	        return rangesToCombineInNames;
	 }
	 
	 /**
	  * True as soon as any row and column pair from the two selections is patchable; empty arrays
	  * give false.
	  */
	 @Override
	 public boolean isSourcePatchable(int[] rows, int[] columns) {
	        for (int row = 0; row < rows.length; row++) {
	            for (int column = 0; column < columns.length; column++) {
	                if (isSourcePatchable(rows[row], columns[column])) {
	                    return true;
	                }
	            }
	        }
	        return false;
	    }
	 
	 @Override
	    public boolean isSourcePatchable(int selectedRow, int selectedColumn) {
	            boolean sourcePatchable = (getColumnEnum(selectedColumn) == DeskOutputPortCols.LEG_TYPE)
	                    && getPortIDAtRowCol(selectedRow, selectedColumn) != null;
	        return sourcePatchable;
	    }
	 
	 @Override
	    public Object getActualSelection(int[] selectedRows, int[] selectedColumns) {
		  return deskOutputTableModelSelection.getActualSelection(selectedRows, selectedColumns);
	    }
	 
	 /**
	  * Collects table rows for shortcut destinations. Each shortcut is matched to the first list
	  * entity with the same remote port ID, and every row in the name range of that entity's port
	  * set is added. A port set equal to the one just added is skipped, so consecutive shortcuts
	  * into one port set add its rows only once. Example: a name range from 4 to end 7 adds rows
	  * 4, 5 and 6.
	  */
	 @Override
	    public  List<Integer> selectShortcutTableColumn(List<PatchingShortcutInfo> patchingShortcutInfos, long sourceListOrLayer) {
		 final List<Integer> rows = new ArrayList<Integer>();
	        int prvPortSetId = 0;
	        for (PatchingShortcutInfo info : patchingShortcutInfos) {
	            // The index here counts list entities, not table rows, and is used only to fetch
	            // the entity.
	            for (int row = 0; row < getListEntities().size(); row++) {
	                final ListEntity entity = getListEntities().get(row);
	                if (entity.getRemotePortID().equals(info.getDestRemotePortID())) {
	                    //search for range of number to be selected;
	                    for (int y = 0; y < rangesToCombineInNames.size(); y++) {
	                        final PortRange range = rangesToCombineInNames.get(y);
	                        if ((range.getPortId() == entity.getPortSetId()) && (entity.getPortSetId() != prvPortSetId)) {
	                            prvPortSetId = entity.getPortSetId();
	                            for (int rangeRows = range.getStart(); rangeRows < range.getEnd(); rangeRows++) {
	                                rows.add(rangeRows);
	                            }
	                            break;
	                        }
	                    }
	                    break;
	                }
	            }
	        }
	        return rows;
	 }	 

	@Override
	public List<Integer> getSelectedRows(Object selection) {
		return deskOutputTableModelSelection.getSelectedRows(selection);
	}
	
	@Override
	public int[] getSelectedColumns(Object selection) {
		return deskOutputTableModelSelection.getSelectedColumns(selection);
	}
	
	/**
	 * Reports the name column as the connected patch column, while getPatchColumn reports the leg
	 * type column.
	 */
	@Override
	public int getConnectedPatchColumn() {
		return DeskOutputPortCols.NAME.ordinal();
	}

	
}
