/*
 * Shows output and HPI port descriptors as table cells, with the column set taken from
 * OutputPortCols for the current view. Each cell read turns the row and column into a RemotePortID
 * with getPortIDAtRowCol, resolves the port through getEditablePort, and formats one field chosen
 * by the column enum. In paired view one table row covers two list entries, so the row index is
 * doubled and the column adds an offset. Moved-patch data stored by the superclass is copied into
 * PatchDestModel's static lists, and the moved-patch getters return whatever the last
 * storeMovedPatches copied there.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.adv.datatypes.DestinationPortDescriptor;
import com.welvevia.adv.datatypes.GenericPortDescriptor;
import com.welvevia.adv.datatypes.HPIPortDescriptor;
import com.welvevia.adv.datatypes.ListEntity;
import com.welvevia.adv.datatypes.OutputPortDescriptor;
import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.consolepc.PatchDestModel;
import com.welvevia.consolepc.PatchingShortcutConstants;
import com.welvevia.consolepc.io.PatchingShortcutInfo;
import com.welvevia.consolepc.io.SrcType;
import com.welvevia.consolepc.io.model.DeskNamesModel;
import com.welvevia.consolepc.io.model.ModularIOEventModel;
import com.welvevia.consolepc.io.renderer.WelveviaColumnRenderer;
import com.welvevia.consolepc.io.renderer.OutputPortTableRenderer;
import com.welvevia.consolepc.network.IOBoxModel;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand;
import com.welvevia.patch.PatchSource;
import com.welvevia.util.PatchTag;
import com.welvevia.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * The OutputPortTableModel class is a TableModel that contains the Output Port info.
 */
public class OutputPortTableModel extends DestinationPortInfoModel implements MovablePatchesInterface, UnLockedPatchesInterface {
    /**
     * Shared instance that decides, by hardware id, whether a port is modular I/O, which picks the
     * DIAG text format.
     */
    private final ModularIOEventModel modularIOListenerModel = ModularIOEventModel.getInstance();

    private static final long serialVersionUID = 4365557387015703299L;
    /**
     * Set only through setDeskNamesModel; DIAG cells of HPI ports call into it, so it has to be
     * set before such cells are drawn.
     */
    private DeskNamesModel deskNamesModel;

