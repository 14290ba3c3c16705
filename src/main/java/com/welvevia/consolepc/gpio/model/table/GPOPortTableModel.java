/*
 * Presents GPO output ports as table rows whose visible columns depend on whether the list holds
 * Ember GPIO ports, and turns drop and move gestures into patch and unpatch desk commands.
 * updateEntities drives the state: it filters the port list, chooses the sort order and view mode,
 * and rebuilds one Test button per entity, which getValueAt hands to the table. Patching writes
 * each destination port's function ID before its patch command is created, using gpoFunction for a
 * fresh patch or the function carried in a GPOPatchFunction for a move. A move needs
 * storeMovedPatches first, which fills the sources and unpatch commands the two getters return.
 * Pressing a Test button starts a relay test on its port, and releasing or leaving it stops the
 * test.
 */
package com.welvevia.consolepc.gpio.model.table;

import com.welvevia.adv.datatypes.GPOPortDescriptor;
import com.welvevia.adv.datatypes.GenericPortDescriptor;
import com.welvevia.adv.datatypes.ListEntity;
import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.consolepc.PatchDestModel;
import com.welvevia.consolepc.gpio.model.PortButtonModel;
import com.welvevia.consolepc.io.SrcType;
import com.welvevia.consolepc.io.model.table.AbstractPortTableModel;
import com.welvevia.consolepc.io.model.table.AbstractPortTableModelMonoStereo;
import com.welvevia.consolepc.io.renderer.WelveviaColumnRenderer;
import com.welvevia.consolepc.io.renderer.GPOPortTableRenderer;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.MCInputMutiPatchCommandData;
import com.welvevia.panel.comms.KLV.deskcommands.MCRelayTestCmd;
import com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand;
import com.welvevia.paneldisplaycommon.ports.IOList;
import com.welvevia.patch.PatchSource;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.GPIOFunctions;
import com.welvevia.util.StringUtils;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.swing.JButton;
import javax.swing.JTable;

public class GPOPortTableModel extends AbstractPortTableModelMonoStereo implements PatchDestModel, MouseListener {

    private static final long serialVersionUID = 7660049465914567579L;
    /**
     * Wrapped sources saved by storeMovedPatches; null until it first runs.
     */
    private ArrayList<ArrayList<PatchSource>> patchedSources;
    /**
     * Unpatch commands for the rows last stored as moved; null until storeMovedPatches runs.
     */
    private ArrayList<WriteableDeskCommand> unpatchDestinations;
    /**
     * One Test button per listed GPO entity in listEntities order, replaced on each
     * updateEntities; null before the first update.
     */
    private ArrayList<JButton> buttonArray;

    /**
     * Function whose ordinal is written into a destination port's function ID on a non-moving
     * patch; changed through setGpoPatchType.
     */
    private GPIOFunctions.GPOFunctions gpoFunction = GPIOFunctions.GPOFunctions.NoGPOFunction;
    // the view mode determines the columns that are shown.
    private GPIOViewMode currentViewMode = GPIOViewMode.NORMAL;

    @Override
    public int getColumnCount() {
        // The last entry of every view's column list is DEFAULT_ERROR, since EnumSet keeps
        // declaration order, so it is left out of the count: NORMAL has 7 entries and shows 6
        // columns, and EMBER_PLUS has 8 and shows 7.
        return getColumns().size() - 1;
    }

    public List<GPOPortCols> getColumns() {
        return Arrays.asList(GPOPortCols.getColsForView(currentViewMode));
    }

    @Override
    public String getColumnName(int col) {
        // Indexes from the column count upward, which includes DEFAULT_ERROR's own position, are
        // logged as a data mismatch and named "Error".
        if (col < getColumnCount()) {
            return getColumns().get(col).toString();
        }
        IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
        WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
        return GPOPortCols.DEFAULT_ERROR.toString();
    }

