package com.welvevia.consolepc.meters.domain;

import com.welvevia.consolepc.meters.impl.DefaultMeterPageConstraintsSplitHandler;
import com.welvevia.consolepc.meters.impl.MeterPageConstraintsSplitHandler;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** A matrix of cell constraints. */
public class MeterPageConstraints {

    /**
     * These defaults are always replaced by the constructor arguments.
     */
    private transient int maxPrimaryCols = 4;

    private transient int maxRowsPerCol = 4;

    private transient int maxColsPerRow = 3;

    private transient MeterPageConstraintsSplitHandler splitter;

    /** Whether or not to notify the listeners. Used to disable them temporarily. */
    private transient boolean notifylisteners = false;


    /**
     * Defines how much space each cell takes up, indexed as
     * [Primary column][Row][Column] = depth.
     */
    private transient int[][][] data;

    private final transient Set<ChangeListener> changeListeners = new HashSet<ChangeListener>();

    public MeterPageConstraints(int maxPrimaryCols, int maxRowsPerCol, int maxColsPerRow) {
        this.maxPrimaryCols = maxPrimaryCols;
        this.maxRowsPerCol = maxRowsPerCol;
        this.maxColsPerRow = maxColsPerRow;
        this.splitter = new DefaultMeterPageConstraintsSplitHandler();
        // In data, depth n >= 1 starts a cell n rows tall, and 0 marks a row covered by a taller
        // cell above.
        this.data =      new int[maxPrimaryCols][][];
        // init every row to two columns of depth 1.
        for (int c = 0; c < maxPrimaryCols; c++) {
            data[c] = new int[maxRowsPerCol][];
            for (int d = 0; d < maxRowsPerCol; d++) {
                data[c][d] = createRow(2, 1);
            }
        }
    }

    public MeterPageConstraints(int primaryColumn, int row, int col, MeterPageConstraintsSplitHandler splitStrategy) {
        this(primaryColumn, row, col);
        this.splitter = splitStrategy;

    }

    public MeterPageConstraintsSplitHandler getSplitter() {
        return splitter;
    }

    /** Should we be notifying the listeners when the data changes? */
    public boolean isNotifylisteners() {
        return notifylisteners;
    }

    /**
     *  @param notifylisteners Whether or not to notify the listeners when the internal data changes.
     */
    public void setNotifylisteners(boolean notifylisteners) {
        this.notifylisteners = notifylisteners;
    }

    public int getPrimaryColumnCount() {
        return data.length;
    }

    public int getRowsPerColumn(int primaryColumn) {
        return data[primaryColumn].length;
    }

    public int[] getVisibleRowsPerColumn(int primaryColumn) {
        return splitter.getVisibleRowsPerColumn(primaryColumn, this);
    }

    /**
     *
     * @param primaryColumn
     * @param row
     * @return the number of columns in the given row. -1 if the row does not exist.
     */
    public int getColumnsPerRow(int primaryColumn, int row) {
        if (primaryColumn < 0) {
            throw new IllegalArgumentException("primaryColumn < 0, cannot getColumnsPerRow");
        }
        if (row < 0) {
            throw new IllegalArgumentException("row < 0, cannot getColumnsPerRow");
        }
        if (null == data) {
            throw new IllegalStateException("data is null, cannot getColumnsPerRow");
        }

        // Negative indices throw, but indices past the end return -1.
        int columnsPerRow = -1;
        try {
            columnsPerRow = data[primaryColumn][row].length;
        } catch (ArrayIndexOutOfBoundsException ex) {
            // do nothing
        }
        return columnsPerRow;
    }

    public int getDepth(int primaryColumn, int row, int col) {
        // An out-of-range cell reads as -1. breakRowFromMerge relies on this to stop its scans at
        // the edges.
        int ret = -1;
        try {
            ret = data[primaryColumn][row][col];
        } catch (ArrayIndexOutOfBoundsException ex) {
            // do nothing, it is the easiest way to do it.
        }
        return ret;
    }

