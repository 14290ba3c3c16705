/*
 * Turns selections of table cells into desk commands that patch sources to destinations or remove
 * patches, for a Swing table model whose cell entries come from a subclass. Each generator walks
 * the requested rows and columns and asks the entry at each cell to build its command. Empty cells
 * are skipped. The single-command methods return one command per cell, while the multi methods
 * gather each cell's data into MCInputMultiPatchCommand batches of up to 100 items.
 * storeMovedPatches records a selection's sources and unpatch commands under a lock, and the
 * getMoved getters read them back so they can be patched somewhere else.
 */
package com.welvevia.util.table;

import com.welvevia.adv.datatypes.AbstractPatchTableEntry;
import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.consolepc.io.SrcType;
import com.welvevia.consolepc.io.model.table.PatchDestNullChecker;
import com.welvevia.consolepc.io.model.table.RowEntry;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.Feature;
import com.welvevia.panel.comms.KLV.deskcommands.MCInputMultiPatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCInputMutiPatchCommandData;
import com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand;
import com.welvevia.patch.PatchSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.table.AbstractTableModel;

public abstract class RowEntryTableModel extends AbstractTableModel implements PatchDestNullChecker {

    private static final long serialVersionUID = 8174165554582826041L;
    /**
     * Sources recorded by storeMovedPatches, with one inner list per selected row in selection
     * order holding only the cells that had an entry; null until the first store, and replaced as
     * a whole on each store.
     */
    protected ArrayList<ArrayList<PatchSource>> patchedSources;
    /**
     * Unpatch commands for the same recorded selection, built with moving set to true.
     */
    protected ArrayList<WriteableDeskCommand> unpatchDestinations;
    /**
     * Held while storeMovedPatches assigns both recorded fields and while each getter reads one of
     * them.
     */
    private Lock lock = new ReentrantLock();

    public abstract AbstractPatchTableEntry getEntryForColRow(int col, int row);

    public abstract Feature getFeature();

    @Override
    public abstract boolean isPatchTarget(int col);

    /**
     * True only when the column is a patch target and the cell holds an entry; a non-target column
     * gives false even if an entry exists there.
     */
    public boolean isColumnNotNull(int columnIndex, int rowIndex) {
        if (this.isPatchTarget(columnIndex)) {
            AbstractPatchTableEntry entry = this.getEntryForColRow(columnIndex, rowIndex);
            if (entry != null) {
                return true;
            }
        }

        return false;
    }

    public abstract RowEntry getEntryForRow(int row);

    /**
     * Builds unpatch commands for a plain edit, with moving false.
     */
    public ArrayList<WriteableDeskCommand> generateUnpatchCmds(int[] rows, int[] cols) {
        return this.generateUnpatchCmds(rows, cols, false);
    }

