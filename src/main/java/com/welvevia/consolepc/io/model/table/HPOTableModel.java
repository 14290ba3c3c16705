/*
 * Table model for HPO ports. Entities passed to inflateRowViews are copied, turned into port
 * holders, optionally sorted and expanded into row views; a port that shows several connected
 * destinations gets one row per destination. The row range of each such port is recorded so that
 * every column except the destination column is drawn as one merged cell. Rebuilds run under the
 * write lock and range lookups under the read lock, and table events are fired after unlocking.
 * Column layout follows the current IO view through HPOPortCols.values.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.adv.datatypes.DestinationInformation;
import com.welvevia.adv.datatypes.GenericPortDescriptor;
import com.welvevia.adv.datatypes.ListEntity;
import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.consolepc.PatchSrcModel;
import com.welvevia.consolepc.io.PatchDestinationType;
import com.welvevia.consolepc.io.PatchingShortcutInfo;
import com.welvevia.consolepc.io.comparator.HPOPortHolderComparator;
import com.welvevia.consolepc.io.model.holder.HPOPortHolder;
import com.welvevia.consolepc.io.model.holder.HPOPortHoldersGenerator;
import com.welvevia.consolepc.io.model.util.RangeRows;
import com.welvevia.consolepc.io.model.util.RangeRowsUtils;
import com.welvevia.consolepc.io.renderer.WelveviaColumnRenderer;
import com.welvevia.consolepc.io.renderer.ConnectedDestinationsKeepSelection;
import com.welvevia.consolepc.io.renderer.HPOTableRenderer;
import com.welvevia.panel.gui.table.DefaultCellAttribute;
import com.welvevia.util.DeskConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JTable;

public class HPOTableModel extends SourcePortInfoModel implements PatchSrcModel, SortableModel,ConnectedDestinationsKeepSelection  {

     private String strOwnerDesk;
    
	private HPOTableRowViewGenerator hpoPortTableRowViewGenerator = new HPOTableRowViewGenerator();
	/**
	 * At construction strOwnerDesk is still null, so the desk name reaches the generator only
	 * through setOwnerDesk.
	 */
	private HPOPortHoldersGenerator portHoldersGenerator = new HPOPortHoldersGenerator(strOwnerDesk);
    /**
     * Replaced on every rebuild; sortPortHolders casts it to ArrayList, so the generator must
     * return one.
     */
    private List<HPOPortHolder> listPortHolder = new ArrayList<HPOPortHolder>();
	/**
	 * Null means no column ordering; the holders then stay in the order the generator produced.
	 */
	private HPOPortHolderComparator hpoPortHolderComparator;
    /**
     * One entry for each port that spans more than one table row, rebuilt together with rowViews.
     */
    private List<RangeRows> rangesToCombineInCells = new ArrayList<RangeRows>();
	/**
	 * Private copy of the last entities, so sorting can be undone by regenerating from them.
	 */
	private List<ListEntity> currentEntities = new ArrayList<ListEntity>();
	private HPOTableModelSelection hpoTableModelSelection = new HPOTableModelSelection(this);
    
	
    /**
     * Overriden method from parent. Used to inflate row views with the given entities
     * @param entities
     */
	@Override
    protected void inflateRowViews(List<ListEntity> entities) {
    	// The copy must happen first, because generateViews reads currentEntities rather than the
    	// argument.
    	storeCurrentEntities(entities);
    	generateViews();
	}

    /**
     * Stores the current entities. Used to have a copy of them for the sorter methods
     * @param entities
     */
	private void storeCurrentEntities(List<ListEntity> entities) {
		// Clearing before copying keeps entities of an earlier call from leaking into the next
		// rebuild.
		currentEntities.clear();
    	for (int i = 0; i < entities.size();i++)
   			currentEntities.add(entities.get(i));
	}

	/**
     * Generate the portholder list from the given list of ListEntity
     * @param entities
     */
	private void generateListPortHolders(List<ListEntity> entities) {
		listPortHolder = portHoldersGenerator.generate(entities);
    }
	
	/**
	 * Sort HPOPortHolders acording to hpoPortHolderComparator
	 */
	private void sortPortHolders() {
		
		if (hpoPortHolderComparator != null) {

			// Sorts in place, so disableSorting must regenerate the holders to get the unsorted
			// order back.
			ArrayList<HPOPortHolder> array = (ArrayList<HPOPortHolder>) listPortHolder;
			Collections.sort(array, hpoPortHolderComparator);
		}
	}
	
	/**
	 * Generates the list of views
	 * First generate the list of HPOPortHolders from the current entities
	 * Second, sort the list
	 * Finally generate the row views corresponding to the holders 
	 */
	private void generateViews() {
		// Order matters: holders must exist before sorting, and rows must follow the sorted
		// holders.
		generateListPortHolders(currentEntities);
		sortPortHolders();
		generateRowViews();
	}
	
    /**
     * Generate the table rows from the port holders
     */
	private void generateRowViews() {
        HPOTableRowView rowView;
        
        //to calculate the ranges of cells in the rows
        int rowIndexStart;
        // Index of the next table row to be added, used to record where each multi-row port starts
        // and ends.
        int indexActualRow = 0;

        //clear the list of views
        rowViews.clear();
        // Both are cleared so the map never keeps row views from an earlier rebuild.
        mapRowsPorts.clear();
        
        //clear the ranges
        rangesToCombineInCells.clear();
        
    	for (HPOPortHolder portHolder : listPortHolder) {
            if (isShowConnectedDestinations(portHolder)) {
            	int i = 0;
            	// The destinations are sorted before rows are made, so the sub-rows of a port
            	// follow that order.
            	sortConnectedDestinations(portHolder.getConnectedDestinations().getDestinationInformations());
            	
            	//We want to store the index when start processing the subviews of actual port holder
            	rowIndexStart = indexActualRow;
                for (DestinationInformation destinationInformation : portHolder.getConnectedDestinations().getDestinationInformations()) {
                	// i numbers the sub-rows of this port from 0.
                	rowView = hpoPortTableRowViewGenerator.generate(portHolder, destinationInformation, i++);
                	rowViews.add(rowView);
                	mapRowsPorts.put(rowView,portHolder.getPortListingDescriptorType());
                	indexActualRow++;
                }
                                
                //if it has generated more than one row for this port
                //then we need to store this indexes to combine them at rows rendering time
                if (portHolder.getConnectedDestinations().getDestinationInformations().size() > 1)
                		rangesToCombineInCells.add(new RangeRows(rowIndexStart, indexActualRow));
            } else {
                // Offline ports and ports without destinations still get exactly one row, with no
                // destination.
                rowView = hpoPortTableRowViewGenerator.generate(portHolder, null, 0);
                rowViews.add(rowView);
                mapRowsPorts.put(rowView,portHolder.getPortListingDescriptorType());
            	indexActualRow++;
            }
        }
    	
    	// Runs after every row exists, because updateCellAttributes sizes its grid with
    	// getRowCount().
    	updateCellAttributes(rangesToCombineInCells);
    }

	@Override
	protected HPOTableRowView getRowView(int rowIndex) {
		return (HPOTableRowView) super.getRowView(rowIndex);
	}

	private boolean isShowConnectedDestinations(HPOPortHolder portHolder) {
		// An offline port is kept to one row even when it has destinations, so its row shows the
		// unavailable message.
		return portHolder.getConnectedDestinations().getDestinationInformations().size() > 0 && !portHolder.getPortListingDescriptorType().isOffline();
	}
    
    /**
     * Update the attributes of cells in order to render it in the table
     * @param rangesToCombineInCells
     */
    private void updateCellAttributes(List<RangeRows> rangesToCombineInCells){
    	 // In each range every column but CONNECTED_DESTINATION is combined; under the Desc view
    	 // columns 0 and 1 merge and column 2 stays one cell per destination.
    	 DefaultCellAttribute cellAtt = new DefaultCellAttribute(getRowCount(), getColumnCount());
		 
		 //When requested means the cells need to be combined
	     for(RangeRows range : rangesToCombineInCells) {
	    	 for (int i=0;i<getPortColsValues().length;i++) {
	    		 HPOPortCols col = getPortColsValues()[i];
	    		 if (col != HPOPortCols.CONNECTED_DESTINATION) {
	    			 cellAtt.combine(range.getIntervalValues(), new int[] { i });
	    		 }
	    	 }
	     }
	     setCellAttribute(cellAtt);
    }
    
	@Override
    public void setView(final DeskConstants.IOView view){
		// The view is set before rebuilding because the column layout and merged columns are read
		// from it.
		this.view = view;
		lockForWrite();
		try {
			inflateRowViews(listEntities);
		}finally  {
			unlockForWrite();
		}
        // A structure event rather than a data event, since switching view can change the column
        // count.
        fireTableStructureChanged();
    }

	private HPOPortCols[] getPortColsValues() {
		return HPOPortCols.values(getView());
	}
    
    public HPOPortCols getColumnEnum(int columnIndex){
        // Indexes past the last visible column fall back to DEFAULT_ERROR.
        HPOPortCols result = HPOPortCols.DEFAULT_ERROR;
        if(columnIndex < getPortColsValues().length){
        	result = getPortColsValues()[columnIndex];
        }
        return result;
    }
    
    @Override
    public int getColumnCount() {
        return getPortColsValues().length;
    }
    
   
    @Override
    public String getColumnName(int col) {
    	return getColumnEnum(col).toString();
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {

        // Stays empty for DEFAULT_ERROR or a missing row; the destination column returns an object
        // rather than a string.
        String value = "";
        HPOPortCols col = getColumnEnum(columnIndex);
        HPOTableRowView row = getRowView(rowIndex);
        if (row != null) {
	        switch (col) {
	            case PORT_NAME:
	                value = row.getHydraPatchPoint();
	                break;
	            case DESC:
	                value = row.getDescription();
	                break;
	            case DIAG:
	                value = row.getDiagnostics();
	                break;
	            case CONNECTED_DESTINATION:
	                return row.getDestinationInformationView();
	        }
        }
        return value;
    }
    
    protected int getIndexForColumn(HPOPortCols colEnum){
        return HPOPortCols.getIndex(getView(), colEnum);
    }
    
    @Override
    public Object getColumnWidth(int columnIndex) {
    	return getColumnEnum(columnIndex).getColWidth();
    }

	public boolean isSelectionPatchable(int selectedRow, int selectedColumn) {
		// Only the port-name column of a row inside the table can be patched.
		boolean colsOK = (selectedColumn != (-1) && (getIndexForColumn(HPOPortCols.PORT_NAME) == selectedColumn));
        return (selectedRow >= 0 && selectedRow < getRowCount() & colsOK);
	}
	
	@Override
	public void setupTable(JTable newTable) {
		ArrayList<Integer> columnsToIconify = new ArrayList<Integer>();
        ArrayList<Integer> columnsToColour = new ArrayList<Integer>();

        // The port-name column gets the colouring renderer installed below.
        if (getIndexForColumn(HPOPortCols.PORT_NAME) != -1){
        	columnsToColour.add(Integer.valueOf(getIndexForColumn(HPOPortCols.PORT_NAME)));
        }

        if (!columnsToIconify.isEmpty()) {
            WelveviaColumnRenderer.setIconHeaders(newTable, columnsToIconify, "images" + File.separator + "io" + File.separator + "smallfemale2.gif");
        }
        
        if(!columnsToColour.isEmpty()) {
            newTable.setDefaultRenderer(Object.class, getRenderer(columnsToColour));
        }
		
	}

	@Override
	public WelveviaColumnRenderer getRenderer(List<Integer> columns) {
		return new HPOTableRenderer(columns);
	}

	@Override
	public RemotePortID getPortIDAtRowCol(int inputRow, int inputCol) {

		RemotePortID resul = null;
		
		// The column is ignored; null comes back when no editable port is at the row.
		final GenericPortDescriptor patchPort = getEditablePortAtRow(inputRow);
		
		if (patchPort != null) {	
			resul = patchPort.getPortID();
		}
		
		return resul;
	}

	@Override
	public boolean isPatchTarget(int selectedColumn) {
		// HPO rows are only patch sources, never targets.
		return false;
	}

	@Override
	public boolean isPatchSource(int row, int col) {		  
		return true;
	}

	@Override
	public boolean isEnabled(PatchDestinationType type) {
		// Every destination type except HP_INPUTS is enabled.
		return type != PatchDestinationType.HP_INPUTS;
	}

	@Override
	public int getConnectedDestinationsColumn() {
		return getIndexForColumn(HPOPortCols.CONNECTED_DESTINATION);
	}
	
	private boolean isConnectedDestinationColumn(int column) {
		return getColumnEnum(column).equals(HPOPortCols.CONNECTED_DESTINATION);
	}

	@Override
	public boolean isPatchColumn(int column) {
		return getColumnEnum(column).equals(HPOPortCols.PORT_NAME);
	}

	@Override
	public int getPatchColumn() {
		// PORT_NAME is declared first and never hidden, so ordinal 0 equals its index in every
		// view.
		return HPOPortCols.PORT_NAME.ordinal();
	}

    @Override
    public RangeRows getRangeAssociated(int row, int column) {
    	                
    	RangeRows result = null;
    	
        // Destination cells are never merged, so they get no range; the read lock guards against a
        // rebuild replacing the ranges.
        if (!isConnectedDestinationColumn(column)) {

        	lockForRead();
        	try  {
		    	result = RangeRowsUtils.getRangeAssociated(row,rangesToCombineInCells);
        	} finally {
        		unlockForRead();
        	}
    	}
        
    	return result;
    }

    @Override
   	public void sort(AbstractPortTableModel.SortOrder sortOrder) {
       	// Cleared so that later rebuilds do not reapply this model's own column ordering on top of
       	// the parent sort.
       	hpoPortHolderComparator = null;

        super.sort(sortOrder);
   	}
   
   	@Override
   	public void orderModel(int column, javax.swing.SortOrder order) {
	    // UNDEFINED, as for the destination column, makes the call a no-op with no event fired.
	    HPOPortHolderComparator.Mode mode = getOrderType(column);
	    if (mode !=HPOPortHolderComparator.Mode.UNDEFINED) {
	    	lockForWrite();
	    	try {
	    		hpoPortHolderComparator = new HPOPortHolderComparator(mode, order);
	    		// Re-sorts the existing holders and rebuilds rows without regenerating holders
	    		// from the entities.
	    		sortPortHolders();
	    		generateRowViews();
	    	} finally {
	    		unlockForWrite();
	    	}
	            
	        fireTableDataChanged();
	    }
   	}
   	 
   	@Override
   	public void disableSorting() {
   		lockForWrite();
   		try {
   			hpoPortHolderComparator = null;
   			// Regenerates from the stored entities, since the earlier sort reordered the holder
   			// list in place.
   			generateViews();
   		} finally {
   			unlockForWrite();
   		}
   		fireTableDataChanged();
   	}
   	 
   	private HPOPortHolderComparator.Mode getOrderType(int column) {
   		// Column numbers follow the current view, so the same index can mean different columns
   		// after setView.
   		switch (getPortColsValues()[column]) {
   			case PORT_NAME:
   				return HPOPortHolderComparator.Mode.PORT;
   			case DESC:
   				return HPOPortHolderComparator.Mode.DESCRIPTION;
   			case DIAG:
   				return HPOPortHolderComparator.Mode.DIAGNOSTICS;
   			default:
   				return HPOPortHolderComparator.Mode.UNDEFINED;
    	}
   	}
    
   	@Override
   	public boolean isColumnSortable(int column) {
   		return (getPortColsValues()[column].equals(HPOPortCols.PORT_NAME)
    		|| 	getPortColsValues()[column].equals(HPOPortCols.DESC) 
    		|| 	getPortColsValues()[column].equals(HPOPortCols.DIAG));
   	}

    /**
     * The name is used by the generator from the next rebuild on; rows already built keep their
     * old text.
     */
    public void setOwnerDesk(String strDeskName) {
    	strOwnerDesk = strDeskName;
    	portHoldersGenerator.setStrOwnerDesk(strOwnerDesk);
    }

    protected List<RangeRows> getRangesToCombineInCells() {
    	return rangesToCombineInCells;
    }

    /**
     * Return the selected ports of the table, as worked out by the selection helper
     */
    @Override
	public Object getActualSelection(int[] selectedRows, int[] selectedColumns) {		
		return hpoTableModelSelection.getActualSelection(selectedRows, selectedColumns);		
	}

	@Override
	public List<Integer> selectShortcutTableColumn(List<PatchingShortcutInfo> list, long layerOrListIndex) {

		List<Integer> rows = new ArrayList<Integer>();

    	//For each patching shortcut info we need to find its corresponding row and then
    	//add all rows corresponding to connected destinations
        for (PatchingShortcutInfo info : list) {
        	// row is a holder index here, not a table row; getConnectedRows turns it into table
        	// rows using the merged ranges.
        	for (int row = 0; row < listPortHolder.size();row++) {
        		RemotePortID rpid =listPortHolder.get(row).getPortListingDescriptorType().getPortID();
        		
        		if (rpid.equals(info.getDestRemotePortID())) {
        			rows.addAll(getConnectedRows(row,rangesToCombineInCells));
        			// Only the first holder whose port ID matches is used for each shortcut.
        			break;
        		}
        	}
        }

		return rows;
	}

	@Override
	protected List<? extends PortHolder> getSortedListHolder() {
		return listPortHolder;
	}

	@Override
	public List<Integer> getSelectedRows(Object object) {
		return hpoTableModelSelection.getSelectedRows(object);
	}

	@Override
	public int[] getSelectedColumns(Object object) {
		return hpoTableModelSelection.getSelectedColumns(object);
	}

	@Override
	public int getConnectedPatchColumn() {
		return HPOPortCols.PORT_NAME.ordinal();
	}
 
}