    /**
     * Maps a view column index to its enum, giving DEFAULT_ERROR after logging when the index is
     * past the visible columns; getValueAt turns that into an empty cell.
     */
    private GPOPortCols getColumnEnum(int columnIndex) {
        if (columnIndex < getColumnCount()) {
            return getColumns().get(columnIndex);
        }
        IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
        WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
        return GPOPortCols.DEFAULT_ERROR;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        String value = "";

        GPOPortCols col = getColumnEnum(columnIndex);
        if (col == GPOPortCols.DEFAULT_ERROR) {
            return value;
        }

        GenericPortDescriptor port = getEditablePortAtRow(rowIndex);
        if (port == null) {
            return "";
        }

        switch (col) {
            case PORT_NAME:
                value = port.getPortName();
                break;
            case NUMBER:
                value = String.valueOf(port.getPortNumber());
                break;
            case TYPE:
                value = port.getPortType().toString();
                break;
            case ACTIVE:
                // The casts to GPOPortDescriptor rely on updateEntities having removed every other
                // descriptor type from the list.
                value = ((GPOPortDescriptor) port).isState() ? "Yes" : "No";
                break;
            case FUNCTION:
                GPOPortDescriptor desc = (GPOPortDescriptor) port;
                value = desc.getFunction().getDescription();
                // A fader start name is appended to the function description. Without one, a
                // non-empty switch string replaces the description entirely.
                if (!StringUtils.isEmpty(desc.getFaderStartName())) {
                    value += " " + desc.getFaderStartName();
                } else if (!StringUtils.isEmpty(desc.getSwitchString())) {
                    value = desc.getSwitchString();
                }
                break;
            case TEST:
            case TEST_GPO:
                // Both test columns return the button object itself rather than text, taken from
                // buttonArray by row index.
                return buttonArray.get(rowIndex);
            case MODE:
                value = ((GPOPortDescriptor) port).getOperatingMode().toString();
                break;
            default:
                value = "";
                break;
        }
        return value;
    }

    /**
     * Returns the column's sample width string. This is empty when the index is out of range and
     * DEFAULT_ERROR comes back.
     */
    public Object getColumnWidth(int columnIndex) {
        GPOPortCols colValue = getColumnEnum(columnIndex);
        return colValue.getColWidth();
    }

    @Override
    public RemotePortID getPortIDAtRowCol(int inputRow, int inputCol) {
        GenericPortDescriptor patchPort = getEditablePortAtRow(inputRow);
        if (patchPort == null) {
            return null;
        }

        GPOPortCols columnCol = getColumnEnum(inputCol);
        // Only the port name cell identifies a port. Any other column yields null, as a missing
        // row does.
        if (columnCol.equals(GPOPortCols.PORT_NAME)) {
            return patchPort.getPortID();
        }

        return null;
    }

    /**
     * Index within the current view, or -1 when the view does not show the column, as with NUMBER
     * in NORMAL view.
     */
    public int getPositionOfPortCol(GPOPortCols gpoPortCols) {
        return getColumns().indexOf(gpoPortCols);
    }

    @Override
    public void setupTable(JTable newTable) {
        ArrayList<Integer> columnsToColour = new ArrayList<>();
        // The port name column is the one handed to the renderer. It is shown in both views, at
        // index 1 in NORMAL and 2 in EMBER_PLUS.
        columnsToColour.add(getPositionOfPortCol(GPOPortCols.PORT_NAME));

        if (!columnsToColour.isEmpty()) {
            newTable.setDefaultRenderer(Object.class, getRenderer(columnsToColour));
        }
    }