    /**
     * @param primaryColumn the column that is set to be a new Row count
     * @param newRowCount the new row count for this column
     */
    public void setRowsPerColumn(int primaryColumn, int newRowCount) {
        // Only the direction of the change reaches the splitter. A difference of two still makes
        // one call.
        int oldRowCount = data[primaryColumn].length;
        if(newRowCount > oldRowCount) {
            splitter.addRow(primaryColumn, this);
        } else if(newRowCount < oldRowCount) {
            splitter.removeRow(primaryColumn, this);
        }
        fireChange();
    }

    /**
     * Splits every merged cell that the given row is part of.
     * @param primaryColumn
     * @param row
     */
    public void breakRowFromMerge(int primaryColumn, int row) {
        for (int c = 0; c < getColumnsPerRow(primaryColumn, row); c++) {
            final int depth = getDepth(primaryColumn, row, c);
            if (depth == 0) {
                int head = row;
                int tail = row;

                // For a covered cell, the scan walks up to its head and down to the first
                // non-covered row, then splits each row in between. For example, depths 3,0,0,1
                // with row 2 give head 0 and tail 3.
                while (getDepth(primaryColumn, head, c) == 0) {
                    head--;
                }
                while (getDepth(primaryColumn, tail, c) == 0) {
                    tail++;
                }

                for (int d = head ; d<tail ; d++) {
                	getSplitter().split(primaryColumn, d, c, this);
                }
            } else if (depth > 1) {
                if (getSplitter().canSplit(primaryColumn, row, c, this)) {
                    getSplitter().split(primaryColumn, row, c, this);
                }
            }
        }
    }

    public final void setColumnsPerRow(int primaryColumn, int row, int count) {
        // Break the existing blocks, then insert a new row.
        breakRowFromMerge(primaryColumn, row);

        // And now reset the column definition.
        final int rowDepth = getDepth(primaryColumn, row, 0);
        // With rowDepth 2 and count 3 this gives [2,2,2] in this row and [0,0,0] in the row below.
        getData()[primaryColumn][row] = createRow(count, rowDepth);
        for (int i = 1; i < rowDepth; i++) {
            getData()[primaryColumn][row+i] = createRow(count, 0);
        }

        fireChange();
    }

    public int[][][] getData() {
        return data;
    }

    /**
     * Set the number of slots deep at the given cell, marking the cells it covers below with 0.
     * @param primaryColumn
     * @param row
     * @param col
     * @param depth
     */
    public void setDepth(int primaryColumn, int row, int col, int depth) {
        // The cell itself is not bounds-checked. Covered rows past the column's end, or too short
        // for col, are skipped.
        data[primaryColumn][row][col] = depth;
        for (int c = 1 ; c < depth; c++) {
            if (data[primaryColumn].length > row + c) {
                if (data[primaryColumn][row + c].length > col) {
                    data[primaryColumn][row + c][col] = 0;
                }
            }
        }
        fireChange();
    }

    /**
     *
     * @param primaryColumn
     * @param row
     * @param col
     * @return the new depth
     */
    public int join(int primaryColumn, int row, int col) {
        int newDepth = splitter.join(primaryColumn,row, col, this);
        fireChange();
        return newDepth;
    }
    
    /**
     * Convenience for join(int, int, int)
     * @param meterSlot
     */
    public int join(MeterSlot meterSlot) {
        return join(getPrimaryColumn(meterSlot), getPcRow(meterSlot), meterSlot.getColumn());
    }
    
    public boolean canJoin(int primaryColumn, int row, int col) {
        return splitter.canJoin(primaryColumn,row, col, this);
    }

    /**
     * Convenience for canJoin(int, int, int)
     * @param meterSlot
     */
    public boolean canJoin(MeterSlot meterSlot) {
        return canJoin(getPrimaryColumn(meterSlot), getPcRow(meterSlot), meterSlot.getColumn());
    }

    
    public int split(int primaryColumn, int row, int col) {
        int newDepth = splitter.split(primaryColumn, row, col, this);
        fireChange();
        return newDepth;
    }

    /**
     *
     * @param primaryColumn
     * @param row
     * @param col
     * @return whether a "split" at a particular row and column is possible.
     */
    public boolean canSplit(int primaryColumn, int row, int col) {
        return splitter.canSplit(primaryColumn, row, col, this);
    }

