/*
 * Serves a Swing table of ports and their connected destinations. Each row is a
 * ConnectedDestinationRowView that a subclass builds in inflateRowViews, and mapRowsPorts links
 * each view to the port on that row. updateEntities and sort replace or reorder listEntities and
 * rebuild the rows under the write lock, then fire a data-changed event after unlocking. Row
 * getters read rowViews and mapRowsPorts under the read lock, and the selection, remove-patch and
 * shortcut methods go through those getters. findActualTableRow and getConnectedRows turn
 * port-holder indices into table rows when a port has several destinations.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.adv.datatypes.DestinationInformation;
import com.welvevia.adv.datatypes.GenericPortDescriptor;
import com.welvevia.adv.datatypes.ListEntity;
import com.welvevia.adv.datatypes.MCOutputMultiPatchData;
import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.consolepc.PatchingShortcutConstants;
import com.welvevia.consolepc.PatchingShortcutSrcDestColumn;
import com.welvevia.consolepc.io.PatchingShortcutInfo;
import com.welvevia.consolepc.io.comparator.DestinationInformationComparator;
import com.welvevia.consolepc.io.model.util.RangeRows;
import com.welvevia.consolepc.io.model.util.RangeRowsUtils;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.gui.table.AttributiveCellTableModel;
import com.welvevia.panel.gui.table.CellAttribute;
import com.welvevia.panel.gui.table.CellSpan;
import com.welvevia.panel.gui.table.DefaultCellAttribute;
import com.welvevia.paneldisplaycommon.ports.IOList;
import com.welvevia.patch.PatchSource;
import com.welvevia.util.PatchTag;
import com.welvevia.util.concurrency.WelveviaLock;
import com.welvevia.util.concurrency.IReentrantReadWriteLock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * The type Abstract port table model connected destinations.
 */
