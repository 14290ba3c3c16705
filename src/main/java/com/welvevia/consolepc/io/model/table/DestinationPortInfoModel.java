/*
 * Turns selections in a table of destination ports into desk commands that patch, unpatch, lock or
 * isolate those ports. Single-cell and batched multi-patch commands are both built. Cells map to
 * port IDs through getPortIDAtRowCol and to descriptors through getEditablePort, both inherited.
 * The JTable bound by setupTable supplies the selection and the view-to-model row conversion.
 * Command lists are either returned to the caller or, for locks and isolation, sent at once
 * through the ConsoleMsgDistributor singleton. storeMovedPatches snapshots sources and unpatch
 * commands into static fields, so a move captured by one instance can be read back through any
 * other instance.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.adv.datatypes.ADVBoolean;
import com.welvevia.adv.datatypes.DestinationPortDescriptor;
import com.welvevia.adv.datatypes.GenericPortDescriptor;
import com.welvevia.adv.datatypes.MCOutputMultiPatchData;
import com.welvevia.adv.datatypes.MCOutputPatchCommand;
import com.welvevia.adv.datatypes.RemotePortAliasID;
import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.adv.datatypes.UINT32;
import com.welvevia.consolepc.MultiPortPatch;
import com.welvevia.consolepc.PatchingShortcutSrcDestColumn;
import com.welvevia.consolepc.PortMovePatch;
import com.welvevia.consolepc.io.InputPatchPanelController;
import com.welvevia.consolepc.io.PatchShortcutSrcDestNavMap;
import com.welvevia.consolepc.io.PatchingShortcutInfo;
import com.welvevia.consolepc.io.SrcType;
import com.welvevia.consolepc.io.model.PortIsolatable;
import com.welvevia.consolepc.io.model.PortLockable;
import com.welvevia.consolepc.io.renderer.WelveviaColumnRenderer;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.MCOutputMultiPatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCSetPortIsolateCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCSetPortLockCmd;
import com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand;
import com.welvevia.patch.LockState;
import com.welvevia.patch.PatchSource;
import com.welvevia.util.PatchTag;
import com.welvevia.util.table.TableUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * Abstract because subclasses must supply isPatchTarget and getColumnWidth. The row count here
 * honours the paired view, while column count, enablement and controller lookup return fixed
 * defaults at this level.
 */