    /**
     * Cells are visited row by row, every selected column of one row before the next row, so
     * commands come out in that order. A cell whose command fails to build is logged at debug
     * level and left out, so the result can be shorter than rows times cols.
     */
    public ArrayList<WriteableDeskCommand> generateUnpatchCmds(int[] rows, int[] cols, boolean moving) {
        ArrayList<WriteableDeskCommand> commands = new ArrayList<WriteableDeskCommand>();

        for (int row : rows) {
            for (int col : cols) {
                AbstractPatchTableEntry entry = this.getEntryForColRow(col, row);
                if (entry != null) {
                    try {
                        commands.add(entry.buildUnpatchCommand(moving));
                    } catch (IOException e) {
                        WelveviaLogger.getLogger(LoggingCategory.CONSOLE_IO).debug(e);
                    }
                }
            }
        }
        return commands;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<ArrayList<PatchSource>> getMovedPatchSources() {
        try {
            lock.lock();
            return patchedSources;
        } finally {
            lock.unlock();
        }
    }

    public ArrayList<WriteableDeskCommand> getMovedUnpatchCommands() {
        try {
            lock.lock();
            return unpatchDestinations;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Sources are gathered outside the lock, and only the two assignments run under it. Example:
     * rows {3, 4} and cols {1, 2}, with row 4 column 2 empty, give two inner lists holding two
     * sources and one source.
     */
    public void storeMovedPatches(int[] rows, int[] cols) {
        ArrayList<ArrayList<PatchSource>> sources = new ArrayList<ArrayList<PatchSource>>();
        for (int row : rows) {
            ArrayList<PatchSource> rowSource = new ArrayList<PatchSource>();
            for (int col : cols) {
                AbstractPatchTableEntry entry = this.getEntryForColRow(col, row);
                if (entry != null) {
                    rowSource.add(entry.getRpid());
                }
            }
            // Each row's list is added even when it is empty, so the outer list always has
            // rows.length entries.
            sources.add(rowSource);
        }
        try {
            lock.lock();
            patchedSources = sources;
            // The unpatch commands cover exactly the same cells as the sources above.
            unpatchDestinations = generateUnpatchCmds(rows, cols, true);
        } finally {
            lock.unlock();
        }
    }


    /**
     * Pairs the i-th source with the i-th selected column and repeats that pairing on every
     * selected row. With more sources than columns, the extra sources go to the columns right
     * after the last selected one. With fewer sources, the extra columns get nothing. Example:
     * cols {2, 5} and three sources put source 0 in column 2, source 1 in column 5 and source 2 in
     * column 6.
     */
    public ArrayList<WriteableDeskCommand> generatePatchCmds(ArrayList<PatchSource> sourceList,
                                                             int[] rows, int[] cols) {
        ArrayList<WriteableDeskCommand> commands = new ArrayList<WriteableDeskCommand>();
        for (int row : rows) {
            int max = Math.max(cols.length, sourceList.size());
            // With no columns selected, col is incremented before first use, so two sources land
            // in columns 1 and 2.
            int col = 0;
            for (int i = 0; i < max; i++) {
                PatchSource source = null;
                if (i < cols.length) {
                    col = cols[i];
                } else {
                    col++;
                }
                if (i < sourceList.size()) {
                    source = sourceList.get(i);
                }

                AbstractPatchTableEntry entry = this.getEntryForColRow(col, row);
                if (entry != null && source != null) {
                    try {
                        // Every source must be a RemotePortID, or the cast throws
                        // ClassCastException.
                        commands.add(entry.buildPatchCommand((RemotePortID) source));
                    } catch (IOException e) {
                    }
                }
            }
        }
        return commands;
    }

    public List<WriteableDeskCommand> generateMultiPatchCmd(ArrayList<PatchSource> sourceList,
                                                            int[] selectedRows, int[] selectedColumns) throws IOException {
        return this.generateMultiPatchCmd(sourceList, selectedRows, selectedColumns, false);
    }


    /**
     * Uses the same column-to-source pairing as generatePatchCmds with a source list, but each
     * pair yields a data item instead of a command. An IOException from generatePatchData
     * propagates, and the batches built so far are not returned.
     */
    public List<WriteableDeskCommand> generateMultiPatchCmd(ArrayList<PatchSource> sourceList,
                                                            int[] selectedRows, int[] selectedColumns, boolean moving) throws IOException {
        List<WriteableDeskCommand> multiPatchCmds = new ArrayList<WriteableDeskCommand>();
        ArrayList<MCInputMutiPatchCommandData> commands = new ArrayList<MCInputMutiPatchCommandData>();
        for (int row : selectedRows) {
            int max = Math.max(selectedColumns.length, sourceList.size());
            int col = 0;
            for (int i = 0; i < max; i++) {
                PatchSource source = null;
                if (i < selectedColumns.length) {
                    col = selectedColumns[i];
                } else {
                    col++;
                }
                if (i < sourceList.size()) {
                    source = sourceList.get(i);
                }

                AbstractPatchTableEntry entry = this.getEntryForColRow(col, row);
                if (entry != null && source != null) {

                    commands.add(entry.generatePatchData((RemotePortID) source, true, moving));

                    // A full batch is wrapped in one command and a new batch starts in the same
                    // list.
                    if (commands.size() == 100) {
                        multiPatchCmds.add(new MCInputMultiPatchCommand(commands));
                        commands.clear();
                    }
                }
            }
        }

        // Flushes the partial last batch, so 250 items give batches of 100, 100 and 50; with no
        // items the result is empty.
        if (commands.size() > 0) {
            multiPatchCmds.add(new MCInputMultiPatchCommand(commands));
        }


        return multiPatchCmds;

    }

    @Override
    public boolean isEnabled(SrcType type) {
        // Every source type counts as enabled.
        return true;
    }


    public ArrayList<WriteableDeskCommand> generatePatchCmds(ArrayList<ArrayList<PatchSource>> sources,
                                                             int[] row,
                                                             int col) {

        return generatePatchCmds(sources, row, col, false);

    }

    /**
     * Pastes recorded rows, such as those from getMovedPatchSources, starting at row[0]; the other
     * selected rows are ignored. Each inner list is laid across consecutive columns from col on
     * the next row that has at least one destination for it. Rows where nothing lands are used up.
     * Example: starting at row 5 with no entries in the span, but with entries on row 6, the first
     * list goes to row 6 and the next search starts at row 7.
     */
    public ArrayList<WriteableDeskCommand> generatePatchCmds(ArrayList<ArrayList<PatchSource>> sources,
                                                             int[] row,
                                                             int col,
                                                             boolean moving) {

        ArrayList<WriteableDeskCommand> commands = new ArrayList<WriteableDeskCommand>();

        if (row.length > 0) {

            int initialDestinationRow = row[0];
            for (ArrayList<PatchSource> sourceList : sources) {

                // A list holding only nulls uses up no destination row.
                if (existsAnySource(sourceList)) {

                    // The search stops at the last table row, so lists still left when the table
                    // runs out produce nothing.
                    while (initialDestinationRow < getRowCount()) {

                        boolean isPatchAvailable = createPatchCmd(col, moving, commands, initialDestinationRow, sourceList);
                        initialDestinationRow = initialDestinationRow + 1;
                        if (isPatchAvailable) {
                            break;
                        }
                    }
                } // if therre is no source in this row then we dont bother trying to create a command

            }
        }

        return commands;
    }

    /**
     * Places the k-th source in column col plus k of the given row; null sources and empty cells
     * still move the column on. Returns true once any cell pairs an entry with a non-null source,
     * even if building that command then fails.
     */
    private boolean createPatchCmd(int col, boolean moving, ArrayList<WriteableDeskCommand> commands, int initialDestinationRow, ArrayList<PatchSource> sourceList) {
        boolean result = false;
        int destCol = col;
        for (PatchSource source : sourceList) {

            AbstractPatchTableEntry entry = this.getEntryForColRow(destCol, initialDestinationRow);
            if (entry != null && source != null) {
                // if there is at least one destination in a row the patch is fine!
                result = true;
                try {
                    commands.add(entry.buildPatchCommand((RemotePortID) source, moving));
                } catch (IOException e) {
                }
            }
            destCol = destCol + 1;
        }
        return result;
    }

    public List<WriteableDeskCommand> generateMultiPatchCmd(ArrayList<ArrayList<PatchSource>> sources,
                                                            int[] row,
                                                            int col) throws IOException {

        return this.generateMultiPatchCmd(sources, row, col, false);
    }

    /**
     * Multi-command form of the row-pasting generatePatchCmds, with the same row search. Data
     * items from all source rows share one batch list, which is flushed after the loop.
     */
    public List<WriteableDeskCommand> generateMultiPatchCmd(ArrayList<ArrayList<PatchSource>> sources,
                                                            int[] row,
                                                            int col,
                                                            boolean moving) throws IOException {

        List<WriteableDeskCommand> multiPatchCmds = new ArrayList<WriteableDeskCommand>();
        ArrayList<MCInputMutiPatchCommandData> commands = new ArrayList<MCInputMutiPatchCommandData>();

        if (row.length > 0) {
            // the first selected row
            int initialDestinationRow = row[0];
            for (ArrayList<PatchSource> sourceList : sources) {

                if (existsAnySource(sourceList)) {
                    while (initialDestinationRow < getRowCount()) {


                        boolean isPatchAvailable = createMultiPatchCmd(commands,
                                multiPatchCmds, col, moving, initialDestinationRow, sourceList);
                        initialDestinationRow = initialDestinationRow + 1;
                        if (isPatchAvailable) {
                            break;
                        }
                    }
                }

            }
        }

        if (commands.size() > 0) {
            multiPatchCmds.add(new MCInputMultiPatchCommand(commands));
        }


        return multiPatchCmds;

    }

    /**
     * Adds to the caller's open batch and moves full batches into multiPatchCmds, so the caller
     * must flush the last partial batch, as generateMultiPatchCmd does after its loop.
     */
    public boolean createMultiPatchCmd(ArrayList<MCInputMutiPatchCommandData> commands,
                                       List<WriteableDeskCommand> multiPatchCmds,
                                       int col,
                                       boolean moving,
                                       int row,
                                       ArrayList<PatchSource> sourceList) throws IOException {
        boolean result = false;
        int destCol = col;
        for (PatchSource source : sourceList) {

            AbstractPatchTableEntry entry = this.getEntryForColRow(destCol, row);
            if (entry != null && source != null) {
                // no good unless there is some dest
                commands.add(entry.generatePatchData((RemotePortID) source, true, moving));

                if (commands.size() == 100) {
                    multiPatchCmds.add(new MCInputMultiPatchCommand(commands));
                    commands.clear();
                }
                // Set only after the data item is built, so an IOException leaves the method
                // without returning.
                result = true;
            }

            destCol = destCol + 1;
        }
        return result;
    }

    /**
     * Unpatch counterpart of generateMultiPatchCmd: each cell with an entry in rows times cols,
     * taken row by row, adds one unpatch data item, batched by 100. An IOException propagates.
     */
    public List<WriteableDeskCommand> generateMultiUnPatchCmd(int[] rows, int[] cols) throws IOException {


        List<WriteableDeskCommand> multiUnPatchCmds = new ArrayList<WriteableDeskCommand>();
        List<MCInputMutiPatchCommandData> commands = new ArrayList<MCInputMutiPatchCommandData>();

        for (int row : rows) {
            for (int col : cols) {
                AbstractPatchTableEntry entry = this.getEntryForColRow(col, row);
                if (entry != null) {
                    commands.add(entry.generateUnPatchData());

                    if (commands.size() == 100) {
                        multiUnPatchCmds.add(new MCInputMultiPatchCommand(commands));
                        commands.clear();
                    }
                }
            }
        }

        if (commands.size() > 0) {
            multiUnPatchCmds.add(new MCInputMultiPatchCommand(commands));
        }


        return multiUnPatchCmds;

    }

    /**
     * Determine if there is at least one source in the passed in list.
     *
     * @param sourceList the list of PatchSource
     * @return true is there is one valid Patch source in the list, otherwise false
     */
    private boolean existsAnySource(ArrayList<PatchSource> sourceList) {
        // An empty list gives false.
        boolean result = false;
        for (PatchSource patchSource : sourceList) {
            if (patchSource != null) {
                result = true;
            }
        }

        return result;
    }


}
