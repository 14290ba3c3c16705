/*
 * Builds a Swing table model that turns each GPI port of an IOList into one row per function
 * entry, or a single row for a port with no functions, and turns row selections into desk patch
 * and unpatch commands. updateEntities rebuilds the row lists and switches between the normal and
 * Ember+ column sets, and getValueAt renders cells, blanking port-level columns on follow-on rows
 * of the same port. Move patching needs two calls in order: storeMovedPatches records the sources,
 * rows and columns, then the nested-list generatePatchCmds calls matchMoveRows, which uses up the
 * stored rows to build the unpatch commands later read through getMovedUnpatchCommands.
 * gpiPatchType, set from outside, decides whether plain sources are wrapped as channel-cut or PFL
 * patches.
 */
package com.welvevia.consolepc.gpio.model.table;

import com.welvevia.adv.datatypes.FunctionEntry;
import com.welvevia.adv.datatypes.FunctionID;
import com.welvevia.adv.datatypes.GPIPortDescriptor;
import com.welvevia.adv.datatypes.GenericPortDescriptor;
import com.welvevia.adv.datatypes.ListEntity;
import com.welvevia.adv.datatypes.RemotePortAliasID;
import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.consolepc.PatchDestModel;
import com.welvevia.consolepc.io.SrcType;
import com.welvevia.consolepc.io.model.table.AbstractPortTableModel;
import com.welvevia.consolepc.io.model.table.AbstractPortTableModelMonoStereo;
import com.welvevia.consolepc.io.renderer.WelveviaColumnRenderer;
import com.welvevia.consolepc.io.renderer.GPIPortTableRenderer;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.MCInputMutiPatchCommandData;
import com.welvevia.panel.comms.KLV.deskcommands.MCOptoInputPatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCOptoInputUnPatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCOptoPatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCOptoUnpatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand;
import com.welvevia.paneldisplaycommon.ports.IOList;
import com.welvevia.patch.PatchDestination;
import com.welvevia.patch.PatchSource;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.GPIOFunctions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;

import org.apache.commons.lang.ArrayUtils;

/**
 * A model for the table showing the GPI input ports and their functions.
 */