    public OutputPortTableModel(PatchTag tag) {
        super(tag);
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    @Override
    public int getColumnCount() {
        // The count follows the current view, so it changes whenever getView() returns a different
        // view.
        return OutputPortCols.values(getView()).length;
    }

    public void setDeskNamesModel(DeskNamesModel deskNames) {
        deskNamesModel = deskNames;
    }

    /**
     * Returns the name of a column
     */
    @Override
    public String getColumnName(int col) {
        // The bound is the full OutputPortCols length minus one, not the length of the current
        // view's column array.
        if (col < (OutputPortCols.values().length - 1)) {
            // When modelType is 1, the PORT_NAME header reads Alias instead of the enum's text.
            if ((modelType == 1) && (OutputPortCols.values(getView())[col].equals(OutputPortCols.PORT_NAME))) {
                return "Alias";
            }

            // Mono mode uses PORT_NAME but needs to be called Alias.
            return OutputPortCols.values(getView())[col].toString();
        } else {
            // An out-of-range index is logged under MISMATCH_DATA with the first stack frame of a
            // new exception, which points at this method, and the error column's text is returned
            // instead of throwing.
            IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
            WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
            return OutputPortCols.DEFAULT_ERROR.toString();
        }
    }

    /**
     * Converts column index to column enum
     *
     * @return DEFAULT_ERROR if column is out of bounds or not visible
     */
    public OutputPortCols getColumnEnum(int columnIndex) {
        // The index must be non-negative, below the full enum count and visible in the current
        // view; if any test fails, callers get DEFAULT_ERROR and use it as their signal to return
        // early.
        if ((columnIndex >= 0) && (columnIndex < OutputPortCols.values().length) && OutputPortCols.isColumnVisible(getView(), columnIndex)) {
            return OutputPortCols.values(getView())[columnIndex];
        } else {
            IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
            WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
            return OutputPortCols.DEFAULT_ERROR;
        }
    }

    /**
     * Returns the value of a cell in the table
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // The empty string is what hidden columns, missing ports, other descriptor types and error
        // columns show.
        String value = "";

        if (!OutputPortCols.isColumnVisible(getView(), columnIndex)) {
            return value;
        }

        // Both row and column go into the lookup because in paired view the column picks which
        // port of the pair is meant.
        GenericPortDescriptor port = getEditablePort(getPortIDAtRowCol(rowIndex, columnIndex));

        if (port == null) {
            return value;
        }
        // Any other descriptor type falls through and shows an empty cell.
        if ((port instanceof OutputPortDescriptor) || (port instanceof HPIPortDescriptor)) {

            OutputPortCols col = getColumnEnum(columnIndex);

            if (col == OutputPortCols.DEFAULT_ERROR) {
                return value;
            }

            switch (col) {
                case PORT_NAME:
                    // Aliased ports show their alias; all other ports show the hardware port name.
                    if (port.isAliased()) {
                        value = port.getAliasName();
                    } else {
                        value = port.getPortName();
                    }

                    break;

                case PATCH:
                    value = getPatchLabel(port);
                    break;

                case DESC:
                    value = port.getDesc();
                    break;

                case DIAG:
                    // The modular check is keyed by the hardware id as a decimal string.
                    if (modularIOListenerModel.checkForModularIO(Long.toString(port.getPortID().getHardwareId()))) {
                        value = port.toModularDiagString(false);
                        break;
                    } else {
                        String portTypeName = IOBoxModel.getInstance(IOBoxModel.IOBoxListType.Required).getPortTypeName(port);
                        value = port.getDiagnosticString(portTypeName);

                        if (port instanceof HPIPortDescriptor) {
                            // HPI ports get the desk name in front, giving "<desk name> -
                            // <diagnostic text>".
                            value = deskNamesModel.getDeskName(port.getPortID().getHardwareId()) + " - " + value;
                        }

                        break;
                    }

                case TYPE:
                    value = IOBoxModel.getInstance(IOBoxModel.IOBoxListType.Required).getPortTypeName(port);

                    // In paired view the type of the port reached through the PORT_NAME column is
                    // added only when it differs, so types X and X show "X" and types X and Y show
                    // "X/Y".
                    if (viewAsPairs()) {
                        GenericPortDescriptor rightPort = getEditablePort(getPortIDAtRowCol(rowIndex, OutputPortCols.getIndex(getView(), OutputPortCols.PORT_NAME)));

                        if (rightPort != null) {
                            String rightDesc = IOBoxModel.getInstance(IOBoxModel.IOBoxListType.Required).getPortTypeName(rightPort);

                            if (!value.equals(rightDesc)) {
                                value += "/" + rightDesc;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        return value;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.welvevia.panel.gui.table.AutoColumnWidth#getColumnWidth(int)
     */
    @Override
    public Object getColumnWidth(int columnIndex) {
        // Hidden columns fall back to the sample string "WWW"; visible ones use their enum's width
        // sample.
        Object width = "WWW";
        if (OutputPortCols.isColumnVisible(getView(), columnIndex)) {
            OutputPortCols colValue = getColumnEnum(columnIndex);
            width = colValue.getColWidth();
        }
        return width;
    }

    @Override
    public void setupTable(JTable newTable) {
        // The superclass setup runs first, so the widths and renderer set below override it.
        super.setupTable(newTable);

        TableColumnModel cModel = newTable.getColumnModel();
        int i = 0;
        // Only the first TYPE column found is fixed: minimum 40, maximum and preferred 80. The
        // loop then stops.
        for (; i < cModel.getColumnCount(); i++) {
            TableColumn column = cModel.getColumn(i);
            int size = 80;

            if (OutputPortCols.values(getView())[i].equals(OutputPortCols.TYPE)) {
                column.setMinWidth(size / 2);
                column.setMaxWidth(size);
                column.setWidth(size);
                column.setPreferredWidth(size);
                break;
            }
        }

        ArrayList<Integer> columnsToIconify = new ArrayList<Integer>();
        ArrayList<Integer> columnsToColour = new ArrayList<Integer>();

        // A view without PORT_NAME returns here, before any width or renderer setup.
        if (OutputPortCols.getIndex(getView(), OutputPortCols.PORT_NAME) == -1) {
            return;
        }

        // PATCH and PORT_NAME are the columns passed to the colouring renderer.
        columnsToColour.add(OutputPortCols.getIndex(getView(), OutputPortCols.PATCH));
        columnsToColour.add(OutputPortCols.getIndex(getView(), OutputPortCols.PORT_NAME));

        // Widths are set only when the table has enough columns to reach PORT_NAME: 65 for
        // PORT_NAME and 85 for PATCH.
        if (cModel.getColumnCount() > OutputPortCols.getIndex(getView(), OutputPortCols.PORT_NAME)) {
            TableColumn column = cModel.getColumn(OutputPortCols.getIndex(getView(), OutputPortCols.PORT_NAME));
            int size = 65;
            setColumnSize(column, size, size);

            column = cModel.getColumn(OutputPortCols.getIndex(getView(), OutputPortCols.PATCH));
            size = 85;

            setColumnSize(column, size, size);
        }

        if (!columnsToIconify.isEmpty()) {
            WelveviaColumnRenderer.setIconHeaders(newTable, columnsToIconify, "images" + File.separator + "io" + File.separator + "smallfemale2.gif");
        }

        if (!columnsToColour.isEmpty()) {
            // The renderer is stored on the model and then made the table default for Object, so
            // it handles every Object-typed cell and is given the column list.
            setWelveviaColumnRenderer(getRenderer(columnsToColour));
            newTable.setDefaultRenderer(Object.class, getWelveviaColumnRenderer());
        }
    }

    @Override
    public WelveviaColumnRenderer getRenderer(List<Integer> columns) {
        // Factory used by setupTable, so every table set up by this model gets an
        // OutputPortTableRenderer.
        return new OutputPortTableRenderer(columns);
    }

    /**
     * Returns the RemotePortID identified at the row and column
     *
     * @param inputRow - The row that has the port
     * @param inputCol - The column the port is displayed in
     * @return The RemotePortID
     */
    @Override
    public RemotePortID getPortIDAtRowCol(int inputRow, int inputCol) {
        int listIndex;
        OutputPortCols col = getColumnEnum(inputCol);

        // An error column yields null, so callers that look up the port see no port.
        if (col == OutputPortCols.DEFAULT_ERROR) {
            // error logged in getColumnEnum
            return null;
        }

        // Paired view: entry = 2 * row, plus the column index for PORT_NAME or the column minus 3
        // for PATCH. For example, a PATCH cell at column 4 in row 2 gives 4 + 1 = 5. All other
        // columns use the even entry.
        if (viewAsPairs()) {
            listIndex = 2 * inputRow;

            if (col == null) {
                return null;
            }

            if (col.equals(OutputPortCols.PORT_NAME)) {
                listIndex += inputCol;
            } else if (col.equals(OutputPortCols.PATCH)) {
                listIndex += (inputCol - 3);
            }
        } else {
            // Unpaired view maps each row straight to the list entry with the same index.
            listIndex = inputRow;
        }

        GenericPortDescriptor patchPort = getEditablePortAtRow(listIndex);
        if (patchPort == null) {
            return null;
        }

        return patchPort.getPortID();
    }

    @Override
    public boolean isPatchTarget(int selectedColumn) {
        // -1 means no column is selected.
        if ((selectedColumn == -1) || !OutputPortCols.isColumnVisible(getView(), selectedColumn)) {
            return false;
        }

        OutputPortCols column = getColumnEnum(selectedColumn);
        return column == OutputPortCols.PATCH;

    }

    @Override
    public boolean isEnabled(SrcType type) {
        // Every source type except HP_OUTPUTS is enabled.
        return (type != SrcType.HP_OUTPUTS);
    }

    @Override
    public ArrayList<WriteableDeskCommand> getMovedUnpatchCommands() {
        // Returns the shared static list itself, not a copy.
        return PatchDestModel.unpatchDestinations;
    }

    @Override
    public void storeMovedPatches(int[] rows, int[] cols) {
        // The superclass fills DestinationPortInfoModel's lists first. These lists are then
        // cleared and refilled from them, so earlier moves don't pile up. The inner PatchSource
        // lists are added by reference.
        super.storeMovedPatches(rows, cols);
        PatchDestModel.patchedSources.clear();
        PatchDestModel.unpatchDestinations.clear();
        for (ArrayList<PatchSource> array : DestinationPortInfoModel.patchedSources) {
            PatchDestModel.patchedSources.add(array);
        }
        for (WriteableDeskCommand command : DestinationPortInfoModel.unpatchDestinations) {
            PatchDestModel.unpatchDestinations.add(command);
        }
    }

    @Override
    public ArrayList<ArrayList<PatchSource>> getMovedPatchSources() {
        return PatchDestModel.patchedSources;
    }

    public boolean hasSelectionContainsPatches(int selectedRow, int selectedColumn) {
        boolean result = false;

        // Returns false when no port is found at the cell.
        GenericPortDescriptor port = getEditablePort(getPortIDAtRowCol(selectedRow, selectedColumn));

        if (port == null) {
            return result;
        }
        if ((port instanceof OutputPortDescriptor) || (port instanceof HPIPortDescriptor)) {

            String patchLabel = getPatchPort(port);

            // True only for the PATCH column of an output or HPI port whose patch text is not
            // empty.
            if ((OutputPortCols.PATCH == getColumnEnum(selectedColumn)) && StringUtils.isNotEmpty(patchLabel)) {
                result = true;
            }
        }

        return result;
    }

    @Override
    public boolean isSelectionContainsUnMovablePatches(int selectedRow, int selectedColumn) {
        try {
            boolean result = false;

            OutputPortCols col = getColumnEnum(selectedColumn);

            GenericPortDescriptor port = getEditablePort(getPortIDAtRowCol(selectedRow, selectedColumn));

            // This cast throws if the port is not a DestinationPortDescriptor; the catch below
            // turns that into false.
            DestinationPortDescriptor descriptor = (DestinationPortDescriptor) port;

            if (descriptor != null) {
                // Only PATCH cells can be unmovable, and only when the entry is an offline alias.
                if (col == OutputPortCols.PATCH) {

                    // rule for movable patch is that thing is not offline.

                    if (!isEntryMovable(descriptor)) {
                        result = true;
                    }
                }
            }
            return result;
        } catch (Exception Ex) {
            // Any failure is logged and reported as "no unmovable patches".
            WelveviaLogger.error(LoggingCategory.CONSOLE_IO, "Error in isSelectionContainsUnMovablePatches", Ex);
            return false;
        }
    }

    private boolean isEntryMovable(DestinationPortDescriptor entry) {

        boolean result = true;
        // A null entry counts as movable.
        if (entry != null) {
            result = !entry.isOfflineAlias();
        }
        return result;
    }

    @Override
    public boolean isSelectionContainsUnLockedPatches(int selectedRow, int selectedColumn, boolean includeEmptyPatches) {
        OutputPortCols col = getColumnEnum(selectedColumn);

        GenericPortDescriptor port = getEditablePort(getPortIDAtRowCol(selectedRow, selectedColumn));

        DestinationPortDescriptor descriptor = (DestinationPortDescriptor) port;

        String patchLabel = getPatchPort(port);

        // True only for a destination descriptor in the PATCH column that isEntryUnLocked accepts
        // and that either has patch text or is allowed by includeEmptyPatches.
        return ((descriptor != null) && (col == OutputPortCols.PATCH) && isEntryUnLocked(descriptor) && (includeEmptyPatches || StringUtils.isNotEmpty(patchLabel)));
    }

    @Override
    public void sendPatchShortcutInfo(int col, int tableRow) {
        if (getColumnEnum(col) == OutputPortCols.PATCH) {

            // The view row is converted to a model row first, because the sorted or filtered table
            // order can differ from the model order.
            int row = convertRowToModel(tableRow);

            if (hasSelectionContainsPatches(row, col)) {
                // An EXISTING shortcut is sent with the row's entity as source and the
                // descriptor's local patched port, read from
                // DeskOutputPortCols.CONNECTED_DESTINATION, as destination.
                PatchingShortcutInfo info = new PatchingShortcutInfo(PatchingShortcutConstants.ShortcutInfo.EXISTING);
                ListEntity entity = getEditableListEntityAtRow(row);
                info.setSrcRemotePortID(entity.getRemotePortID());
                info.setDestRemotePortID(getDescriptor(row, DeskOutputPortCols.CONNECTED_DESTINATION.ordinal()).getLocalPatchedPortId());
                info.sendToMCS();
            }
        }
    }

    @Override
    public int getConnectedPatchColumn() {
        // The ordinal in the full enum, not the position in the current view.
        return OutputPortCols.PATCH.ordinal();
    }

}
