/*
 * Swing table model that flattens insert send/return views into one row per connected destination.
 * For an insert with several destinations, the name and leg-type cells are merged across its rows.
 * On an InsertSendModel event, eventGenerated rebuilds the rows, the row-to-entry map and the span
 * ranges under the write lock, then notifies listeners. Row lookups take the read lock. Cell spans
 * come from a DefaultCellAttribute that is rebuilt from the collected ranges.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.adv.datatypes.AbstractPatchTableEntry;
import com.welvevia.adv.datatypes.DestinationInformation;
import com.welvevia.adv.datatypes.InsertSendReturnPatchTableEntry;
import com.welvevia.adv.datatypes.InsertSendReturnView;
import com.welvevia.consolepc.io.comparator.DestinationInformationComparator;
import com.welvevia.consolepc.io.model.data.InsertSendModel;
import com.welvevia.consolepc.io.model.util.RangeRows;
import com.welvevia.panel.gui.table.AttributiveCellTableModel;
import com.welvevia.panel.gui.table.CellAttribute;
import com.welvevia.panel.gui.table.CellSpan;
import com.welvevia.panel.gui.table.DefaultCellAttribute;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;
import com.welvevia.util.table.RowEntryTableModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.swing.SwingUtilities;

public abstract class AbstractInsertTableModelMultiSpan extends RowEntryTableModel implements CEventListener, AttributiveCellTableModel, ConnectedDestinationsIOModel {

    /**
     * Rebuilds hold the write lock, and lookups of rowViews and mapRowsPorts hold the read lock;
     * the lock is reentrant, so one thread may take it again.
     */
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    protected final Lock readLock = lock.readLock();    // locks for accessing the map or the rows...
    protected final Lock writeLock = lock.writeLock();

    /**
     * List order is table row order; several rows map to the same patch entry when that entry has
     * several destinations.
     */
    protected List<AbstractInsertTableModelMultiSpanRow> rowViews = new ArrayList<AbstractInsertTableModelMultiSpanRow>();
    protected Map<AbstractInsertTableModelMultiSpanRow, InsertSendReturnPatchTableEntry> mapRowsPorts = new HashMap<AbstractInsertTableModelMultiSpanRow, InsertSendReturnPatchTableEntry>();
    private DefaultCellAttribute cellAtt = new DefaultCellAttribute();
    /**
     * Each range spans the rows of one entry with two or more destinations: it is built from the
     * entry's first row index and the index one past its last row.
     */
    protected List<RangeRows> rangesToCombineInLegs = new ArrayList<RangeRows>();
    private final DestinationInformationComparator destinationInformationComparator = new DestinationInformationComparator();
    /**
     * Can be replaced through setRowGenerator; the new generator is used from the next rebuild on.
     */
    private AbstractInsertTableModelMultiSpanRowGenerator rowGenerator = new AbstractInsertTableModelMultiSpanRowGenerator();

    public AbstractInsertTableModelMultiSpan() {
        super();
    }

    @Override
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        // This check runs only when assertions are enabled, so other threads are not stopped in
        // normal runs.
        assert SwingUtilities.isEventDispatchThread();

        writeLock.lock();
        try {
            // The event source must be an InsertSendModel; any other source throws
            // ClassCastException.
            processViews(((InsertSendModel) source).getViews());
        } finally {
            writeLock.unlock();
        }

        // Fired once per event, after the lock is released, so listeners see the complete rebuilt
        // rows.
        fireTableDataChanged();
    }

    protected void sortConnectedDestinations(List<DestinationInformation> destinationInformations){
        Collections.sort(destinationInformations, destinationInformationComparator);
    }

    protected void processViews(List<InsertSendReturnView> views) {
        // Running table-row index across all views, used to start and end each span range.
        int indexActualRow = 0;
        // All three collections are cleared first, so each call replaces the model contents rather
        // than appending to them.
        rowViews.clear();
        mapRowsPorts.clear();
        rangesToCombineInLegs.clear();
        for (InsertSendReturnView view : views) {
            List<AbstractPatchTableEntry> input1Entries = (List<AbstractPatchTableEntry>) view.getInput1Entries();
            for (AbstractPatchTableEntry entry : input1Entries) {
                InsertSendReturnPatchTableEntry insertEntry = (InsertSendReturnPatchTableEntry) entry;
                // An entry with destinations gets one row per destination; an entry without
                // destinations gets a single row with a null destination and index 0.
                if( insertEntry.getConnectedDestinations().getDestinationInformations().size() > 0 ) {
                    // Sorts the returned destination list in place with the comparator, so row
                    // order follows that ordering.
                    sortConnectedDestinations(insertEntry.getConnectedDestinations().getDestinationInformations());
                    int i = 0;
                    int rowIndexStart = indexActualRow;
                    for (DestinationInformation destinationInformation : insertEntry.getConnectedDestinations().getDestinationInformations()) {
                        // i numbers the destinations within this entry from 0; three destinations
                        // give rows numbered 0, 1 and 2.
                        AbstractInsertTableModelMultiSpanRow rowView = rowGenerator.generate(view, insertEntry, destinationInformation, i++);
                        rowViews.add(rowView);
                        mapRowsPorts.put(rowView, insertEntry);
                        indexActualRow++;
                    }
                    // Example: an entry starting at row 4 with three destinations adds rows 4, 5
                    // and 6 and the range (4, 7); a single destination needs no merge.
                    if( insertEntry.getConnectedDestinations().getDestinationInformations().size() > 1 ) {
                        rangesToCombineInLegs.add(new RangeRows(rowIndexStart, indexActualRow));
                    }
                }else {
                    AbstractInsertTableModelMultiSpanRow rowView = rowGenerator.generate(view, insertEntry, null, 0);
                    rowViews.add(rowView);
                    mapRowsPorts.put(rowView, insertEntry);
                    indexActualRow++;

                }

            }
            // Called after each view with every range collected so far, so the attribute built
            // after the last view covers all rows.
            updateCellAttributes(rangesToCombineInLegs);
        }
    }

    private void updateCellAttributes(List<RangeRows> rangesToCombineInLegs) {
        // A fresh attribute sized to the current rows and columns drops old spans before the
        // ranges are applied again.
        cellAtt = new DefaultCellAttribute(rowViews.size(), getColumnCount());
        for (RangeRows range : rangesToCombineInLegs) {
            // Column indexes are taken from DeskOutputPortCols; merging name and leg type shows
            // them once per multi-destination entry.
            cellAtt.combine(range.getIntervalValues(), new int[]{DeskOutputPortCols.NAME.ordinal()});
            cellAtt.combine(range.getIntervalValues(), new int[]{DeskOutputPortCols.LEG_TYPE.ordinal()});
        }
    }

    @Override
    public AbstractPatchTableEntry getEntryForColRow(int destCol, int destRow) {
        AbstractPatchTableEntry result = null;
        AbstractInsertTableModelMultiSpanRow entry = getRowColEntry(destRow);
        if (entry != null) {
            readLock.lock();
            try {
                result = mapRowsPorts.get(entry);
            } finally {
                readLock.unlock();
            }
        }
        return result;
    }

    @Override
    public RowEntry getEntryForRow(int tableRow) {
        return null;
    }

    /**
     * Returns null for an index outside 0 to size-1 instead of throwing.
     */
    public AbstractInsertTableModelMultiSpanRow getRowColEntry(int rowIndex) {
        AbstractInsertTableModelMultiSpanRow result = null;
        readLock.lock();
        try {
            if (rowIsInArray(rowIndex)) {
                result = (rowViews.get(rowIndex));
            }
        } finally {
            readLock.unlock();
        }
        return result;
    }

    private boolean rowIsInArray(int rowIndex) {
        return ((rowIndex < rowViews.size()) && (rowIndex > -1));
    }


    /**
     * Performs the same row-to-entry lookup as getEntryForColRow, for subclass callers that have
     * only a row index.
     */
    protected AbstractPatchTableEntry getPatchEntryForRow(int rowIndex) {
        AbstractPatchTableEntry result = null;
        AbstractInsertTableModelMultiSpanRow entry = getRowColEntry(rowIndex);
        if (entry != null) {
            readLock.lock();
            try {
                result = mapRowsPorts.get(entry);
            } finally {
                readLock.unlock();
            }
        }
        return result;
    }


    @Override
    public boolean isPatchTarget(int columnIndex) {
        return false;

    }

    @Override
    public int getRowCount() {
        return rowViews.size();
    }

    @Override
    public CellAttribute getCellAttribute() {
        return cellAtt;
    }


    public CellSpan getCellSpan() {
        return cellAtt;
    }

    public void setRowGenerator(AbstractInsertTableModelMultiSpanRowGenerator rowGenerator) {
        this.rowGenerator = rowGenerator;
    }
}