public abstract class DestinationPortInfoModel extends AbstractPortTableModelMonoStereo implements PatchDestNullChecker,
        PortMovePatch, MultiPortPatch, PortIsolatable, PortLockable, PatchingShortcutSrcDestColumn {
    private static final long serialVersionUID = -7108978776274661650L;


    public static final int PORT = 0;
    public static final int PORT_ALIAS = 1;

    /**
     * Defaults to 0 and is only read or written through getModelType and setModelType in this
     * class.
     */
    protected int modelType = 0;



    /**
     * Static, so it is shared by every model instance. It stays null until storeMovedPatches has
     * run, and getMovedUnpatchCommands returns null before then.
     */
    protected static ArrayList<WriteableDeskCommand> unpatchDestinations;
    /**
     * Grid of sources captured by storeMovedPatches, with one inner list per stored row and one
     * entry per stored column. It is static and null until the first store, like the unpatch list
     * above.
     */
    protected static ArrayList<ArrayList<PatchSource>> patchedSources;


    //the tag set for patches made to this model
    private PatchTag tag;

    /**
     * Stays null until setupTable is called. convertRowToModel tolerates that, but
     * processSelectedLocks and processIsolatePorts read the selection straight from this table, so
     * it must be bound before they run.
     */
    private JTable table;
    private WelveviaColumnRenderer welveviaColumnRenderer;
    /**
     * Written only by setController. Within this class it is read only by
     * selectShortcutTableColumn, which skips the reselect event while it is null.
     */
    private InputPatchPanelController controller;
    /**
     * Built in the constructor around this model. It decides whether a selection counts as locked
     * or isolated, and that decides which way the lock and isolate commands toggle. It can be
     * replaced through setIsolatedLockedRowsDecider.
     */
    private IsolatedLockedRowsDecider isolatedLockedRowsDecider;

    public DestinationPortInfoModel(PatchTag tagIn) {
        tag = tagIn;
        isolatedLockedRowsDecider = new IsolatedLockedRowsDecider(this);
    }

    @Override
    public String getColumnName(int col) {
        // Any index from the last OutputPortCols constant upward fails this check. Names for
        // accepted indices come from the ordering that values(getView()) returns for the current
        // view.
        if (col < OutputPortCols.values().length - 1) {
            return OutputPortCols.values(getView())[col].toString();
        } else {
            // The exception is never thrown. It is created only so that its top stack frame can be
            // logged as the location, and the caller gets the DEFAULT_ERROR text instead of a
            // failure.
            IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
            WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
            return OutputPortCols.DEFAULT_ERROR.toString();
        }
    }

    /**
     * Picks the name to display for whatever is patched into the port, falling back in a fixed
     * order when a name is empty. Aliased ports try the local alias name, then the local name.
     * Other ports try the output alias name first, then the same two. For example, a non-aliased
     * port with output alias "" and local alias "Mix" shows "Mix". If every candidate is empty the
     * result is "", and a null port also gives "".
     */
    public String getPatchPort(GenericPortDescriptor port) {
        if (port == null) return "";

        // A cast rather than a check, so any non-null port passed in must be a
        // DestinationPortDescriptor.
        DestinationPortDescriptor descriptor = (DestinationPortDescriptor) port;
        String value = "";
        if (port.isAliased()) {
            value = descriptor.getLocalPatchedaliasName();
            if (value.length() == 0) {
                value = descriptor.getLocalPatchedName();

            }

        } else {//not aliased

            value = descriptor.getOutputAliasPatchedName();
            if (value.length() == 0) {
                value = descriptor.getLocalPatchedaliasName();
            }
            if (value.length() == 0) {
                value = descriptor.getLocalPatchedName();
            }

        }
        return value;
    }

    /**
     * True only for a non-aliased port that has both an output alias name and a local alias name.
     * In that case getPatchPort shows the output alias name and the local alias name stays hidden.
     */
    public boolean isAliasPatchPortDisabled(GenericPortDescriptor port) {
        boolean disabled = false;
        DestinationPortDescriptor descriptor = (DestinationPortDescriptor) port;
        if (!port.isAliased()) {

            String remoteName = descriptor.getOutputAliasPatchedName();
            String localName = descriptor.getLocalPatchedaliasName();
            if (localName.length() > 0) {
                if (remoteName.length() > 0) {
                    disabled = true;
                }
            }
        }
        return disabled;
    }

    /**
     * Returns the given ID unchanged, or wraps it with the local alias name in a
     * RemotePortAliasID. The wrap follows the same choice getPatchPort makes for display: the
     * alias is attached only when the local alias name would be the one shown. When a non-aliased
     * port already has an output alias name, the plain ID is kept.
     */
    protected RemotePortID getPatchPort(RemotePortID inputPort, GenericPortDescriptor port) {
        RemotePortID portID = inputPort;
        DestinationPortDescriptor descriptor = (DestinationPortDescriptor) port;
        if (port.isAliased()) {
            String localName = descriptor.getLocalPatchedaliasName();

            if (localName.length() > 0) {
                portID = new RemotePortAliasID(portID, descriptor.getLocalPatchedaliasName());
            }

        } else {//not aliased

            String value = descriptor.getOutputAliasPatchedName();
            if (value.length() == 0) {
                String localName = descriptor.getLocalPatchedaliasName();

                if (localName.length() > 0) {
                    portID = new RemotePortAliasID(portID, descriptor.getLocalPatchedaliasName());
                }
            }
        }
        return portID;
    }

    /**
     * This is the methods from the AbstractTableModel from which we now override most of the methods
     */
    public boolean isCellEditable(int row, int col) {
        // No cell is ever edited in place. Patch changes happen only through the generated desk
        // commands.
        return false;
    }

    /**
     * Return type and units are left to each subclass.
     */
    public abstract Object getColumnWidth(int column) ;



    /**
     * Rows are converted from view to model order, while the selected column indices are passed
     * through unchanged. All commands are built before any is sent. An exception raised while
     * sending stops the loop, and commands already sent are not undone.
     */
    public void processSelectedLocks() {
        try {
            ArrayList<WriteableDeskCommand> lockMsgs = buildLockCommands(TableUtils.convertRowsToModel(table), table.getSelectedColumns());
            for (WriteableDeskCommand command : lockMsgs) {
                ConsoleMsgDistributor.getInstance().sendDeskCommand(command);
            }
        } catch (Exception e) {
            WelveviaLogger.getLogger(LoggingCategory.CONSOLE_IO).error(e);
        }
    }

    /**
     * Toggles the whole selection in one direction. If the decider reports it locked, state 0 is
     * requested for every cell; otherwise state 1. Every cell that resolves to a destination
     * descriptor gets a command, even one already in the requested state. For example, a fully
     * unlocked 2×3 selection gives six commands, each requesting 1.
     */
    private ArrayList<WriteableDeskCommand> buildLockCommands(int[] rows, int[] cols) throws IOException {
        ArrayList<WriteableDeskCommand> commands = new ArrayList<WriteableDeskCommand>();
        boolean isUnlocked = !isolatedLockedRowsDecider.isSelectionLocked(rows, cols);

        UINT32 requestedState = new UINT32(isUnlocked ? 1L : 0L);
        for (int row : rows) {
            for (int col : cols) {
                RemotePortID portID = getPortIDAtRowCol(row, col);
                DestinationPortDescriptor descriptor = null;
                descriptor = getDescriptor(row, col);

                if (descriptor != null) {
                    commands.add(new MCSetPortLockCmd(portID, requestedState));
                }
            }
        }

        return commands;
    }


    /**
     * Same flow as processSelectedLocks, but only IOException is caught here, so runtime
     * exceptions reach the caller.
     */
    public void processIsolatePorts() {
        try {

            ArrayList<WriteableDeskCommand> isolateMsgs = buildIsolateCommands(TableUtils.convertRowsToModel(table), table.getSelectedColumns());
            for (WriteableDeskCommand command : isolateMsgs) {
                ConsoleMsgDistributor.getInstance().sendDeskCommand(command);
            }
        } catch (IOException e) {
            WelveviaLogger.getLogger(LoggingCategory.CONSOLE_IO).error(e);
        }

    }

    /**
     * Toggles isolation the same way the lock builder toggles locks. A selection the decider
     * reports as isolated gets false for every resolvable cell; any other selection gets true.
     * Cells with no destination descriptor produce no command.
     */
    public ArrayList<WriteableDeskCommand> buildIsolateCommands(int[] rows, int[] cols) throws IOException{
        ArrayList<WriteableDeskCommand> commands = new ArrayList<WriteableDeskCommand>();

        boolean requestedState = !isolatedLockedRowsDecider.isSelectionIsolated(rows, cols);
        for (int row : rows) {
            for (int col : cols) {
                RemotePortID portID = getPortIDAtRowCol(row, col);
                DestinationPortDescriptor descriptor = getDescriptor(row, col);

                if (descriptor != null) {
                    commands.add(new MCSetPortIsolateCmd(portID, new ADVBoolean(requestedState)));
                }

            }
        }

        return commands;
    }


    /**
     * Returns null when the cell has no editable port or its port is not a
     * DestinationPortDescriptor. The instanceof test alone already rules out null.
     */
    public DestinationPortDescriptor getDescriptor(int row, int col) {
        DestinationPortDescriptor descriptor = null;
        RemotePortID portIDAtRowCol = getPortIDAtRowCol(row, col);
        GenericPortDescriptor editablePort = getEditablePort(portIDAtRowCol);
        if (editablePort != null && editablePort instanceof DestinationPortDescriptor) {
            descriptor = (DestinationPortDescriptor) editablePort;
        }
        return descriptor;
    }


    /**
     * Binding the table enables view-to-model row conversion and gives the lock and isolate
     * actions their selection source.
     */
    public void setupTable(JTable newTable) {
        this.table = newTable;

    }

    /**
     * The minimum is applied before the width, so a requested width below it is raised to the
     * minimum.
     */
    protected void setColumnSize(TableColumn column, int size, int minSize) {
        column.setMinWidth(minSize);
        column.setWidth(size);
        column.setPreferredWidth(size);
    }

    @Override
    public GenericPortDescriptor getEditablePortAtRow(int rowIndex) {
        // Reads listEntities under the model lock. The finally block releases the lock on every
        // path, including the early null returns.
        lockModel();
        try {
            if (listEntities.isEmpty()) {
                return null;
            }

            // An out-of-range index, negative included, returns null instead of throwing.
            if (rowIndex > -1 && rowIndex < listEntities.size()) {
                return listEntities.get(rowIndex).getPortDesc();
            }
            return null;
        } finally {
            unlockModel();
        }
    }

    /**
     * Finds the source currently patched into the destination at a model row and column, in the
     * aliased or plain form that getPatchPort chooses. It returns null when the cell has no
     * editable port.
     */
    public RemotePortID getPatchedPortAtRowCol(int inputRow, int inputCol) {
        RemotePortID patchedPort = null;
        RemotePortID inputPort = getPortIDAtRowCol(inputRow, inputCol);

        GenericPortDescriptor patchPort = getEditablePort(inputPort);

        if (patchPort == null) {
            return null;
        }

        DestinationPortDescriptor descriptor = (DestinationPortDescriptor) patchPort;

        if (descriptor != null) {
            //convert port id to port id with or without alias attached
            patchedPort = getPatchPort(descriptor.getLocalPatchedPortId(), patchPort);
        }

        return patchedPort;

    }


    /**
     * Decides which columns isColumnNotNull treats as able to hold a destination.
     */
    public abstract boolean isPatchTarget(int column);

    /**
     * Delegates to the grid builder with the caller's moving flag.
     */
    public java.util.ArrayList<WriteableDeskCommand> generatePatchCmds(java.util.ArrayList<java.util.ArrayList<PatchSource>> sources,
                                                                       int[] rows, int col, boolean moving) {
        return buildPatchCmds(sources, rows, col, moving);
    }

    /**
     * Same as the overload above, with moving fixed to false.
     */
    public java.util.ArrayList<WriteableDeskCommand> generatePatchCmds(java.util.ArrayList<java.util.ArrayList<PatchSource>> sources,
                                                                       int rows[],
                                                                       int col) {
        return buildPatchCmds(sources, rows, col, false);
    }

    /**
     * Lays a grid of sources onto the table. Each inner list fills one row, starting at col and
     * moving right, and the next list fills the next row down. Only rows[0] is used, so rows must
     * not be empty. For example, sources [[A,B],[C]] with rows[0]=3 and col=1 place A at (3,1), B
     * at (3,2) and C at (4,1). Rows are view indices and are converted to model order per cell.
     */
    private ArrayList<WriteableDeskCommand> buildPatchCmds(ArrayList<java.util.ArrayList<PatchSource>> sources,
                                                           int rows[],
                                                           int col, boolean moving) {
        ArrayList<WriteableDeskCommand> commands = new ArrayList<WriteableDeskCommand>();

        int destRow = rows[0];
        for (ArrayList<PatchSource> sourceList : sources) {
            // Stops at the last row of the table, so any source rows left over are dropped without
            // an error.
            if (destRow >= getRowCount()) {
                break;
            }

            int destCol = col;

            for (PatchSource source : sourceList) {
                RemotePortID outputPortID = getPortIDAtRowCol(convertRowToModel(destRow), destCol);

                GenericPortDescriptor port = getEditablePort(outputPortID);
                RemotePortID existingPatch = null;
                if (port != null) {
                    existingPatch = ((DestinationPortDescriptor) port).getLocalPatchedPortId();
                }

                // A destination that is already patched gets an unpatch command ahead of its new
                // patch in the returned list.
                if (existingPatch != null) {
                    MCOutputPatchCommand unpatchCommand = removeOutputPatch(convertRowToModel(destRow), destCol, moving);
                    commands.add(unpatchCommand);
                }

                // Every PatchSource in the grid must be a RemotePortID, or this cast throws. A
                // null source adds no patch command, though an existing patch at that cell has
                // still been queued for removal above.
                RemotePortID inputPort = (RemotePortID) source;
                if (outputPortID != null && inputPort != null) {
                    try {
                        commands.add(new MCOutputPatchCommand(true, inputPort, outputPortID, tag, moving));
                    } catch (IOException e) {
                        WelveviaLogger.getLogger(LoggingCategory.CONSOLE_IO).error("Error building MCOutputPatchCommand" + e);
                    }
                }
                destCol++;
            }
            destRow++;
        }

        return commands;
    }

    /**
     * Without a bound table, the index is treated as already in model order.
     */
    protected int convertRowToModel(int row) {
        return table == null ? row : table.convertRowIndexToModel(row);
    }

    /**
     * Returns port names rather than row indices, so the set removes duplicates. Any lock state
     * other than LockState.Unlocked counts as locked. The selected rows are used as given, without
     * view-to-model conversion.
     */
    public HashSet<String> fetchLockedPortRows(ArrayList<PatchSource> sourceList, int[] selectedRows, int[] selectedColumns) {
        HashSet<String> lockedRows = new HashSet<String>();

        for (int row : selectedRows) {
            int max = Math.max(selectedColumns.length, sourceList.size());

            int col = 0;

            for (int i = 0; i < max; i++) {
                RemotePortID outputPortID = getPortIDAtRowCol(row, col);
                GenericPortDescriptor port = getEditablePort(outputPortID);
                DestinationPortDescriptor outputPortDescriptor = null;
                boolean isLocked = false;

                if (port != null) {
                    outputPortDescriptor = (DestinationPortDescriptor) port;
                    if (outputPortDescriptor != null) {
                        isLocked = !LockState.Unlocked.equals(outputPortDescriptor.getLockstate());
                        if (isLocked) {
                            lockedRows.add(outputPortDescriptor.getPortName());
                        }


                    }
                }
            }
        }

        return lockedRows;
    }

    /**
     * Builds an unpatch for the source currently patched into the destination, tagged NoPatch. It
     * returns null when the port has no descriptor or nothing is patched. It also returns null
     * when building the command fails, and that failure is logged only at debug level.
     */
    private MCOutputPatchCommand removeOutputPatch(RemotePortID outputPortID, boolean moving) {
        MCOutputPatchCommand unpatch = null;
        //need to see if any thing is patched to outputPortID and if it is remove it.
        GenericPortDescriptor port = getEditablePort(outputPortID);
        if (port != null) {
            RemotePortID existingPatch = ((DestinationPortDescriptor) port).getLocalPatchedPortId();
            if (existingPatch != null) {
                try {
                    unpatch = new MCOutputPatchCommand(false, existingPatch, outputPortID, PatchTag.NoPatch, moving);
                } catch (IOException e) {
                    WelveviaLogger.getLogger(LoggingCategory.CONSOLE_IO).debug(e);
                }
            }
        }
        return unpatch;
    }


    /**
     * rowID must already be a model row index, because getPortIDAtRowCol is called on it directly.
     */
    private MCOutputPatchCommand removeOutputPatch(int rowID, int columnID, boolean moving) {
        RemotePortID outputPortID = getPortIDAtRowCol(rowID, columnID);
        return removeOutputPatch(outputPortID, moving);
    }


    /**
     * Only checks that a destination port exists at the cell. The port counts as removable whether
     * or not anything is patched to it.
     */
    public boolean hasRemovableOutputs(int rowID, int columnID) {
        return getPortIDAtRowCol(rowID, columnID) != null;
    }

    /**
     * Returns at the first cell that qualifies, so an empty rows or columns array gives false.
     */
    public boolean hasRemovableOutputs(int[] rows, int[] columns) {
        for (int row = 0; row < rows.length; row++) {
            for (int column = 0; column < columns.length; column++) {
                if (hasRemovableOutputs(rows[row], columns[column])) {
                    return true;
                }
            }
        }
        return false;
    }


    public ArrayList<WriteableDeskCommand> generateUnpatchCmds(int[] rows, int[] cols) {
        return buildUnpatchCmds(rows, cols, false);
    }

    public ArrayList<WriteableDeskCommand> generateUnpatchCmds(int[] rows, int[] cols, boolean moving) {
        return buildUnpatchCmds(rows, cols, moving);
    }

    /**
     * Produces exactly rows.length × cols.length entries in row-major order. Cells with nothing to
     * unpatch contribute null entries, which later steps that consume the list must tolerate.
     */
    private ArrayList<WriteableDeskCommand> buildUnpatchCmds(int[] rows, int[] cols, boolean moving) {
        ArrayList<WriteableDeskCommand> commands = new ArrayList<WriteableDeskCommand>();
        for (int row : rows) {
            for (int col : cols) {
                commands.add(removeOutputPatch(row, col, moving));
            }
        }
        return commands;
    }


    /**
     * Returns the shared static grid itself, or null if nothing has been stored.
     */
    public ArrayList<ArrayList<PatchSource>> getMovedPatchSources() {
        return patchedSources;
    }

    public ArrayList<WriteableDeskCommand> getMovedUnpatchCommands() {
        return unpatchDestinations;
    }

    /**
     * Captures the current patches of the selection so that they can be re-applied elsewhere. The
     * source grid has one list per row and one entry per column, in the list-of-rows shape taken
     * by the grid overloads of generatePatchCmds and generateMultiPatchCmd. Cells with nothing
     * patched hold null. The matching unpatch commands are built with moving set to true.
     */
    public void storeMovedPatches(int[] rows, int[] cols) {
        ArrayList<ArrayList<PatchSource>> sourceList = new ArrayList<ArrayList<PatchSource>>();
        for (int row : rows) {
            ArrayList<PatchSource> sources = new ArrayList<PatchSource>();
            for (int col : cols) {
                RemotePortID inputPort = getPatchedPortAtRowCol(row, col);
                sources.add(inputPort);
            }

            sourceList.add(sources);
        }

        patchedSources = sourceList;
        unpatchDestinations = generateUnpatchCmds(rows, cols, true);
    }


    /**
     * Patches selectedRows with a single row of sources and does not mark the commands as a move.
     */
    public ArrayList<WriteableDeskCommand> generatePatchCmds(ArrayList<PatchSource> sourceList, int[] selectedRows, int[] selectedColumns) {
        return buildPatchCmds(sourceList, selectedRows, selectedColumns, false);
    }

    /**
     * Applies the same sourceList to every selected row. The i-th source goes to the i-th selected
     * column, and sources past the selection continue in consecutive columns after the last one.
     * For example, columns {2,5} with sources [A,B,C] give A→2, B→5 and C→6. With no selected
     * columns the walk starts from 0 and steps to 1 first, so the first source lands in column 1.
     * Rows are used without view conversion.
     */
    public ArrayList<WriteableDeskCommand> buildPatchCmds(ArrayList<PatchSource> sourceList, int[] selectedRows, int[] selectedColumns, boolean moving) {

        ArrayList<WriteableDeskCommand> commands = new ArrayList<WriteableDeskCommand>();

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

                // Extra selected columns beyond the sources get a null source. Those cells are
                // still unpatched below if something is patched there, but nothing new is patched
                // in.
                if (i < sourceList.size()) {
                    source = sourceList.get(i);
                }

                RemotePortID outputPortID = getPortIDAtRowCol(row, col);
                GenericPortDescriptor port = getEditablePort(outputPortID);
                RemotePortID existingPatch = null;

                if (port != null) {
                    existingPatch = ((DestinationPortDescriptor) port).getLocalPatchedPortId();
                }

                if (existingPatch != null) {
                    MCOutputPatchCommand unpatchCommand = removeOutputPatch(row, col, moving);
                    commands.add(unpatchCommand);

                }

                RemotePortID inputPort = (RemotePortID) source;
                if (outputPortID != null && inputPort != null) {
                    try {
                        commands.add(new MCOutputPatchCommand(true, inputPort, outputPortID, tag, moving));
                    } catch (IOException e) {
                        WelveviaLogger.getLogger(LoggingCategory.CONSOLE_IO).error("Error building MCOutputPatchCommand" + e);
                    }
                }
            }
        }

        return commands;
    }


    @Override
    public int getRowCount() {
        lockModel();
        try {

            // In paired view two entries share a row, and an odd count rounds up. For example, 5
            // entries give 3 rows and 4 give 2.
            return viewAsPairs() ? listEntities.size() / 2 + listEntities.size() % 2 : listEntities.size();
        } finally {
            unlockModel();
        }
    }


    /**
     * Always false at this level.
     */
    public boolean isMaintainSelection() {
        return false;
    }

    @Override
    public boolean isColumnNotNull(int columnIndex, int rowIndex) {
        boolean exists = false;
        RemotePortID portId = null;
        if(isPatchTarget(columnIndex)) {
            portId = getPortIDAtRowCol(rowIndex, columnIndex);
            if (portId != null) {
                exists = true;
            }
        }
      return exists;
    }

    /**
     * Batched counterpart of the grid generatePatchCmds. It does not add unpatch entries for
     * destinations that are already patched.
     */
    public List<WriteableDeskCommand> generateMultiPatchCmd(ArrayList<ArrayList<PatchSource>> sources,
                                    int[] rows,
                                    int col) throws IOException {
        return createMultiPatchCmd(sources, rows, col, false);
    }

    public List<WriteableDeskCommand> generateMultiPatchCmd(ArrayList<ArrayList<PatchSource>> sources,
                                                          int[] rows,
                                                          int col, boolean moving) throws IOException {
        return createMultiPatchCmd(sources, rows, col, moving);
    }

    /**
     * Batched counterpart of the selected-rows generatePatchCmds. It uses the same column walk but
     * adds no unpatch entries for existing patches.
     */
    public List<WriteableDeskCommand> generateMultiPatchCmd(java.util.ArrayList<PatchSource> sourceList,
                                                            int[] selectedRows, int[] selectedColumns) throws IOException {
        return buildMultiPatchCmd(sourceList, selectedRows, selectedColumns, false);
    }


    public List<WriteableDeskCommand> generateMultiPatchCmd(List<WriteableDeskCommand> unpatches,
                                     java.util.ArrayList<java.util.ArrayList<PatchSource>> sources,
                                     int[] rows,
                                     int col,
                                     boolean moving) throws IOException {
        return createMultiPatchCmd(unpatches, sources, rows, col, moving);
    }

    /**
     * Merges prepared unpatches and new patches into MCOutputMultiPatchCommand batches. Unpatches
     * come first, and a batch partly filled by unpatches continues with patches. For example, 30
     * unpatches followed by 150 patches form 180 entries, sent as one batch of 100 and one of 80.
     * The grid walk matches buildPatchCmds, and rows must not be empty.
     */
    private List<WriteableDeskCommand> createMultiPatchCmd(List<WriteableDeskCommand> unpatches,
                                                           ArrayList<java.util.ArrayList<PatchSource>> sources,
                                                           int[] rows, int col, boolean moving) throws IOException {
        List<WriteableDeskCommand> multiPatchCmds = new ArrayList<WriteableDeskCommand>();

        // entries are sent in batches of 100 per multi patch command
        List<MCOutputMultiPatchData> outputData = new ArrayList<MCOutputMultiPatchData>();
        MCOutputPatchCommand unpatchRecord;

        //Is this to be unpatched?
        if (!unpatches.isEmpty() && unpatches.get(0) instanceof MCOutputPatchCommand) {
            List<MCOutputPatchCommand> unpatchesCasted = new ArrayList<MCOutputPatchCommand>();
            try {
                for (WriteableDeskCommand command : unpatches) {
                    unpatchesCasted.add((MCOutputPatchCommand) command);
                }
            } catch (ClassCastException ex) {
                throw new IllegalArgumentException("unpatches must be able to be cast to List<MCOutputPatchCommand>");
            }

            for (Iterator<MCOutputPatchCommand> it = unpatchesCasted.iterator(); it.hasNext(); ) {
                unpatchRecord = it.next();

                // Null entries, such as those buildUnpatchCmds leaves for unpatched cells, are
                // skipped rather than batched.
                if (unpatchRecord != null) {
                    outputData.add(new MCOutputMultiPatchData(unpatchRecord));

                    if (outputData.size() == 100) {
                        multiPatchCmds.add(new MCOutputMultiPatchCommand(outputData));
                        outputData.clear();
                    }
                }

            }
        } else {
            // In this mode the unpatches, including an empty list, go to the front unchanged as
            // separate commands, and batching starts fresh with the patches.
            multiPatchCmds.addAll(unpatches);
        }

        int destRow = rows[0];
        RemotePortID outputPortID;
        RemotePortID inputPort;
        for (ArrayList<PatchSource> sourceList : sources) {

            if (destRow >= getRowCount()) {
                break;
            }

            int destCol = col;

            for (PatchSource source : sourceList) {
                outputPortID = getPortIDAtRowCol(convertRowToModel(destRow), destCol);
                inputPort = (RemotePortID) source;

                if (outputPortID != null && inputPort != null) {
                    // The tag is sent as its ordinal.
                    outputData.add(new MCOutputMultiPatchData(true, inputPort, outputPortID, tag.ordinal(), moving));

                    if (outputData.size() == 100) {
                        multiPatchCmds.add(new MCOutputMultiPatchCommand(outputData));
                        outputData.clear();
                    }
                }
                destCol++;
            }
            destRow++;
        }

        // Flushes the last partial batch. If nothing was collected, no empty command is added.
        if (outputData.size() > 0) {
            multiPatchCmds.add(new MCOutputMultiPatchCommand(outputData));
        }

        return multiPatchCmds;
    }  

    /**
     * Same grid walk and batching as the overload above, but with no unpatch entries at all. It
     * returns an empty list when no cell resolves to both a destination and a source.
     */
    private List<WriteableDeskCommand> createMultiPatchCmd(ArrayList<java.util.ArrayList<PatchSource>> sources,
                                                           int[] rows,
                                                           int col, boolean moving) throws IOException {

        List<WriteableDeskCommand> multiPatchCmds = new ArrayList<WriteableDeskCommand>();

        ArrayList<MCOutputMultiPatchData> outputData = new ArrayList<MCOutputMultiPatchData>();

        int destRow = rows[0];
        RemotePortID outputPortID;
        RemotePortID inputPort;

        for (ArrayList<PatchSource> sourceList : sources) {

            if (destRow >= getRowCount()) {
                break;
            }

            int destCol = col;

            for (PatchSource source : sourceList) {
                outputPortID = getPortIDAtRowCol(convertRowToModel(destRow), destCol);
                inputPort = (RemotePortID) source;

                if (outputPortID != null && inputPort != null) {
                    outputData.add(new MCOutputMultiPatchData(true, inputPort, outputPortID, tag.ordinal(), moving));

                    if (outputData.size() == 100) {
                        multiPatchCmds.add(new MCOutputMultiPatchCommand(outputData));
                        outputData.clear();
                    }
                }
                destCol++;
            }
            destRow++;
        }

        if (outputData.size() > 0) {
            multiPatchCmds.add(new MCOutputMultiPatchCommand(outputData));
        }
        return multiPatchCmds;
    }


    /**
     * Builds one batch entry for the source currently patched into remotePort, with the direction
     * set by the caller's patch flag and the tag set to NoPatch. It returns null when the port has
     * no descriptor or nothing is patched.
     */
    public MCOutputMultiPatchData generatePatchData(RemotePortID remotePort, boolean patch) {
        MCOutputMultiPatchData multiPatchData = null;
        GenericPortDescriptor port = getEditablePort(remotePort);

        if (port != null) {
            RemotePortID existingPatch = ((DestinationPortDescriptor) port).getLocalPatchedPortId();
            if (existingPatch != null) {
                multiPatchData = new MCOutputMultiPatchData(patch, existingPatch, remotePort, PatchTag.NoPatch.ordinal());
            }
        }

        return multiPatchData;
    }

    public List<WriteableDeskCommand> generateMultiUnPatchCmd(int[] rows, int[] cols) throws IOException{
        return buildMultiUnPatchCmd(rows, cols, false);
    }

    /**
     * Adds one entry per cell in row-major order, closing a batch at every 100th entry. For
     * example, 3 rows × 50 columns give 150 entries, sent as batches of 100 and 50. Entries for
     * unpatched cells are null, and they are added and counted like any other.
     */
    private List<WriteableDeskCommand> buildMultiUnPatchCmd(int[] rows, int[] cols, boolean moving) throws IOException {
        List<WriteableDeskCommand> multiUnPatchCmds = new ArrayList<WriteableDeskCommand>();
        ArrayList<MCOutputMultiPatchData> commands = new ArrayList<MCOutputMultiPatchData>();

        for (int row : rows) {
            for (int col : cols) {
                commands.add(generatePatchData(getPortIDAtRowCol(row, col), false));

                if (commands.size() == 100) {
                    multiUnPatchCmds.add(new MCOutputMultiPatchCommand(commands));
                    commands.clear();
                }
            }
        }

        if (commands.size() > 0) {
            multiUnPatchCmds.add(new MCOutputMultiPatchCommand(commands));
        }
        return multiUnPatchCmds;
    }

    /**
     * Uses the same column walk as the selected-rows buildPatchCmds, but only adds patch entries.
     * Cells whose destination or source is missing add nothing.
     */
    private List<WriteableDeskCommand> buildMultiPatchCmd(java.util.ArrayList<PatchSource> sourceList, int[] selectedRows, int[] selectedColumns, boolean moving) throws IOException {

        List<WriteableDeskCommand> multiPatchCmds = new ArrayList<WriteableDeskCommand>();
        ArrayList<MCOutputMultiPatchData> outputData = new ArrayList<MCOutputMultiPatchData>();
        RemotePortID outputPortID;
        RemotePortID inputPort;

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

                outputPortID = getPortIDAtRowCol(row, col);
                inputPort = (RemotePortID) source;

                if (outputPortID != null && inputPort != null) {
                    outputData.add(new MCOutputMultiPatchData(true, inputPort, outputPortID, tag.ordinal(), moving));

                    if (outputData.size() == 100) {
                        multiPatchCmds.add(new MCOutputMultiPatchCommand(outputData));
                        outputData.clear();
                    }
                }
            }
        }

        if (outputData.size() > 0) {
            multiPatchCmds.add(new MCOutputMultiPatchCommand(outputData));
        }

        return multiPatchCmds;
    }

    /**
     * Every patch command built here carries this tag, while unpatch commands and unpatch entries
     * use PatchTag.NoPatch instead.
     */
    public PatchTag getPatchTag() {
        return tag;
    }

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int piModelType) {
        this.modelType = piModelType;
    }

    public WelveviaColumnRenderer getWelveviaColumnRenderer() {
        return welveviaColumnRenderer;
    }

    public void setWelveviaColumnRenderer(WelveviaColumnRenderer renderer) {
        this.welveviaColumnRenderer = renderer;
    }

    /**
     * Both defaults report nothing: no source type is enabled and there are no columns at this
     * level.
     */
    public boolean isEnabled(SrcType type) { return false;}

    public int getColumnCount() { return 0; }

    /**
     * Returns null even after setController has stored a controller.
     */
    protected InputPatchPanelController getController() {
        return null;
    }

    /**
     * A null entry counts as unlocked.
     */
    protected boolean isEntryUnLocked(DestinationPortDescriptor entry) {
        boolean result = true;
        if (entry != null) {
            result = !entry.isLocked();
        }

        return result;
    }

    public void setController(InputPatchPanelController controller) {
        this.controller = controller;
    }

    protected void setIsolatedLockedRowsDecider(IsolatedLockedRowsDecider isolatedLockedRowsDecider) {
        this.isolatedLockedRowsDecider = isolatedLockedRowsDecider;
    }

    /**
     * Null-guarded wrapper around getPatchPort that gives an empty label for a missing port.
     */
    protected String getPatchLabel(GenericPortDescriptor port) {
        return port != null ? getPatchPort(port) : "";
    }    

    /**
     * Returns, in the order of the shortcut list, the first row whose port matches each shortcut's
     * destination. When a controller is set, the model has no entries and the list is non-empty,
     * it fires a DEST prepare-reselect event instead and returns an empty list.
     */
    public List<Integer> selectShortcutTableColumn(List<PatchingShortcutInfo> list, long layerOrListIndex) {
        List<Integer> rows = new ArrayList<Integer>();

        if (controller != null && getListEntities().size() <= 0
                && list.size() > getListEntities().size()) {
           controller.getPatchShortcutController().firePrepareReselectEvent(
                PatchShortcutSrcDestNavMap.PatchTypeSrcOrDest.DEST);
        } else {
            for (PatchingShortcutInfo info : list) {
                for (int row = 0; row < getRowCount(); row++) {
                    RemotePortID portId = getListEntities().get(row).getRemotePortID();
                    // An aliased ID matches on hardware and port number alone, so a differing
                    // alias name still counts as a match. A plain ID must be equal to the
                    // shortcut's destination ID.
                    if (portId instanceof RemotePortAliasID) {
                        if (portId.getHardwareId() == info.getDestRemotePortID().getHardwareId() &&
                                portId.getPortId() == info.getDestRemotePortID().getPortId()) {
                            rows.add(Integer.valueOf(row));
                            // Only the first matching row is taken for each shortcut. Two
                            // shortcuts with the same destination both add that row, so the result
                            // can contain duplicates.
                            break;
                        }
                    } else {
                        if (portId.equals(info.getDestRemotePortID())) {
                            rows.add(Integer.valueOf(row));
                            break;
                        }
                    }
                }
            }
        }
        return rows;
    }
}
