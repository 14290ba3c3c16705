/*
 * Builds and serves the rows of the input-port table. Entities passed to inflateRowViews are
 * copied, turned into port holders, sorted if a comparator is set, and expanded into one row per
 * connected destination, or into a single row when a port has no destinations or is offline. The
 * rows of each holder with several destinations are recorded as ranges. These ranges drive merged
 * cells in every column except the connected-destination column, and selection and shortcut
 * reselection also use them. Rebuilds triggered by sorting or a view change run under the write
 * lock, and the column set is taken from PortCols for the current view.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.adv.datatypes.DestinationInformation;
import com.welvevia.adv.datatypes.GenericPortDescriptor;
import com.welvevia.adv.datatypes.HPOPortDescriptor;
import com.welvevia.adv.datatypes.IOBoxData;
import com.welvevia.adv.datatypes.ListEntity;
import com.welvevia.adv.datatypes.RemotePortAliasID;
import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.consolepc.PatchSrcModel;
import com.welvevia.consolepc.io.PatchDestinationType;
import com.welvevia.consolepc.io.PatchShortcutSrcDestNavMap;
import com.welvevia.consolepc.io.PatchingShortcutInfo;
import com.welvevia.consolepc.io.comparator.InputPortHolderComparator;
import com.welvevia.consolepc.io.controller.InputPortController;
import com.welvevia.consolepc.io.model.DeskNamesModel;
import com.welvevia.consolepc.io.model.ModularIOEventModel;
import com.welvevia.consolepc.io.model.holder.InputPortHolder;
import com.welvevia.consolepc.io.model.holder.InputPortHoldersGenerator;
import com.welvevia.consolepc.io.model.util.RangeRows;
import com.welvevia.consolepc.io.model.util.RangeRowsUtils;
import com.welvevia.consolepc.io.renderer.WelveviaColumnRenderer;
import com.welvevia.consolepc.io.renderer.ConnectedDestinationsKeepSelection;
import com.welvevia.consolepc.io.renderer.InputPortTableRenderer;
import com.welvevia.consolepc.network.IOBoxModel;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.gui.table.DefaultCellAttribute;
import com.welvevia.paneldisplaycommon.ports.IOList;
import com.welvevia.util.DeskConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SortOrder;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class InputPortTableModel extends AbstractPortTableModelConnectedDestinations
    implements PatchSrcModel, SortableModel, PatchableSourceModel, ConnectedDestinationsKeepSelection {
    private static final long serialVersionUID = 1588068360536410197L;

    /**
     * Values for modelType. INPUT_PORT_ALIAS only changes the header of the port-name column to
     * "Alias".
     */
    public static final int INPUT_PORT = 0;
    public static final int INPUT_PORT_ALIAS = 1;

    private int modelType = INPUT_PORT;

    private InputPortController controller;
    private DeskNamesModel deskNamesModel;
    private final ModularIOEventModel modularIOListenerModel = ModularIOEventModel.getInstance();

    private InputPortHoldersGenerator portHoldersGenerator = new InputPortHoldersGenerator(modularIOListenerModel);
    private InputPortTableRowViewGenerator inputPortTableRowViewGenerator = new InputPortTableRowViewGenerator();

    /**
     * Holders in display order. The list is replaced on each generation and sorted in place, so
     * sortPortHolders relies on it being an ArrayList.
     */
    private List<InputPortHolder> listPortHolder = new ArrayList<InputPortHolder>();
    /**
     * One range per holder with two or more connected destinations, rebuilt together with the
     * rows. getRangeAssociated reads it under the read lock.
     */
    private final List<RangeRows> rangesToCombineInCells = new ArrayList<>();
    private InputPortHolderComparator inputPortHolderComparator;
    /**
     * Copy of the last entity list, so sorting can be cleared and the rows regenerated in their
     * original order without new entities arriving.
     */
    private final List<ListEntity> currentEntities = new ArrayList<>();

    private final IOBoxModel ioBoxModel;
    private final InputPortTableModelSelection inputPortTableModelSelection = new InputPortTableModelSelection(this);

    public InputPortTableModel() {
        super();
        ioBoxModel = IOBoxModel.getInstance(IOBoxModel.IOBoxListType.Required);
    }

    @Override
    public void updateEntities(IOList currentList) {
        super.updateEntities(currentList);
        // The reselect event is fired only once a controller has been set; before setController is
        // called the refresh happens without it.
        if (controller != null) {
            controller.getController().getPatchShortcutController()
                    .fireReselectEvent(PatchShortcutSrcDestNavMap.PatchTypeSrcOrDest.SRC, getConnectedPatchColumn());

        }
    }


    public void setController(InputPortController controller) {
        this.controller = controller;
    }

    @Override
    protected void inflateRowViews(List<ListEntity> entities) {
        // The entities are copied element by element, so a later disableSorting rebuilds from this
        // copy and not from the caller's list.
        storeCurrentEntities(entities);
        generateViews();
    }

    private void storeCurrentEntities(List<ListEntity> entities) {
        currentEntities.clear();
        for (ListEntity entity : entities) {
            currentEntities.add(entity);
        }
    }

    /**
     * Holders must be sorted before row views are built, because row indexes and merge ranges
     * follow holder order.
     */
    private void generateViews() {
        generateListPortHolders(currentEntities);
        sortPortHolders();
        generateRowViews();
    }

    private void generateListPortHolders(List<ListEntity> entities) {
        listPortHolder = portHoldersGenerator.generate(entities);
    }

    private void generateRowViews() {
        InputPortTableRowView rowView;
        // Counts table rows rather than holders, since one holder can produce several rows.
        int indexActualRow = 0;

        // All three collections are rebuilt together so that row indexes, port lookups and ranges
        // stay consistent with one another.
        rowViews.clear();
        mapRowsPorts.clear();
        rangesToCombineInCells.clear();

        // Example: holder A with three destinations gives rows 0, 1 and 2 and the range (0, 3);
        // holder B with none gives row 3; an offline holder with two destinations still gives only
        // one row, row 4, with a null destination.
        for (InputPortHolder portHolder : listPortHolder) {
            if (isShowConnectedDestinations(portHolder)) {
                // The destinations are sorted first so that the per-holder index i follows their
                // display order.
                sortConnectedDestinations(portHolder.getConnectedDestinations().getDestinationInformations());

                int i = 0;
                int rowIndexStart = indexActualRow;

                for (DestinationInformation destinationInformation : portHolder.getConnectedDestinations()
                    .getDestinationInformations()) {
                    rowView = inputPortTableRowViewGenerator.generate(portHolder, destinationInformation, i++);
                    rowViews.add(rowView);
                    mapRowsPorts.put(rowView, portHolder.getPortListingDescriptorType());

                    indexActualRow++;
                }

                // A single destination needs no merge, so only holders with two or more
                // destinations get a range, passed as its first row and the index one past its
                // last row.
                if (portHolder.getConnectedDestinations().getDestinationInformations().size() > 1) {
                    rangesToCombineInCells.add(new RangeRows(rowIndexStart, indexActualRow));
                }

            } else {
                rowView = inputPortTableRowViewGenerator.generate(portHolder, null, 0);
                rowViews.add(rowView);
                mapRowsPorts.put(rowView, portHolder.getPortListingDescriptorType());

                indexActualRow++;
            }
        }

        // The attribute grid is sized from getRowCount and getColumnCount, so it is built only
        // after rowViews has been filled.
        updateCellAttributes(rangesToCombineInCells);
    }

    @Override
    protected InputPortTableRowView getRowView(int rowIndex) {
        return (InputPortTableRowView) super.getRowView(rowIndex);
    }

    private boolean isShowConnectedDestinations(InputPortHolder portHolder) {
        // Offline ports get a single row even when destinations are recorded; their destination
        // cell shows an unavailable message instead.
        return portHolder.getConnectedDestinations().getDestinationInformations().size() > 0 &&
            !portHolder.getPortListingDescriptorType().isOffline();
    }

    protected void updateCellAttributes(List<RangeRows> rangesToCombineInRows) {
        DefaultCellAttribute cellAtt = new DefaultCellAttribute(getRowCount(), getColumnCount());
        PortCols col;

        // Each range is merged down every column except CONNECTED_DESTINATION, so the port details
        // appear once beside the separate per-destination cells.
        for (RangeRows range : rangesToCombineInRows) {
            for (int i = 0; i < getColumnCount(); i++) {
                col = getColumnEnum(i);

                if (col != PortCols.CONNECTED_DESTINATION) {
                    cellAtt.combine(range.getIntervalValues(), new int[]{i});
                }
            }
        }

        setCellAttribute(cellAtt);
    }

    @Override
    public void orderModel(int column, javax.swing.SortOrder order) {
        InputPortHolderComparator.Mode mode = getOrderType(column);

        // Columns that have no sort mode (see getOrderType) leave the order and the table
        // untouched.
        if (mode != InputPortHolderComparator.Mode.UNDEFINED) {
            lockForWrite();

            try {
                inputPortHolderComparator = new InputPortHolderComparator(mode, order);
                sortPortHolders();
                generateRowViews();
            } finally {
                unlockForWrite();
            }

            // Fired after unlocking, once the holders, rows and ranges have been rebuilt.
            fireTableDataChanged();
        }
    }

    private void sortPortHolders() {
        // With no comparator, holders keep the order returned by the generator.
        if (inputPortHolderComparator != null) {
            ArrayList<InputPortHolder> array = (ArrayList<InputPortHolder>) listPortHolder;
            Collections.sort(array, inputPortHolderComparator);
        }
    }

    @Override
    public void disableSorting() {
        lockForWrite();
        try {
            inputPortHolderComparator = null;
            // Regenerates the holders from currentEntities instead of re-sorting them, which
            // restores the generator's order.
            generateViews();
        } finally {
            unlockForWrite();
        }

        fireTableDataChanged();
    }

    @Override
    public boolean isColumnSortable(int column) {
        // Only the four columns that getOrderType maps to a sort mode are sortable.
        return getColumnEnum(column).equals(PortCols.TYPE) || getColumnEnum(column).equals(PortCols.PORT_NAME) ||
            getColumnEnum(column).equals(PortCols.DESC) || getColumnEnum(column).equals(PortCols.DIAG);
    }

    protected InputPortHolderComparator.Mode getOrderType(int column) {
        switch (getColumnEnum(column)) {
            case TYPE:
                return InputPortHolderComparator.Mode.TYPE;
            case PORT_NAME:
                return InputPortHolderComparator.Mode.PORT;
            case DESC:
                return InputPortHolderComparator.Mode.DESCRIPTION;
            case DIAG:
                return InputPortHolderComparator.Mode.DIAGNOSTICS;
            default:
                return InputPortHolderComparator.Mode.UNDEFINED;
        }
    }

    @Override
    public void setView(DeskConstants.IOView view) {
        // The columns depend on the view, so the rows are rebuilt from the inherited entity list
        // and a structure change is fired rather than a data change.
        this.view = view;
        refreshRowViews();
        fireTableStructureChanged();
    }

    protected void refreshRowViews() {
        lockForWrite();
        try {
            inflateRowViews(listEntities);
        } finally {
            unlockForWrite();
        }

    }
    @Override
    public int getColumnCount() {
        return getPortColsValues().length;
    }

    @Override
    public String getColumnName(int col) {
        if (col < getColumnCount()) {
            if (modelType == INPUT_PORT_ALIAS && getColumnEnum(col).equals(PortCols.PORT_NAME)) {
                return "Alias";
            } else {
                return getColumnEnum(col).toString();
            }
        } else {
            // An out-of-range column logs the first stack frame and shows the error column's name
            // instead of throwing.
            IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
            WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
            return PortCols.DEFAULT_ERROR.toString();
        }
    }

    private PortCols[] getPortColsValues() {
        return PortCols.values(getView());
    }

    protected int getColumnIndex(PortCols column) {
        return PortCols.getIndex(getView(), column);
    }

    private PortCols getColumnEnum(int columnIndex) {
        // Negative or too-large indexes map to DEFAULT_ERROR, which getValueAt and
        // getPortIDAtRowCol test for before touching any row.
        if (columnIndex > -1 && columnIndex < getColumnCount()) {
            return getPortColsValues()[columnIndex];
        } else {
            return PortCols.DEFAULT_ERROR;
        }

    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {


        // Cells default to empty text; this also covers DEFAULT_ERROR columns and rows without a
        // view.
        String value = "";
        PortCols col = getColumnEnum(columnIndex);

        if (col == PortCols.DEFAULT_ERROR) {
            return value;
        }

        InputPortTableRowView rowView = getRowView(rowIndex);
        if (rowView != null) {
            switch (col) {
                case TYPE:
                    // The type is read from the row's editable port, found through the port ID of
                    // that row.
                    GenericPortDescriptor port = getEditablePort(getPortIDAtRowCol(rowIndex, columnIndex));
                    DeskConstants.IOTypeID portType = port.getPortType();
                    switch (portType) {
                        // HYDRAMODULE ports show the org name of the box with the port's hardware
                        // id, or empty text if ioBoxModel has no such box. Other types show the
                        // type name.
                        case HYDRAMODULE:
                            IOBoxData box = ioBoxModel.getBoxByID(port.getPortID().getHardwareId());
                            value = box == null ? "" : box.getOrgName();
                            break;
                        default:
                            value = port.getPortType().toString();
                            break;
                    }


                    break;
                case PORT_NAME:
                    value = rowView.getName();
                    break;
                case DESC:
                    value = rowView.getDescription();
                    break;
                case DIAG:
                    value = rowView.getDiagnostics();
                    GenericPortDescriptor genericPortDescriptor = mapRowsPorts.get(rowView);
                    // For HPOPortDescriptor rows the diagnostics are prefixed with the desk name
                    // for the port's hardware id, as "desk - diagnostics". deskNamesModel must
                    // therefore be set before these rows are read.
                    if (genericPortDescriptor instanceof HPOPortDescriptor) {
                        value = deskNamesModel.getDeskName(genericPortDescriptor.getPortID().getHardwareId()) + " - " + value;
                    }
                    break;
                case MIC_OPEN:
                    value = rowView.getMicOpen();
                    break;
                case CONNECTED_DESTINATION:
                    // Returns the row view's object, not text: a DestinationInformation or an
                    // unavailable-message object.
                    return rowView.getDestinationInformationView();
                default:
                    break;
            }
        } else {
            IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
            WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
        }

        return value;
    }

    public Object getColumnWidth(int columnIndex) {
        return getColumnEnum(columnIndex).getColWidth();
    }

    @Override
    public void setupTable(JTable newTable) {
        int size;
        WelveviaColumnRenderer.removeHeaderRenderers(newTable);
        ArrayList<Integer> columnsToColour = new ArrayList<>();
        ArrayList<Integer> columnsToAddIcon = new ArrayList<>();
        int maxMicSize;

        TableColumnModel cModel = newTable.getColumnModel();
        TableColumn column;

        // Widths are applied only where the column model has the column. TYPE is capped at 80 and
        // may shrink to 40; MIC_OPEN, when the view has it, starts at 30 and is capped at 80.
        if (cModel.getColumnCount() > PortCols.TYPE.ordinal()) {
            size = 80;
            column = cModel.getColumn(getColumnIndex(PortCols.TYPE));
            column.setMinWidth(size / 2);
            column.setMaxWidth(size);
            column.setWidth(size);
            column.setPreferredWidth(size);
            if (getColumnIndex(PortCols.MIC_OPEN) != -1 && cModel.getColumnCount() > getColumnIndex(PortCols.MIC_OPEN)) {
                size = 30;
                maxMicSize = 80;
                column = cModel.getColumn(getColumnIndex(PortCols.MIC_OPEN));
                column.setWidth(size);
                column.setMaxWidth(maxMicSize);
                column.setPreferredWidth(size);
            }
        }

        // getColumnIndex returns -1 when the view lacks the port-name column. Otherwise the column
        // is marked for colouring and given a minimum width of 120.
        if (getColumnIndex(PortCols.PORT_NAME) != -1) {
            columnsToColour.add(getColumnIndex(PortCols.PORT_NAME));
            if (cModel.getColumnCount() > getColumnIndex(PortCols.PORT_NAME)) {
                size = 120;
                column = cModel.getColumn(getColumnIndex(PortCols.PORT_NAME));
                column.setMinWidth(size);
                column.setWidth(size);
                column.setPreferredWidth(size);
            }
        }

        if (!columnsToColour.isEmpty()) {
            // InputPortTableRenderer becomes the default renderer for all Object cells and
            // receives the list of columns to colour.
            newTable.setDefaultRenderer(Object.class, getRenderer(columnsToColour));
        }


        if (!columnsToAddIcon.isEmpty()) {
            String string = "images/io/smallfemale2.gif";
            WelveviaColumnRenderer.setIconHeaders(newTable, columnsToAddIcon, string);
        }

    }

    @Override
    public WelveviaColumnRenderer getRenderer(List<Integer> columns) {
        return new InputPortTableRenderer(columns);
    }

    @Override
    public RemotePortID getPortIDAtRowCol(int inputRow, int inputCol) {
        // The column only has to be valid. The ID comes from the row's editable port and is null
        // when the row has none.
        PortCols col = getColumnEnum(inputCol);
        if (col == PortCols.DEFAULT_ERROR) {
            return null;
        }

        RemotePortID result = null;
        GenericPortDescriptor patchPort = getEditablePortAtRow(inputRow);
        if (patchPort != null) {
            result = patchPort.getPortID();
        }

        return result;
    }

    @Override
    public boolean isPatchSource(int row, int col) {
        return true;
    }

    @Override
    public boolean isEnabled(PatchDestinationType type) {
        // Patching is enabled for every destination type except HP_INPUTS.
        return type != PatchDestinationType.HP_INPUTS;
    }

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int piModelType) {
        modelType = piModelType;
    }

    public boolean isConnectedDestinationColumn(int column) {
        return column == getConnectedDestinationsColumn();
    }

    @Override
    public boolean isPatchColumn(int column) {
        return column == getColumnIndex(PortCols.PORT_NAME);
    }

    @Override
    public int getPatchColumn() {
        return PortCols.PORT_NAME.ordinal();
    }

    @Override
    public int getConnectedDestinationsColumn() {
        return getColumnIndex(PortCols.CONNECTED_DESTINATION);
    }

    @Override
    public RangeRows getRangeAssociated(int row, int column) {
        RangeRows result = null;
        // The destination column is never merged, so it yields null. Any other column returns the
        // range that contains the row.
        if (!isConnectedDestinationColumn(column)) {
            lockForRead();

            try {
                result = RangeRowsUtils.getRangeAssociated(row, rangesToCombineInCells);
            } finally {
                unlockForRead();
            }
        }

        return result;
    }

    public void setPortHoldersGenerator(InputPortHoldersGenerator portHoldersGenerator) {
        this.portHoldersGenerator = portHoldersGenerator;
    }

    public void setInputPortTableRowViewGenerator(InputPortTableRowViewGenerator inputPortTableRowViewGenerator) {
        this.inputPortTableRowViewGenerator = inputPortTableRowViewGenerator;
    }

    public List<RangeRows> getRangesToCombineInCells() {
        return rangesToCombineInCells;
    }

    @Override
    public boolean isSourcePatchable(int[] selectedRows, int[] selectedColumns) {
        // Returns true as soon as any selected row and column pair passes the single-cell check.
        for (int selectedRow : selectedRows) {
            for (int selectedColumn : selectedColumns) {
                if (isSourcePatchable(selectedRow, selectedColumn)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected List<? extends PortHolder> getSortedListHolder() {
        return listPortHolder;
    }

    @Override
    public List<Integer> selectShortcutTableColumn(List<PatchingShortcutInfo> list, long layerOrListIndex) {
        List<Integer> rows = new ArrayList<Integer>();
        if (getListEntities().size() <= 0 && list.size() > getListEntities().size()) {
            /*There are patches to work on but no input ports yet, so prepare the reselect instead*/
            controller.getController().getPatchShortcutController().firePrepareReselectEvent(PatchShortcutSrcDestNavMap.PatchTypeSrcOrDest.SRC);
        } else {
            for (PatchingShortcutInfo info : list) {
            /*A port holder may span several rows, one per connected destination; all of its rows are selected.*/
                for (int row = 0; row < listPortHolder.size(); row++) {
                    // Each shortcut takes only the first matching holder and adds that holder's
                    // connected rows, so a shortcut with no match adds nothing.
                    RemotePortID remotePortID = listPortHolder.get(row).getPortListingDescriptorType().getPortID();
                    //Alias IDs are matched on hardware id and port id only
                    if (remotePortID instanceof RemotePortAliasID) {
                        if (remotePortID.getHardwareId() == info.getDestRemotePortID().getHardwareId()) {
                            if (remotePortID.getPortId() == info.getDestRemotePortID().getPortId()) {
                                rows.addAll(getConnectedRows(row, rangesToCombineInCells));
                                break;
                            }
                        }
                    } else if (remotePortID.equals(info.getDestRemotePortID())) {
                        rows.addAll(getConnectedRows(row, rangesToCombineInCells));
                        break;
                    }
                }
            }
        }
        return rows;
    }

    @Override
    public boolean isSourcePatchable(int selectedRow, int selectedColumn) {

        // A cell is a patch source only in the PORT_NAME column, and only when its row resolves to
        // a port ID.
        boolean sourcePatchable = (getPortIDAtRowCol(selectedRow, selectedColumn) != null &&
            getColumnEnum(selectedColumn) == PortCols.PORT_NAME);
        return sourcePatchable;


    }

    @Override
    public Object getActualSelection(int[] selectedRows, int[] selectedColumns) {
        // Selection handling is delegated to InputPortTableModelSelection, which reads this
        // model's row views and column positions.
        return inputPortTableModelSelection.getActualSelection(selectedRows, selectedColumns);
    }

    @Override
    public List<Integer> getSelectedRows(Object object) {
        return inputPortTableModelSelection.getSelectedRows(object);
    }

    @Override
    public int[] getSelectedColumns(Object object) {
        return inputPortTableModelSelection.getSelectedColumns(object);

    }

    public void setDeskNamesModel(DeskNamesModel strDeskName) {
        deskNamesModel = strDeskName;
    }

    @Override
    public int getConnectedPatchColumn() {
        // updateEntities passes this TYPE position with its reselect event.
        return PortCols.TYPE.ordinal();
    }
}