public class GPIPortTableModel extends AbstractPortTableModelMonoStereo
        implements PatchDestModel {

    /**
     * Text shown in the STATUS column, chosen from the port's isMState flag.
     */
    public static final String STATE_ON = "On";
    public static final String STATE_OFF = "Off";

    /**
     * Set by updateEntities and read only by getListHardwareID.
     */
    private IOList currentList;

    /**
     * Patched sources used when move patching
     */
    private transient ArrayList<ArrayList<PatchSource>> patchedSources;
    /**
     * Unpatch desk commands generated when move patching
     */
    private transient ArrayList<WriteableDeskCommand> unpatchDestinations;
    /**
     * One OptoFunction per table row, so a row index addresses this list directly; rebuilt from
     * scratch on every updateEntities call.
     */
    private transient ArrayList<OptoFunction> rowListEntities;
    /**
     * Holds one entry per table row, in step with rowListEntities. It is read by
     * getEditablePortAtRow.
     */
    private transient ArrayList<GenericPortDescriptor> rowDescriptorTypes;

    /**
     * Internal class representing the state of an optoport
     */
    private class OptoFunction implements PatchDestination {


        /**
         * The port the row belongs to; several rows share the same port when it has more than one
         * function entry.
         */
        private GPIPortDescriptor port;
        private FunctionEntry entry;

        public OptoFunction(GPIPortDescriptor port, FunctionEntry entry) {
            this.port = port;
            this.entry = entry;
        }

        /**
         * Used for ports with an empty function list, so the row still has a non-null
         * FunctionEntry for getValueAt and the patch methods to read.
         */
        public OptoFunction(GPIPortDescriptor port) {
            this.port = port;
            this.entry = new FunctionEntry();

        }

        public GPIPortDescriptor getPort() {
            return port;
        }

        public void setPort(GPIPortDescriptor port) {
            this.port = port;
        }

        public FunctionEntry getEntry() {
            return entry;
        }

        public void setEntry(FunctionEntry entry) {
            this.entry = entry;
        }

        /**
         * A FunctionID source gives a plain opto patch, and a GPIPatchFunction gives an input
         * patch to its remote port with the channel-cut or PFL function id; any other source type
         * returns null.
         */
        @Override
        public WriteableDeskCommand createPatchCommand(PatchSource source) {
            Object o = null;
            if (source instanceof FunctionID) {
                o = new MCOptoPatchCommand(getPort().getPortID(),(FunctionID) source);
            } else if (source instanceof GPIPatchFunction) {
                GPIPatchFunction gpiPatchFunction = (GPIPatchFunction) source;
                o = new MCOptoInputPatchCommand(getPort().getPortID(),
                        (RemotePortID) gpiPatchFunction.getPatchSource(),
                        gpiPatchFunction.getGpiPatchType().getGPIFunctionID());
            }
            return (WriteableDeskCommand) o;
        }

        @Override
        public WriteableDeskCommand createUnpatchCommand() {
            Object o = null;
            // Get the currently patched port
            RemotePortID remotePortID = getEntry().getPortID();
            // If either the entry's port id or its function is null, no command is built and null
            // is returned, which generateUnpatchCmds skips.
            GPIOFunctions.GPIFunctionID gpiFunctionID = getEntry().getFunc();

            // Port and function are non-null
            if (remotePortID != null && gpiFunctionID != null) {
                // When the remote port has hardware id 0xFFFF_FFFF and port id 0xFFF and the
                // function is not NoFunctionID, the entry is removed as a plain function patch by
                // its function id; every other case is removed as an input patch naming the remote
                // port and function.
                if (remotePortID.getHardwareId() == 0xFFFF_FFFFL
                        && remotePortID.getPortId() == 0xFFFL &&
                        !gpiFunctionID.equals(GPIOFunctions.GPIFunctionID.NoFunctionID)) {
                    o = new MCOptoUnpatchCommand(this.getPort().getPortID(),
                            this.getEntry().getFunctionID());

                } else {
                    o = new MCOptoInputUnPatchCommand(this.getPort().getPortID(),
                            this.getEntry().getPortID(),
                            gpiFunctionID);
                }
            }
            return (WriteableDeskCommand) o;
        }

        @Override
        public PatchSource fetchPatchedSource() {
            // A valid remote port is returned as the source, wrapped with the channel cut alias
            // when that alias is non-empty; otherwise a FunctionID is rebuilt from the function
            // ordinal, function index and spill panel number.
            if (getEntry().getPortID() != null && getEntry().getPortID().isValidPort()) {
                Object portID = getEntry().getPortID();
                if (getEntry().getChannelCutAlias().length() > 0) {
                    portID = new RemotePortAliasID(getEntry().getPortID(), getEntry().getChannelCutAlias());
                }
                return (PatchSource) portID;
            } else {
                return new FunctionID(getEntry().getFunc().ordinal(),
                        getEntry().getFunctionIndex(),
                        getEntry().getMonSpillPanelNumber());
            }
        }

    }

    /**
     * Only CHANNEL_CUT and PFL change how generatePatchCmds treats plain sources; NONE leaves them
     * as they are.
     */
    private GPIPatchType gpiPatchType = GPIPatchType.NONE;
    private GPIOViewMode currentViewMode = GPIOViewMode.NORMAL;
    /**
     * Set by storeMovedPatches and cleared by matchMoveRows after one use, so a stored move
     * affects only the next nested-list patch.
     */
    private int[] movingRows;
    private int[] movingCols;

    public GPIPortTableModel() {
        this.rowListEntities = new ArrayList<>();
        this.rowDescriptorTypes = new ArrayList<>();
    }

    @Override
    public int getColumnCount() {
        // The last entry of the view's column list is never shown: a view with five entries gives
        // four columns, and any index at or past the count maps to DEFAULT_ERROR.
        return getColumns().size() - 1;
    }

    public List<GPIPortCols> getColumns() {
        // The column set depends on currentViewMode, so it changes when updateEntities switches
        // between the normal and Ember+ views.
        return Arrays.asList(GPIPortCols.getColsForView(currentViewMode));
    }


    public GPIPortDescriptor getGpiPortDescriptor(int row) {
        // An empty table returns null without logging, while an out-of-range row on a filled table
        // is logged as a data mismatch and also returns null.
        if (rowListEntities.isEmpty()) {
            return null;
        } else {
            if (row > -1 && row < rowListEntities.size()) {
                return rowListEntities.get(row).getPort();
            } else {
                IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
                // The exception is never thrown; only its first stack frame, which points at this
                // method, is logged.
                WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
                return null;
            }
        }
    }

    @Override
    public String getColumnName(int col) {
        if (col < getColumnCount()) {
            return getColumns().get(col).toString();
        }
        IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
        WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
        return GPIPortCols.DEFAULT_ERROR.toString();
    }

    /**
     * get the enum representing the table columns
     * @param columnIndex the column index
     * @return the enum corresponding to the column index passed in
     */
    private GPIPortCols getColumnEnum(int columnIndex) {
        if (columnIndex < getColumnCount()) {
            return getColumns().get(columnIndex);
        }
        IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
        WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
        return GPIPortCols.DEFAULT_ERROR;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int colIndex) {
        // Only the STATUS column is editable, and only while the Ember+ view is active.
        return (isEmberPlusViewMode() && getColumnEnum(colIndex).equals(GPIPortCols.STATUS));
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        String value = "";

        GPIPortCols col = getColumnEnum(columnIndex);

        // An out-of-range column already logged by getColumnEnum renders as an empty string.
        if (col == GPIPortCols.DEFAULT_ERROR) //convenience
        {
            return value;
        }

        GPIPortDescriptor port = null;
        GPIPortDescriptor prevPort = null;

        if (!rowListEntities.isEmpty()) {
            if (rowIndex > -1 && rowIndex < rowListEntities.size()) {
                port = rowListEntities.get(rowIndex).getPort();
                // The previous row's port lets port-level columns be blanked on rows that continue
                // the same port: a port with three function entries fills rows 0 to 2, and its
                // name, type and status show only on row 0, while number and function show on
                // every row.
                if (rowIndex > 0) {
                    prevPort = rowListEntities.get(rowIndex - 1).getPort();
                }
            } else {
                IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
                WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
                return "";
            }
        }
        if (port == null) {
            return "";
        }

        switch (col) {
            case PORT_NAME:
                if (prevPort != null && prevPort.equals(port)) {
                    return "";
                }
                value = port.getPortName();
                break;
            case NUMBER:
                value = String.valueOf(port.getPortNumber());
                break;
            case TYPE:
                if (prevPort != null && prevPort.equals(port)) {
                    return "";
                }
                value = port.getPortType().toString();
                break;
            case FUNCTION:
                FunctionEntry entry = rowListEntities.get(rowIndex).getEntry();

                // Spill monitor LED functions read as "SpillMon <panel> Sw <index+1>
                // <description>", so panel 2 with function index 0 gives "SpillMon 2 Sw 1 "
                // followed by the description.
                if (entry.getFunc().equals(GPIOFunctions.GPIFunctionID.SpillMonCustRedLED) ||
                        entry.getFunc().equals(GPIOFunctions.GPIFunctionID.SpillMonCustGreenLED)) {
                    GPIOFunctions.GPIFunctionID func = entry.getFunc();
                    value = "SpillMon " + entry.getMonSpillPanelNumber() + " Sw " + (entry.getFunctionIndex() + 1 + " ") + func.getDescription();
                } else {
                    GPIOFunctions.GPIFunctionID func = entry.getFunc();
                    // Channel cut and PFL show the function description followed by the entry's
                    // own function description instead of an index.
                    if ((func == GPIOFunctions.GPIFunctionID.ChannelCutID) || (func == GPIOFunctions.GPIFunctionID.ChannelPFL)) {
                        value = entry.getFunc().getDescription() + " " + entry.getFunctionDescription();
                    } else {
                        // The index is shown 1-based and only for functions with a positive max
                        // value: index 3 gives " 4", while a max value of 0 gives no number.
                        String number = entry.getFunc().getMaxValue() > 0 ?
                                " " + (entry.getFunctionIndex() + 1) : "";

                        String description;
                        // A two-word middle-label description gets the number between its words:
                        // "A B" with index 0 gives "A" + " " + " 1" + " " + "B", which is "A  1 B"
                        // with a double space. Any other word count appends the number instead.
                        if (func.isMiddleLabel()) {
                            String funcDescription = func.getDescription();
                            String[] words = funcDescription.split(" ");
                            if (words.length == 2) {
                                description = words[0] + " " + number + " " + words[1];
                            } else {
                                description = func.getDescription() + " " + number;
                            }
                        } else {
                            // Indexed functions append the number directly to the description;
                            // other functions take their text from getPatchDescription for the
                            // index.
                            if (entry.getFunc().isIndexed()) {
                                description = entry.getFunc().getDescription() + number;
                            } else {
                                description = entry.getFunc().getPatchDescription(entry.getFunctionIndex());
                            }
                        }

                        value = description;
                    }
                }
                break;
            case STATUS:
                if (prevPort != null && prevPort.equals(port)) {
                    return "";
                }
                // Reads the port's isMState flag, so every row of the same port has the same
                // state, though only the first one shows it.
                value = port.isMState() ? STATE_ON : STATE_OFF;
                break;
            default:
                value = "";
                break;
        }

        return value;
    }

    public Object getColumnWidth(int columnIndex) {
        GPIPortCols colValue = getColumnEnum(columnIndex);
        return colValue.getColWidth();
    }

    @Override
    public void updateEntities(IOList currentList) {
        this.currentList = currentList;
        // The sort order is chosen before super.updateEntities runs, and listEntities is read only
        // after that call: Ember lists sort numerically, all others alphabetically.
        setSortOrder(isEmberGPIOList(currentList) ? AbstractPortTableModel.SortOrder.Numeric
                : AbstractPortTableModel.SortOrder.Alpha);

        super.updateEntities(currentList);

        // New lists replace the old ones so that the two lists always stay the same length and in
        // row order.
        rowListEntities = new ArrayList<>();
        rowDescriptorTypes = new ArrayList<>();

        for (ListEntity entity : listEntities) {
            if (entity.getPortDesc() instanceof GPIPortDescriptor) {
                GPIPortDescriptor port = (GPIPortDescriptor) entity.getPortDesc();

                // A port with no functions gets one row; otherwise it gets one row per
                // FunctionEntry, in the order of its function list.
                if(port.getFunctionList().isEmpty()) {
                    rowListEntities.add(new OptoFunction(port));
                    rowDescriptorTypes.add(entity.getPortDesc());
                } else {
                    for(FunctionEntry entry : port.getFunctionList()) {
                        rowListEntities.add(new OptoFunction(port, entry));
                        rowDescriptorTypes.add(entity.getPortDesc());
                    }
                }
            } else {
                // Entities whose descriptor is not a GPIPortDescriptor are logged and get no row.
                WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS)
                        .error("Invalid GPI input port descriptor for --> " + currentList.getName() + " -->" + entity);
            }
        }

        GPIOViewMode newViewMode = isEmberGPIOList(currentList) ? GPIOViewMode.EMBER_PLUS : GPIOViewMode.NORMAL;

        // The structure event is fired only when the view flips, because only then does the column
        // set change; the data event is always fired after it.
        if (newViewMode != currentViewMode) {
            currentViewMode = newViewMode;
            fireTableStructureChanged();
        }

        fireTableDataChanged();
    }


    public boolean isEmberPlusViewMode() {
        return currentViewMode == GPIOViewMode.EMBER_PLUS;
    }

    /**
     * Checks if any of the ports in the table have status on
     * @return true if at least one port has status on
     */
    public boolean isAnyPortWithStateOn() {
        // Checks every row, so a port spread over several rows is tested more than once, which
        // does not change the result.
        for (OptoFunction optoFunction : rowListEntities) {
            if (optoFunction.getPort().isMState()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True if at least one item is of type EmberGPIO; the loop visits every item without stopping
     * early, and a list with no items gives false.
     */
    private boolean isEmberGPIOList(IOList list) {
        boolean result = false;
        for (ListEntity entity : list.getListItems()) {
            if (entity.getPortDesc().getPortType().equals(DeskConstants.IOTypeID.EmberGPIO)) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public RemotePortID getPortIDAtRowCol(int inputRow, int inputCol) {
        GenericPortDescriptor patchPort;
        try {
            // getEditablePortAtRow throws for rows outside the table, which is logged here and
            // turned into a null result.
            patchPort = getEditablePortAtRow(inputRow);
        } catch (IndexOutOfBoundsException ex) {
            WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, new IllegalArgumentException("Invalid row index : " + inputRow));
            return null;
        }
        // Only the PORT_NAME column yields a port id; every other column, including an
        // out-of-range one mapped to DEFAULT_ERROR, yields null.
        GPIPortCols columnCol = getColumnEnum(inputCol);

        //we only really care about the destinations so only for PORT_NAME
        return columnCol.equals(GPIPortCols.PORT_NAME) ? patchPort.getPortID() : null;
    }

    @Override
    public void setupTable(JTable newTable) {

        ArrayList<Integer> columnsToColour = new ArrayList<>();
        // The renderer receives the index of the port name column in the current view, so the
        // column set in use when setupTable runs decides which column it colours.
        columnsToColour.add(getPositionOfPortCol(GPIPortCols.PORT_NAME));

        if (!columnsToColour.isEmpty()) {
            newTable.setDefaultRenderer(Object.class, getRenderer(columnsToColour));
        }
    }

    public int getPositionOfPortCol(GPIPortCols gpiPortCols) {
        return getColumns().indexOf(gpiPortCols);
    }

    @Override
    public WelveviaColumnRenderer getRenderer(List<Integer> columns) {
        return new GPIPortTableRenderer(columns);
    }

    @Override
    public ArrayList<WriteableDeskCommand> generatePatchCmds(ArrayList<ArrayList<PatchSource>> functions, int[] inputs, int col) {
        // Delegates with moving set to false; the stored move state is still used up by
        // matchMoveRows in the overload it calls.
        return generatePatchCmds(functions, inputs, col, false);
    }

    @Override
    public ArrayList<WriteableDeskCommand> generatePatchCmds(ArrayList<ArrayList<PatchSource>> functions, int[] inputs, int col, boolean moving) {
        // need to loop the number of functions selected if > 1
        inputs = matchMoveRows(inputs);
        // Patch commands are collected in a GPIOPatchList and returned through getCommandsToSend.
        GPIOPatchList<WriteableDeskCommand> patchList = new GPIOPatchList<>();
        int inputIndex = 0;

        // Patching starts at the first selected row, after matchMoveRows may have extended the
        // selection.
        int input = inputs[inputIndex];
        // Each source is patched to the current row in turn. With more than one selected row, the
        // row advances by one after each patch and stops once it passes the last selected row or
        // the end of the table: inputs {4, 7} with four sources patch rows 4, 5, 6 and 7. With a
        // single selected row, every source goes to that row.
        for (ArrayList<PatchSource> functionList : functions) {
            for (PatchSource function : functionList) {
                // Sources recorded by storeMovedPatches arrive as GPIPatchSource: channel cut and
                // PFL entries are rewrapped as GPIPatchFunction with the matching type, and all
                // others are unwrapped to their underlying source.
                if (function instanceof GPIPatchSource) {
                    GPIPatchSource gpiPatchSource = (GPIPatchSource) function;
                    if ((gpiPatchSource.getGpiFunctionID() == GPIPatchType.CHANNEL_CUT.getGPIFunctionID()) ||
                            (gpiPatchSource.getGpiFunctionID() == GPIPatchType.PFL.getGPIFunctionID())) {
                        GPIPatchType type = gpiPatchSource.getGpiFunctionID() ==
                                GPIPatchType.CHANNEL_CUT.getGPIFunctionID() ? GPIPatchType.CHANNEL_CUT : GPIPatchType.PFL;
                        function = new GPIPatchFunction(((GPIPatchSource) function).getPatchSource(), type);
                    } else {
                        function = gpiPatchSource.getPatchSource();
                    }
                }else if (gpiPatchType == GPIPatchType.CHANNEL_CUT ||gpiPatchType == GPIPatchType.PFL) {
                    // Plain sources are wrapped with the model's current gpiPatchType when that
                    // type is channel cut or PFL, so createPatchCommand builds an input patch for
                    // them.
                    function = new GPIPatchFunction(function, gpiPatchType);
                }
                // Rows past the end of the table are skipped, and the row does not advance for
                // them.
                if (input < rowListEntities.size()) {
                    patchList.addToPatchList(rowListEntities.get(input).createPatchCommand(function));

                    if (inputs.length > 1) {
                        input++;
                        if (input > inputs[inputs.length - 1] || input >= rowListEntities.size()) {
                            return patchList.getCommandsToSend();
                        }
                    }
                }
            }
        }
        return patchList.getCommandsToSend();
    }

    // Extends the selected rows towards the number of stored moving rows,
    // as far as the table has rows, and generates the unpatch commands
    // for the move from the rows in use.
    private int[] matchMoveRows(int[] inputs) {
        // When no move is stored, the selection comes back unchanged and unpatchDestinations keeps
        // its previous value.
        int[] retInputs = inputs;

        if (movingRows != null) {
            // Extension happens only for a multi-row drop that is shorter than the stored move.
            // For example, with four moving rows, inputs {2, 3} and ten table rows, row ends at 3,
            // the shortfall is 2, and 3 + 2 = 5 < 10, so rows 4 and 5 are added to give {2, 3, 4,
            // 5}.
            if (inputs.length > 1 && inputs.length < movingRows.length) {

                List<Integer> newMovingRows = new ArrayList<>();
                int row = 0;
                for (int position = 0; position < inputs.length; ++position) {
                    row = inputs[position];
                    newMovingRows.add(row);
                }

                int numberOfRowsShort = (row + (movingRows.length - inputs.length)) < getRowCount() ?
                        movingRows.length - inputs.length : getRowCount() - row;
                for (int i = 0; i < numberOfRowsShort; ++i) {
                    ++row;
                    newMovingRows.add(row);
                }
                retInputs = ArrayUtils.toPrimitive(newMovingRows.toArray(new Integer[newMovingRows.size()]));
                // Regenerate unpatch commands for the extended rows
                unpatchDestinations = generateUnpatchCmds(retInputs, movingCols);
            } else {
                // A single-row drop, or one at least as long as the move, unpatches the rows that
                // were stored when the move began.
                unpatchDestinations = generateUnpatchCmds(movingRows, movingCols);
            }
        }
        // Cleared in every case so that the stored move is used only once.
        movingRows = null;
        return retInputs;
    }

    @Override
    public int getRowCount() {
        return rowListEntities.size();
    }

    @Override
    public ArrayList<WriteableDeskCommand> generatePatchCmds(ArrayList<PatchSource> sourceList, int[] selectedRows,
                                                             int[] selectedColumns) {
        return generatePatchCmds(sourceList, selectedRows, selectedColumns, false);
    }

    /**
     * Only the first source in sourceList is used, and it is patched to every selected row in the
     * table; if that source is null, no commands are produced.
     */
    public ArrayList<WriteableDeskCommand> generatePatchCmds(ArrayList<PatchSource> sourceList, int[] selectedRows,
                                                             int[] selectedColumns, boolean moving) {

        GPIOPatchList<WriteableDeskCommand> patchList = new GPIOPatchList<>();

        for (int row : selectedRows) {

            PatchSource source = sourceList.get(0);
            if (source != null) {

                if (row < rowListEntities.size()) {
                    OptoFunction opto = rowListEntities.get(row);

                    patchList.addToPatchList(opto.createPatchCommand(source));
                }
            }
        }
        return patchList.getCommandsToSend();
    }

    @Override
    public ArrayList<WriteableDeskCommand> generateUnpatchCmds(int[] rows, int[] cols) {
        // Selected rows past the end of the table, and rows whose entry has no port or function,
        // add no command.
        GPIOPatchList<WriteableDeskCommand> patchList = new GPIOPatchList<>();

        for (int row : rows) {
            if (row < rowListEntities.size()) {
                OptoFunction gpiPort = rowListEntities.get(row);
                WriteableDeskCommand command = gpiPort.createUnpatchCommand();
                if (command != null) {
                    patchList.addToUnpatchList(command);
                }
            }
        }
        return patchList.getCommandsToSend();
    }

    @Override
    public ArrayList<ArrayList<PatchSource>> getMovedPatchSources() {
        return patchedSources;
    }

    @Override
    public ArrayList<WriteableDeskCommand> getMovedUnpatchCommands() {
        return unpatchDestinations;
    }

    @Override
    public void storeMovedPatches(int[] rows, int[] cols) {
        // Each in-range row adds a one-element list holding its current patched source paired with
        // its function id; generatePatchCmds later uses that id to choose between channel-cut or
        // PFL wrapping and plain unwrapping.
        ArrayList<ArrayList<PatchSource>> sources = new ArrayList<>();

        for (int row : rows) {
            if (row < rowListEntities.size()) {
                OptoFunction gpiPort = rowListEntities.get(row);

                ArrayList<PatchSource> patch = new ArrayList<>();
                patch.add(new GPIPatchSource(gpiPort.fetchPatchedSource(), gpiPort.getEntry().getFunc()));

                sources.add(patch);
            }
        }
        patchedSources = sources;
        // The rows and columns are kept for matchMoveRows, which turns them into unpatch commands
        // on the next nested-list generatePatchCmds call.
        movingRows = rows;
        movingCols = cols;
    }

    public boolean isMaintainSelection() {
        return true;
    }

    @Override
    public GenericPortDescriptor getEditablePortAtRow(int rowIndex) {
        // There is no bounds check here, so an out-of-range row throws IndexOutOfBoundsException
        // from ArrayList.get; getPortIDAtRowCol catches it.
        return rowDescriptorTypes.get(rowIndex);
    }

    @Override
    public boolean isPatchTarget(int column) {
        return true;
    }

    @Override
    public MCInputMutiPatchCommandData generatePatchData(RemotePortID inputPort, boolean patch) {
        throw new UnsupportedOperationException("Not yet implemented");
    }


    @Override
    public boolean isEnabled(SrcType type) {
        return true;
    }

    /**
     * Get the hardware id of the list.
     * @return the hardware id
     */
    public long getListHardwareID() {
        // Reads the hardware id of the list passed to the most recent updateEntities call.
        return currentList.getHardwareID().getValue();
    }

    /**
     * Takes effect on the next generatePatchCmds call, where channel cut or PFL wraps plain
     * sources.
     */
    public void setGpiPatchType(GPIPatchType gpiPatchType) {
        this.gpiPatchType = gpiPatchType;
    }

    public GPIPatchType getGPIPatchType() {
        return gpiPatchType;
    }
}
