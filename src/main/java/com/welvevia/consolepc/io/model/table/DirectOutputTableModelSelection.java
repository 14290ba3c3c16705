/*
 * Saves a table selection as data and maps it back to row indices after the model changes.
 * getActualSelection builds a SelectionKeeper from the selected rows and columns. The keeper is
 * keyed by leg port IDs when the leg type column is selected, or by connected-destination info
 * when the connected destination column is selected. getSelectedRows rescans the model to find
 * matching rows, and getSelectedColumns returns the stored columns. Exceptions are logged and
 * swallowed, which yields null or an empty list.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.adv.datatypes.DirOpPatchTableEntry;
import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.consolepc.io.renderer.ConnectedDestinationsKeepSelection;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;

public class DirectOutputTableModelSelection implements ConnectedDestinationsKeepSelection {

    DirectOutputTableModel dirOpTableModel;

    public DirectOutputTableModelSelection(DirectOutputTableModel dirOpTableModel) {
        this.dirOpTableModel = dirOpTableModel;
    }


    @Override
    public Object getActualSelection(int[] selectedRows, int[] selectedColumns) {
        SelectionKeeper result = null;

        try {

            // The leg type column is checked first, so legs mode wins when both columns are
            // selected. When neither column is selected, the result stays null.
            if (ArrayUtils.indexOf(selectedColumns, DirOpCols.LEG_TYPE.ordinal()) != -1) {
                result = getSelectionKeeperForLegs(selectedRows, selectedColumns);
            } else if (ArrayUtils.indexOf(selectedColumns, DirOpCols.CONNECTED_DESTINATION.ordinal()) != -1) {
                result = getSelectionKeeperForConnectedDestinations(selectedRows, selectedColumns);
            }
        } catch (Exception e) {
            WelveviaLogger.error(LoggingCategory.EXCEPTIONS, e);
        }
        return result;
    }


    private SelectionKeeper getSelectionKeeperForConnectedDestinations(int[] selectedRows, int[] selectedColumns) {
        SelectionKeeper result = new SelectionKeeper(SelectionKeeper.SelectionMode.CONNECTED_DESTINATIONS);
        result.setColumns(selectedColumns);
        List<SelectionKeeper.ConnectedDestinationInfo> destinationInformations = result.getDestinationInformations();
        for (int row : selectedRows) {
            // Rows without a leg entry contribute nothing.
            DirOpPatchTableEntry entry = dirOpTableModel.getEntryRowView(row).getLegEntry();
            if (entry != null) {
                // Pairs the leg's port ID with the value getRowsAsociatedDirOP returns for the
                // row; restoring later needs both parts to match.
                destinationInformations.add(new SelectionKeeper.ConnectedDestinationInfo(entry.getRpid(), dirOpTableModel.getRowsAsociatedDirOP(row)));
            }
        }

        return result;
    }

    private SelectionKeeper getSelectionKeeperForLegs(int[] selectedRows, int[] selectedColumns) {
        SelectionKeeper result = new SelectionKeeper(SelectionKeeper.SelectionMode.LEGS);
        result.setColumns(selectedColumns);
        List<RemotePortID> ids = result.getIds();

        for (int row : selectedRows) {
            DirOpPatchTableEntry legEntry = dirOpTableModel.getEntryRowView(row).getLegEntry();
            if (legEntry != null) {
                ids.add(legEntry.getRpid());
            }
        }

        return result;
    }

    @Override
    public List<Integer> getSelectedRows(Object object) {
        List<Integer> result = new ArrayList<Integer>();
        try {
            // A null or foreign object, or a keeper in neither mode, gives an empty list.
            if (object != null && object instanceof SelectionKeeper) {
                SelectionKeeper selectionKeeper = (SelectionKeeper) object;
                if (selectionKeeper.getMode().equals(SelectionKeeper.SelectionMode.LEGS)) {
                    result = getSelectedLegs(selectionKeeper);
                } else if (selectionKeeper.getMode().equals(SelectionKeeper.SelectionMode.CONNECTED_DESTINATIONS)) {
                    result = getSelectedConnectedDestinations(selectionKeeper);
                }

            }
        } catch (Exception e) {
            WelveviaLogger.error(LoggingCategory.EXCEPTIONS, e);
        }
        return result;
    }


    private List<Integer> getSelectedConnectedDestinations(SelectionKeeper selectionKeeper) {
        ArrayList<Integer> result = new ArrayList<Integer>();
        List<SelectionKeeper.ConnectedDestinationInfo> destinationInformations = selectionKeeper.getDestinationInformations();

        for (SelectionKeeper.ConnectedDestinationInfo info : destinationInformations) {

            // For each saved info, the scan stops at the first matching row, so each saved entry
            // yields at most one row. The cost grows with the number of saved entries times the
            // number of rows.
            for (int x = 0; x < dirOpTableModel.getRowCount(); x++) {
                DirOpPatchTableEntry entry = dirOpTableModel.getEntryRowView(x).getLegEntry();
                if (entry != null) {
                       // Rebuilds the same pairing for row x and compares it with equals against
                       // the saved one.
                       SelectionKeeper.ConnectedDestinationInfo connectedDestinationInfo = new SelectionKeeper.ConnectedDestinationInfo(entry.getRpid(), dirOpTableModel.getRowsAsociatedDirOP(x));
                    if (connectedDestinationInfo.equals(info)) {
                        result.add(x);
                        break;
                    }
                }

            }
        }


        return result;

    }

    private List<Integer> getSelectedLegs(SelectionKeeper selectionKeeper) {
        ArrayList<Integer> result = new ArrayList<Integer>();

        List<RemotePortID> selectedPortsID = selectionKeeper.getIds();

        // Unlike destination mode, every row whose leg port ID is in the saved list is selected.
        // Rows sharing a port ID are all returned, in row order.
        for (int x = 0; x < dirOpTableModel.getRowCount(); x++) {

            if (dirOpTableModel.getEntryRowView(x).getLegEntry() != null &&
                    (selectedPortsID.indexOf(dirOpTableModel.getEntryRowView(x).getLegEntry().getRpid()) != -1)) {
                result.add(x);
            }
        }

        return result;
    }


    @Override
    public int[] getSelectedColumns(Object object) {
        // Anything other than a SelectionKeeper yields an empty array.
        int[] result = new int[0];
        if (object != null && object instanceof SelectionKeeper) {
            result = ((SelectionKeeper) object).getColumns();
        }
        return result;
    }


}