    @Override
    public WelveviaColumnRenderer getRenderer(List<Integer> columns) {
        return new GPOPortTableRenderer(columns);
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
    public ArrayList<WriteableDeskCommand> generatePatchCmds(ArrayList<ArrayList<PatchSource>> sources, int[] rows, int col) {
        return generatePatchCmds(sources, rows, col, false);
    }

    @Override
    public ArrayList<WriteableDeskCommand> generatePatchCmds(
            ArrayList<ArrayList<PatchSource>> sources, int[] rows, int col, boolean moving) {
        // A null or empty selection produces no commands.
        if (rows == null || rows.length == 0) {
            return new ArrayList<WriteableDeskCommand>();
        }

        // A single source list is copied onto every row of the selected span; several lists are
        // laid onto consecutive rows instead.
        if (sources.size() == 1) {
            return generateDuplicatePatchCmds(sources, rows, moving);
        }

        return generateMultiPatchCmds(sources, rows, moving);
    }

    private ArrayList<WriteableDeskCommand> generateMultiPatchCmds(
            ArrayList<ArrayList<PatchSource>> sources, int[] rows, boolean moving) {
        GPIOPatchList<WriteableDeskCommand> patchList = new GPIOPatchList<WriteableDeskCommand>();

        // Only the first selected row is used as the start: three source lists dropped with rows
        // {4, 9} patch rows 4, 5 and 6 in order.
        int destRow = rows[0];
        for (ArrayList<PatchSource> sourceList : sources) {
            PatchSource patchSource = sourceList.get(0); // Will only have 1 patch source per list

            patchFromPatchSource(moving, patchList, destRow, patchSource);
            destRow++;
        }

        return patchList.getCommandsToSend();
    }

    private void patchFromPatchSource(boolean moving, GPIOPatchList<WriteableDeskCommand> patchList, int destRow,
                                      PatchSource patchSource) {

        // Rows with no editable port add no command.
        GPOPortDescriptor gpoPort = (GPOPortDescriptor) getEditablePortAtRow(destRow);
        if (gpoPort == null) {
            return;
        }

        // A fresh patch writes gpoFunction's ordinal into the port's function ID. A move restores
        // the function the wrapper carried and unwraps the real source, while a move with an
        // unwrapped source leaves the function ID as it was. Either way the ID changes before the
        // patch command is created.
        if (!moving) {
            gpoPort.getFunctionID().setFunctionInt(gpoFunction.ordinal());
        } else if (patchSource instanceof GPOPatchFunction) {
            // this is a special case (patch source of gpo output)
            // where we need to set the function
            GPOPatchFunction function = (GPOPatchFunction) patchSource;
            gpoPort.getFunctionID().setFunctionInt(function.getFunctionInt());
            patchSource = function.getPatchSource();
        }

        patchList.addToPatchList(gpoPort.createPatchCommand(patchSource));
    }

    private ArrayList<WriteableDeskCommand> generateDuplicatePatchCmds(
            ArrayList<ArrayList<PatchSource>> sources, int[] rows, boolean moving) {
        GPIOPatchList<WriteableDeskCommand> patchList = new GPIOPatchList<WriteableDeskCommand>();

        // The span runs from the first to the last selected row inclusive, so rows {2, 5} patch
        // rows 2, 3, 4 and 5 with the same source.
        int destRow = rows[0];
        int lastRow = rows[rows.length - 1];

        for (int i = destRow; i <= lastRow; i++) {
            // Only the first source of the first list is used.
            PatchSource patchSource = sources.get(0).get(0);
            patchFromPatchSource(moving, patchList, i, patchSource);
        }

        return patchList.getCommandsToSend();
    }

    @Override
    public ArrayList<WriteableDeskCommand> generateUnpatchCmds(int[] rows, int[] cols) {
        GPIOPatchList<WriteableDeskCommand> unpatchList = new GPIOPatchList<WriteableDeskCommand>();

        for (int row : rows) {
            GenericPortDescriptor port = getEditablePortAtRow(row);
            GPOPortDescriptor gpoPort = (GPOPortDescriptor) port;
            if (gpoPort == null) {
                continue;
            }

            // Ports still set to NoGPOFunction get no unpatch command, and a null command from the
            // port is dropped.
            if (!GPIOFunctions.GPOFunctions.NoGPOFunction.equals(gpoPort.getFunction())) {
                WriteableDeskCommand unpatchCommand = gpoPort.createUnpatchCommand();
                if (unpatchCommand != null) {
                    unpatchList.addToUnpatchList(unpatchCommand);
                }
            }
        }

        return unpatchList.getCommandsToSend();
    }

    @Override
    public void storeMovedPatches(int[] rows, int[] cols) {
        // Replaces any earlier stored move. Rows without a port are skipped, so this list can be
        // shorter than rows.
        patchedSources = new ArrayList<ArrayList<PatchSource>>();
        for (int row : rows) {
            GPOPortDescriptor gpoPort = (GPOPortDescriptor) getEditablePortAtRow(row);
            if (gpoPort == null) {
                continue;
            }
            ArrayList<PatchSource> patches = new ArrayList<PatchSource>();
            // use a dummy patch source which contains the patchsource and the function id to be moved.
            // it will be converted back to a real patch source when the patch is made.
            PatchSource patch = new GPOPatchFunction(gpoPort.fetchPatchedSource(), gpoPort.getFunctionID());
            patches.add(patch);
            patchedSources.add(patches);
        }

        // Unpatch commands are built now, from the ports' present functions, and kept for
        // getMovedUnpatchCommands.
        unpatchDestinations = generateUnpatchCmds(rows, cols);
    }

    @Override
    public ArrayList<WriteableDeskCommand> generatePatchCmds(ArrayList<PatchSource> sourceList, int[] selectedRows,
                                                             int[] selectedColumns) {
        ArrayList<WriteableDeskCommand> commands = new ArrayList<WriteableDeskCommand>();
        for (int row : selectedRows) {
            // Each selected row takes the first source of the list, and a null first source adds
            // nothing. Unlike the other overloads, this one leaves the port's function ID
            // untouched.
            PatchSource source = sourceList.get(0);
            if (source != null) {
                GenericPortDescriptor port = getEditablePortAtRow(row);
                GPOPortDescriptor gpoPort = (GPOPortDescriptor) port;
                commands.add(gpoPort.createPatchCommand(source));
            }
        }
        return commands;
    }

    @Override
    public Class<?> getColumnClass(int column) {
        // The class comes from row 0, so the test columns report JButton and the others String; if
        // row 0 has no port the cell is "" and the class is String.
        return getValueAt(0, column).getClass();
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        //OVERRIDDEN - Do nothing.
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        //OVERRIDDEN - Do nothing.
    }

    @Override
    public void mouseExited(MouseEvent e) {
        // Leaving the button runs the release path, so the stop command is sent whenever the
        // pointer leaves, pressed or not.
        mouseReleased(e);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // The source must be a Test button whose model is a PortButtonModel, as updateEntities
        // sets up.
        JButton button = (JButton) e.getSource();
        button.setSelected(true);
        button.getModel().setSelected(true);
        // The selected flag is what updateEntities checks to find buttons held down across a list
        // refresh.
        button.getModel().setPressed(true);

        PortButtonModel portModel = (PortButtonModel) button.getModel();
        // Starts the relay test for the button's port.
        ConsoleMsgDistributor.getInstance().sendDeskCommand(new MCRelayTestCmd(portModel.getPort(), true));
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        releaseTest((JButton) e.getSource());
    }

    /** Lets go of the test button and stops its port's relay test. */
    private void releaseTest(JButton button) {
        button.setSelected(false);
        button.getModel().setSelected(false);
        button.getModel().setPressed(false);

        PortButtonModel portModel = (PortButtonModel) button.getModel();
        // false ends the relay test that mousePressed started for this port.
        ConsoleMsgDistributor.getInstance().sendDeskCommand(new MCRelayTestCmd(portModel.getPort(), false));
    }

    public boolean isMaintainSelection() {
        return true;
    }


    @Override
    public synchronized void updateEntities(IOList currentList) {
        // Iterates a copy because non-GPO entities are removed from currentList inside the loop.
        IOList filterList = new IOList(currentList);
        for (ListEntity entity : filterList.getListItems()) {
            if (!(entity.getPortDesc() instanceof GPOPortDescriptor)) {
                currentList.removeEntity(entity);
                WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error("Invalid GPO input port descriptor for --> " + currentList.getName()
                        + " -->" + entity);
            }
        }

        // The sort order is set before the base update runs: numeric when any port is Ember GPIO,
        // alphabetical otherwise.
        setSortOrder(isEmberGPIOList(currentList) ? AbstractPortTableModel.SortOrder.Numeric
                : AbstractPortTableModel.SortOrder.Alpha);

        super.updateEntities(currentList);

        // A held test button is reused for its port so the pressed one keeps its listener.
        ArrayList<JButton> heldButtons = new ArrayList<JButton>();
        // Buttons still selected, that is held down, are collected before buttonArray is replaced.
        if (buttonArray != null) {
            for (JButton but : buttonArray) {
                if (but.isSelected()) {
                    heldButtons.add(but);
                }
            }
        }

        buttonArray = new ArrayList<JButton>();
        // listEntities is filled by the base update. Buttons are added in its order, which
        // getValueAt relies on when it indexes buttonArray by row.
        for (ListEntity entity : listEntities) {
            if (entity.getPortDesc() instanceof GPOPortDescriptor) {
                // A held button for the same port is kept with its model and listener. Otherwise a
                // new Test button gets a PortButtonModel bound to the port, with this model as its
                // mouse listener.
                JButton testButton = takeHeldButton(heldButtons, entity.getPortDesc().getPortID());
                if (testButton == null) {
                    testButton = new JButton("Test");
                    PortButtonModel model = new PortButtonModel();
                    model.setPort(entity.getPortDesc().getPortID());
                    testButton.setModel(model);
                    testButton.addMouseListener(this);
                }

                buttonArray.add(testButton);
            } else {
                WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error("Invalid GPO input port descriptor for --> " + currentList.getName()
                        + " -->" + entity);
            }
        }

        // Held buttons whose port is no longer listed are released and their relay test stopped.
        for (JButton but : heldButtons) {
            releaseTest(but);
        }

        // The two views differ in column count, 6 against 7, so a structure change is fired only
        // when the mode actually changes.
        GPIOViewMode newViewMode = isEmberGPIOList(currentList) ? GPIOViewMode.EMBER_PLUS : GPIOViewMode.NORMAL;
        if (newViewMode != currentViewMode) {
            currentViewMode = newViewMode;
            fireTableStructureChanged();
        }
    }

    private JButton takeHeldButton(List<JButton> heldButtons, RemotePortID portID) {
        for (JButton but : heldButtons) {
            if (Objects.equals(((PortButtonModel) but.getModel()).getPort(), portID)) {
                // The return right after the removal ends the loop over the changed list. Removal
                // also means each held button is reused at most once, and the rest are left for
                // release.
                heldButtons.remove(but);
                return but;
            }
        }
        return null;
    }

    private boolean isEmberGPIOList(IOList list) {
        boolean result = false;
        for (ListEntity entity : list.getListItems()) {
            // A single Ember GPIO port marks the whole list; an empty list counts as not Ember.
            if (entity.getPortDesc().getPortType().equals(DeskConstants.IOTypeID.EmberGPIO)) {
                result = true;
            }
        }

        return result;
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

    public GPIOFunctions.GPOFunctions getGpoPatchType() {
        return gpoFunction;
    }

    public void setGpoPatchType(GPIOFunctions.GPOFunctions gpoPatchType) {
        this.gpoFunction = gpoPatchType;
    }
}