public abstract class AbstractPortTableModelConnectedDestinations extends AbstractPortTableModel implements
        AttributiveCellTableModel, ConnectedDestinationsIOModel, PatchingShortcutSrcDestColumn {

    /**
     * Lists with this name or MAIN_OUTPUTS_LIST_NAME keep the order they arrive in, because
     * ckeckIfNeedsSorting returns false for both.
     */
    protected static final String TRACK_OUTPUTS_LIST_NAME = "Track Outputs";

    protected static final String MAIN_OUTPUTS_LIST_NAME = "Main Outputs";

    /**
     * Guards rowViews and mapRowsPorts: rebuilds take the write lock and row getters take the read
     * lock. It can be replaced through setReentrantReadWriteLock.
     */
    protected IReentrantReadWriteLock lock = new WelveviaLock();

    /**
     * Holds one view per table row, indexed by table row, and is refilled by inflateRowViews in
     * subclasses.
     */
    protected List<ConnectedDestinationRowView> rowViews = new ArrayList<ConnectedDestinationRowView>();
    /**
     * Lookups use the row view object as the key, so a view missing from the map gives a null
     * port.
     */
    protected Map<ConnectedDestinationRowView, GenericPortDescriptor> mapRowsPorts =
            new HashMap<ConnectedDestinationRowView, GenericPortDescriptor>();
    /**
     * Default backing list for getSortedListHolder, which findActualTableRow walks to count extra
     * destination legs.
     */
    protected List<PortHolder> portHolder = new ArrayList<PortHolder>();
    private DefaultCellAttribute cellAtt = new DefaultCellAttribute();

    /**
     * Shared comparator that sortConnectedDestinations uses to order a port's destinations.
     */
    private final DestinationInformationComparator destinationInformationComparator = new DestinationInformationComparator();

    @Override
    public void updateEntities(IOList currentList) {
        // Must run on the Swing event thread because it fires table events directly. The check
        // runs only when assertions are enabled.
        assert SwingUtilities.isEventDispatchThread();
        lockForWrite();
        try {
            // A null list clears the entities, so inflateRowViews builds zero rows.
            if (currentList == null) {
                listEntities = new ArrayList<ListEntity>();
            } else {
                // Copied into a new ArrayList, so sorting listEntities does not reorder the
                // IOList's own items.
                listEntities = new ArrayList<ListEntity>(currentList.getListItems());
                if (ckeckIfNeedsSorting(currentList)) {
                    sortListEntities();
                }
            }

            // Rows are rebuilt inside the write lock, so readers never see listEntities and
            // rowViews out of step.
            inflateRowViews(listEntities);
        } finally {
            unlockForWrite();
        }
        // Fired after the write lock is released, so listeners that call the read-locked getters
        // run once the rebuild is complete.
        fireTableDataChanged();
    }

    /**
     * Returns true for every list name except Track Outputs and Main Outputs.
     */
    private boolean ckeckIfNeedsSorting(IOList currentList) {
        return !TRACK_OUTPUTS_LIST_NAME.equals(currentList.getName()) &&
                !MAIN_OUTPUTS_LIST_NAME.equals(currentList.getName());
    }

    /**
     * Sort connected destinations.
     *
     * @param destinationInformations the destination informations
     */
    protected void sortConnectedDestinations(List<DestinationInformation> destinationInformations) {
        Collections.sort(destinationInformations, destinationInformationComparator);
    }

    private void sortListEntities() {
        // Any order other than Alpha, including null, falls back to the numeric comparator.
        if (sortOrder == SortOrder.Alpha) {
            Collections.sort(listEntities, sortAlpha);
        } else {
            Collections.sort(listEntities, sortNumeric);
        }
    }

    @Override
    public void sort(SortOrder sortOrder) {
        // Stored before locking, so later updateEntities calls reuse the chosen order.
        this.sortOrder = sortOrder;
        lockForWrite();
        try {
            sortListEntities();
            // Rows are rebuilt from the re-sorted entities so that row indices follow the new
            // order.
            inflateRowViews(listEntities);
        } finally {
            unlockForWrite();
        }
        fireTableDataChanged();
    }

    /**
     * Subclasses must refill rowViews and mapRowsPorts from the given entities. It is called with
     * the write lock held.
     */
    protected abstract void inflateRowViews(List<ListEntity> entities);

    @Override
    public GenericPortDescriptor getEditablePortAtRow(int rowIndex) {
        // Stays null when the row is out of range or its view has no entry in mapRowsPorts.
        GenericPortDescriptor result = null;
        lockForRead();
        try {
            if (isRowInRowViews(rowIndex)) {
                result = mapRowsPorts.get(rowViews.get(rowIndex));

            }
        } finally {
            unlockForRead();
        }
        return result;
    }

    public int getRowCount() {
        int result;

        lockForRead();
        try {
            // Counts row views rather than listEntities, so the result reflects the last
            // inflateRowViews call.
            result = rowViews.size();
        } finally {
            unlockForRead();
        }
        return result;
    }

    /**
     * Returns null for an out-of-range row. hasConnectedDestination and
     * getDestinationInformationInRow rely on that null check.
     */
    protected ConnectedDestinationRowView getRowView(int rowIndex) {
        ConnectedDestinationRowView result = null;
        lockForRead();
        try {
            if (isRowInRowViews(rowIndex)) {
                result = rowViews.get(rowIndex);

            }
        } finally {
            unlockForRead();
        }
        return result;
    }

    protected boolean isRowInRowViews(int rowIndex) {
        // Holds only for 0 <= rowIndex < size. On an empty model every index fails, including 0.
        return rowViews.size() > 0 && rowIndex >= 0 && rowIndex < rowViews.size();
    }


    @Override
    public CellAttribute getCellAttribute() {
        // Returns the same object that getCellSpan exposes, so attribute and span changes go to
        // one DefaultCellAttribute.
        return cellAtt;
    }

    public void setCellAttribute(CellAttribute newCellAtt) {
        // Always refused, because the field must stay a DefaultCellAttribute: getCellSpan returns
        // it as a CellSpan. Use the DefaultCellAttribute overload instead.
        throw new UnsupportedOperationException();
    }

    /**
     * Sets cell attribute.
     *
     * @param newCellAtt the new cell att
     */
    public void setCellAttribute(DefaultCellAttribute newCellAtt) {
        this.cellAtt = newCellAtt;
    }

    public CellSpan getCellSpan() {
        return cellAtt;
    }

    @Override
    public boolean hasConnectedDestination(int row) {
        boolean result = false;
        ConnectedDestinationRowView view = getRowView(row);
        if (view != null) {
            // A row counts as connected only when its view carries destination information.
            // Out-of-range rows give false.
            result = view.getDestinationInformation() != null;
        }
        return result;
    }

    @Override
    public boolean areConnectedDestinationsSelected(int[] selectedRows, int[] selectedColumns) {
        // Arrays.binarySearch needs selectedColumns sorted ascending; otherwise the destinations
        // column may be missed. Returns true at the first selected row that has a destination.
        if (Arrays.binarySearch(selectedColumns, getConnectedDestinationsColumn()) >= 0) {
            for (int i = 0; i < selectedRows.length; i++) {
                if (hasConnectedDestination(selectedRows[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Gets destination information in row.
     *
     * @param row the row
     * @return the destination information in row
     */
    protected DestinationInformation getDestinationInformationInRow(int row) {
        DestinationInformation result = null;
        ConnectedDestinationRowView view = getRowView(row);
        if (view != null) {
            result = view.getDestinationInformation();
        }
        return result;
    }

    @Override
    public boolean containsUnlockedDestinations(int[] selectedRows, int[] selectedColumns) {
        // Has the same sorted-columns precondition. Returns true as soon as one selected row has a
        // destination whose isLocked is false; rows with no destination or out of range are
        // skipped.
        if (Arrays.binarySearch(selectedColumns, getConnectedDestinationsColumn()) >= 0) {
            for (int i = 0; i < selectedRows.length; i++) {
                DestinationInformation destinationInformationInRow = getDestinationInformationInRow(selectedRows[i]);
                if (destinationInformationInRow != null && !destinationInformationInRow.isLocked()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public ArrayList<ArrayList<PatchSource>> fetchPatchSources(int[] rows, int[] cols) {
        return fetchPatchSourcesFilteringDuplicates(rows, cols);
    }

    /**
     * Builds one list per selected row from the port IDs found at the selected columns, keeping
     * each port ID only at its first occurrence across all rows. Rows that contribute nothing are
     * dropped, so result positions need not match input rows. Example: rows {0,1}, where row 0
     * gives A,B and row 1 gives B,null, yields [[A,B]].
     */
    private ArrayList<ArrayList<PatchSource>> fetchPatchSourcesFilteringDuplicates(int[] rows, int[] cols) {
        ArrayList<ArrayList<PatchSource>> result = new ArrayList<ArrayList<PatchSource>>();
        HashSet<RemotePortID> processedPorts = new HashSet<RemotePortID>();
        for (int row : rows) {
            ArrayList<PatchSource> rowSource = new ArrayList<PatchSource>();

            for (int col : cols) {
                RemotePortID portID = getPortIDAtRowCol(row, col);
                // Null cells and IDs already taken by an earlier cell are skipped.
                if (portID != null & !processedPorts.contains(portID)) {
                    rowSource.add(getPortIDAtRowCol(row, col));
                    processedPorts.add(portID);
                }

            }
            if (rowSource.size() > 0) {
                result.add(rowSource);
            }
        }
        return result;
    }

    @Override
    public MCOutputMultiPatchData generateRemovePatchData(int row) {
        GenericPortDescriptor port = null;
        DestinationInformation destinationInformation = null;
        lockForRead();
        try {
            // Row view and port are read under one read lock, so both come from the same rebuild.
            if (isRowInRowViews(row)) {
                ConnectedDestinationRowView view = rowViews.get(row);
                destinationInformation = view.getDestinationInformation();
                port = mapRowsPorts.get(view);
            }
        } catch (Exception e) {
            WelveviaLogger.error(LoggingCategory.EXCEPTIONS, "Trying to generate remove connected destinations patch");
        } finally {
            unlockForRead();
        }
        // Built after the read lock is released; only the two captured values are needed.
        return generateMCOutputMultiPatchData(port, destinationInformation);
    }

    protected MCOutputMultiPatchData generateMCOutputMultiPatchData(GenericPortDescriptor port, DestinationInformation destinationInformation) {
        MCOutputMultiPatchData multiPatchData = null;
        // Returns null unless both the row's port and its destination are known. Otherwise it
        // links the row's port to the destination's port with the NoPatch tag ordinal.
        if (port != null && destinationInformation != null) {
            RemotePortID remotePortID = port.getPortID();
            RemotePortID destPortID = destinationInformation.getDestPortId();
            multiPatchData = new MCOutputMultiPatchData(false, remotePortID, destPortID, PatchTag.NoPatch.ordinal());
        }
        return multiPatchData;
    }

    /**
     * Gets row views.
     *
     * @return the row views
     */
    public List<ConnectedDestinationRowView> getRowViews() {
        // Returns the field itself, read outside the lock.
        return rowViews;
    }

    /**
     * Sets row views.
     *
     * @param rowViews to be set
     */
    public void setRowViews(List<ConnectedDestinationRowView> rowViews) {
        // Replaces the row list without taking the write lock. Views missing from mapRowsPorts
        // will give null ports in getEditablePortAtRow.
        this.rowViews = rowViews;
    }

    /**
     * Gets map rows ports.
     *
     * @return the map rows ports
     */
    public Map<ConnectedDestinationRowView, GenericPortDescriptor> getMapRowsPorts() {
        return mapRowsPorts;
    }

    /**
     * Sets map rows ports.
     *
     * @param mapRowsPorts to be set
     */
    public void setMapRowsPorts(Map<ConnectedDestinationRowView, GenericPortDescriptor> mapRowsPorts) {
        this.mapRowsPorts = mapRowsPorts;
    }


    /**
     * Gets lock.
     *
     * @return the lock
     */
    public IReentrantReadWriteLock getLock() {
        return lock;
    }

    /**
     * Sets reentrant read write lock.
     *
     * @param lock to be set
     */
    protected void setReentrantReadWriteLock(IReentrantReadWriteLock lock) {
        this.lock = lock;
    }

    protected void lockForRead() {
        lock.lockForRead();
    }

    protected void unlockForRead() {
        lock.unlockForRead();
    }

    protected void lockForWrite() {
        lock.lockForWrite();
    }

    protected void unlockForWrite() {
        lock.unlockForWrite();
    }

    @Override
    public void sendPatchShortcutInfo(int col, int row) {
        // Acts only on the connected destinations column of a row that has a destination; any
        // other cell does nothing.
        if (col == getConnectedDestinationsColumn() && hasConnectedDestination(row)) {
            // Sets the row's own port as the destination port ID and the connected destination's
            // port as the source, adds the destination's path ID, then sends the info.
            PatchingShortcutInfo info = new PatchingShortcutInfo(PatchingShortcutConstants.ShortcutInfo.EXISTING);
            info.setDestRemotePortID(this.getEditablePortAtRow(row).getPortID());
            info.setSrcRemotePortID(this.getDestinationInformationInRow(row).getDestPortId());
            info.setPathID(this.getDestinationInformationInRow(row).getPathId());
            info.sendToMCS();
        }
    }


    /**
     * Maps a port-holder index to a table row by adding one row for every destination beyond the
     * first on earlier holders that are not Offline. Example: holders 0 and 1 online with 3 and 1
     * destinations; row 2 gives legs 2 and returns 4.
     */
    protected int findActualTableRow(int row) {
        int legs = 0;
        // Stops at the end of the holder list, so a row past it still gets the legs of every
        // holder.
        for (int x = 0; x < getSortedListHolder().size() && x < row; x++) {
            DestinationInformation.IOHydraStatus status = getSortedListHolder().get(x).getPortListingDescriptorType().getPortStatus();
            if (!DestinationInformation.IOHydraStatus.Offline.equals(status)) {
                int destInfoSize = getSortedListHolder().get(x).getConnectedDestinations().getDestinationInformations().size();
                if (destInfoSize > 1) {
                    legs += destInfoSize - 1;
                }
            }
        }
        return row + legs;
    }


    /**
     * Subclasses can override this to supply their own holder list; by default it returns the
     * portHolder field.
     */
    protected List<? extends PortHolder> getSortedListHolder() {
        return portHolder;
    }


    @Override
    public List<Integer> selectShortcutTableColumn(List<PatchingShortcutInfo> list, long layerOrListIndex) {
        List<Integer> rows = new ArrayList<Integer>();
        for (PatchingShortcutInfo info : list) {
            for (int row = 0; row < getListEntities().size(); row++) {
                ListEntity entity = getListEntities().get(row);
                if (entity.getRemotePortID().equals(info.getDestRemotePortID())) {
                    rows.add(row);
                    break;
                }
            }
        }
        return rows;
    }


    /**
     * Returns the table rows of the combined range that contains the holder's actual row, with
     * getEnd exclusive: a range from 4 to 7 gives 4, 5, 6. With no matching range, only the single
     * actual row is returned.
     */
    protected List<Integer> getConnectedRows(int row, List<RangeRows> rangesToCombineInCells) {
        List<Integer> rows = new ArrayList<Integer>();
        RangeRows rangeRows = RangeRowsUtils.getRangeAssociated(findActualTableRow(row), rangesToCombineInCells);
        if (rangeRows != null) {
            for (int x = rangeRows.getStart(); x < rangeRows.getEnd(); x++) {
                rows.add(x);
            }
        } else {
            rows.add(findActualTableRow(row));
        }

        return rows;
    }

    @Override
    public int getConnectedPatchColumn() {
        // The patch column for this model is the connected destinations column.
        return getConnectedDestinationsColumn();
    }

}