    /**
     * Convenience for canSplit(int, int, int)
     * @param meterSlot
     * @return whether a "split" at a particular row and column is possible.
     */
    public boolean canSplit(MeterSlot meterSlot) {
        return canSplit(getPrimaryColumn(meterSlot), getPcRow(meterSlot), meterSlot.getColumn());
    }

    /**
     * Convenience for split(int, int, int)
     * @param meterSlot
     */
    public int split(MeterSlot meterSlot) {
        return split(getPrimaryColumn(meterSlot), getPcRow(meterSlot), meterSlot.getColumn());
    }

    /**
     * @return the slots of all cells with a depth of at least 1
     */
    public List<MeterSlot> getSlots() {
        // slotRow counts rows across all primary columns, and slotNum counts cells. Covered cells
        // use a number but yield no slot.
        ArrayList<MeterSlot> lst = new ArrayList<MeterSlot>();
        int slotRow = 0;
        int slotNum = 0;
        for (int primaryColumn = 0; primaryColumn < getPrimaryColumnCount(); primaryColumn ++ ) {
            for (int row = 0; row < getRowsPerColumn(primaryColumn); row++) {
                for (int col = 0; col < getColumnsPerRow(primaryColumn, row); col++) {
                    int depth = getDepth(primaryColumn, row, col);
                    if (depth >= 1) {
                        lst.add(new MeterSlot(slotRow, col, depth, slotNum, this));
                    }
                    slotNum++;
                }
                // A row with fewer than maxColsPerRow columns skips the numbers of the missing
                // ones, as getAdjacentSlot counts them: each row spans maxColsPerRow numbers.
                slotNum += maxColsPerRow - getColumnsPerRow(primaryColumn, row);
                slotRow++;
            }
            // A short primary column is padded to maxRowsPerCol rows, with one row of numbers per
            // padding row. With 4 rows maximum and 2 present, slotRow goes from 2 to 4, so
            // row / maxRowsPerCol finds the column.
            while (slotRow % maxRowsPerCol != 0 ) {
                slotRow++;
                slotNum += maxColsPerRow;
            }
        }
        return lst;
    }

    /**
     * @param row The meterslot "row", which is how the slots are laid out.
     * @param col The meterslot "column".
     * @return The MeterSlot at that position
     */
    public MeterSlot getSlot(int row, int col) {
        // The list is rebuilt on every call. The last match wins, and null means no slot there.
        MeterSlot ret = null;
        for (MeterSlot m : getSlots()) {
            if (m.getRow() == row && m.getColumn() == col) {
                ret = m;
            }
        }
        return ret;
    }

    /**
     * Returns the next column in the same row if its depth matches. Otherwise it returns column 0
     * of the same row in the next primary column, when both columns have the same row count and
     * the same column-0 depth. Otherwise it returns null.
     */
    public MeterSlot getAdjacentSlot(MeterSlot slot) {
        MeterSlot ret = null;

        int primaryColumn = getPrimaryColumn(slot);
        int row = getPcRow(slot);
        int maxCols = getColumnsPerRow(primaryColumn, row);
        // With 4 rows and 3 columns the step is 10. From column c this adds 10 + 2 - c, so from
        // column 1 it adds 11, matching getSlots (3r+1 to 12+3r).
        int adjacencyStep = (maxRowsPerCol * maxColsPerRow) - (maxColsPerRow - 1);
        if (slot.getColumn() < maxCols - 1 && getDepth(primaryColumn, row, slot.getColumn() + 1) == getDepth(primaryColumn, row, slot.getColumn())) {
            // the next column in this row is of the same "span" as the previous one
            ret = new MeterSlot(slot.getRow(), slot.getColumn() + 1, slot.getDepth(), slot.getSlotNum() + 1, this);
        } else if (primaryColumn < maxPrimaryCols - 1 && getRowsPerColumn(primaryColumn + 1) == getRowsPerColumn(primaryColumn)) {
            // else we need to look at the first column of the same row
            // of the next primary column if one exists and if it is of the same depth
            if (getDepth(primaryColumn, row, 0) == getDepth(primaryColumn + 1, row, 0)) {
                ret = new MeterSlot(slot.getRow() + maxRowsPerCol, 0, getDepth(primaryColumn + 1, row, 0), slot.getSlotNum() + adjacencyStep
                        + (maxColsPerRow - 1) - slot.getColumn(), this);
            }
        }

        return ret;
    }

    /**
     * Uses integer division, so remainder pixels are left at the right and bottom. For example,
     * 1024x768 with 4 primary columns, 2 columns and 4 rows gives 128x192, and depth 2 doubles the
     * height.
     */
    public Rectangle getBounds(MeterSlot slot, Dimension tftSize) {
        int primaryColumn = getPrimaryColumn(slot);
        int row = getPcRow(slot);
        int pcWidth = tftSize.width / getPrimaryColumnCount();
        int colWidth = pcWidth / getColumnsPerRow(primaryColumn, row);
        int rowHeight = tftSize.height / getRowsPerColumn(primaryColumn);
        return new Rectangle(pcWidth * primaryColumn + slot.getColumn() * colWidth, row * rowHeight, colWidth, rowHeight * slot.getDepth());
    }

    /**
     * Slot rows run through each primary column in blocks of maxRowsPerCol, as getSlots pads them.
     */
    public int getPrimaryColumn(MeterSlot slot) {
        return slot.getRow()/maxRowsPerCol;
    }

    /**
     * The meter slot row is taken modulo the rows per primary column to get the row within
     * the primary column.
     * @param meterSlot
     * @return the row within the primary column, or -1 if that row does not exist
     */
    public int getPcRow(MeterSlot meterSlot) {
        int msRow = meterSlot.getRow();
        int col = getPrimaryColumn(meterSlot);
        msRow %= maxRowsPerCol;
        // For example, slot row 6 with 4 rows maximum is row 2 of primary column 1. A padding row
        // yields -1.
        if (msRow < getRowsPerColumn(col)) {
            return msRow;
        }
        return -1;
    }

    /**
     * @param numCols
     * @param depth
     * @return A 1 D mask array of the same depth
     */
    private int[] createRow(int numCols, int depth) {
        int[] row = new int[numCols];
        for (int c = 0; c < numCols; c++) {
            row[c] = depth;
        }
        return row;
    }


    public int getMaxRowsPerCol() {
        return maxRowsPerCol;
    }


    /**
    * @param listener
    */
    public void addChangeListener(ChangeListener listener) {
        this.changeListeners.add(listener);
    }

    /**
    * @param listener
    */
    public void removeChangeListener(ChangeListener listener) {
        this.changeListeners.remove(listener);
    }
    
    /**
     * Nothing is sent until setNotifylisteners(true). Calls off the event dispatch thread are
     * queued, so listeners may see the change later.
     */
    public void fireChange() {
        if(!isNotifylisteners()) {
            return; // short circuit
        }
        // Listeners are always notified on the event dispatch thread.
        if(SwingUtilities.isEventDispatchThread()) {
            fireChangeNow();
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    fireChangeNow();
                }
                
            });
        }
    }
    
    public void fireChangeNow() {
        ChangeEvent evt = new ChangeEvent(this);
        // clone listeners in case fireChange changes the listeners list on us.
        HashSet<ChangeListener> listeners = (HashSet<ChangeListener>) ((HashSet<ChangeListener>) changeListeners).clone();
        for (ChangeListener l : listeners) {
            l.stateChanged(evt);
        }
    }

    public int getPrimaryColumnLength(int primaryColumn) {
        return data[primaryColumn].length;
    }
    
    /**
     * Appends one row of numCols cells at depth 1. No change event is fired here or in removeRow.
     */
    public void addRow(int primaryColumn, int numCols, int depth) {
        int length = getPrimaryColumnLength(primaryColumn);
        int[][] newData = new int[length + 1][];
        System.arraycopy(data[primaryColumn], 0, newData, 0, Math.min(data[primaryColumn].length,newData.length));
        
        if(newData.length > data[primaryColumn].length) {
            // copy blank row since array is bigger.
            newData[data[primaryColumn].length] = createRow(numCols, 1);
        }
        data[primaryColumn] = newData;
    }

    // sets the primary column to three rows
    public void removeRow(int primaryColumn) {
        // Rows past the third are dropped along with their depths.
        data[primaryColumn] = Arrays.copyOf(data[primaryColumn], 3);
        
    }

}
