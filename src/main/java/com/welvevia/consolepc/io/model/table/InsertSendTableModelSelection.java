/*
 * Captures a table selection as a SelectionKeeper that identifies rows by remote port ID rather
 * than by index, and later maps that keeper back onto the current row indices of
 * InsertSendTableModel. A selection that includes the leg-type column is stored in LEGS mode as a
 * list of port IDs. A selection without it that includes the connected-destination column is
 * stored in CONNECTED_DESTINATIONS mode as pairs of port ID and destination position. Restoring
 * rescans the model's rowViews and mapRowsPorts, so rows that moved after a data update are still
 * found. Exceptions in either direction are logged and yield null or an empty list.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.adv.datatypes.InsertSendReturnPatchTableEntry;
import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.consolepc.io.renderer.ConnectedDestinationsKeepSelection;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;

class InsertSendTableModelSelection implements ConnectedDestinationsKeepSelection{

	private InsertSendTableModel insertSendTableModel;

	public InsertSendTableModelSelection(InsertSendTableModel insertSendTableModel) {
		this.insertSendTableModel = insertSendTableModel;
	}

	@Override
	public Object getActualSelection(int[] selectedRows, int[] selectedColumns) {
		SelectionKeeper result = null;
		try {
			if (ArrayUtils.indexOf(selectedColumns,InsSendCols.LEG_TYPE.ordinal()) != -1) {
				result = getSelectionKeeperForLegs(selectedRows, selectedColumns);
			} else if (ArrayUtils.indexOf(selectedColumns,InsSendCols.CONNECTED_DESTINATION.ordinal()) != -1) {
				result = getSelectionKeeperForConnectedDestinations(selectedRows, selectedColumns);
			}
		} catch (Exception e) {
			WelveviaLogger.error(LoggingCategory.EXCEPTIONS, e);
		}
		return result;
	}

	/**
	 * Only rows that currently have a destination are recorded. Each record pairs the row's port
	 * ID from mapRowsPorts with the destination's position, so it can be matched later even if row
	 * indices change.
	 */
	private SelectionKeeper getSelectionKeeperForConnectedDestinations(int[] selectedRows, int[] selectedColumns) {
		SelectionKeeper result = new SelectionKeeper(SelectionKeeper.SelectionMode.CONNECTED_DESTINATIONS);
		result.setColumns(selectedColumns);
		List<SelectionKeeper.ConnectedDestinationInfo> destinationInformations = result.getDestinationInformations();
		for (int row : selectedRows) {
			AbstractInsertTableModelMultiSpanRow rowView = insertSendTableModel.getRowColEntry(row);
			if(rowView.getDestinationInformation() != null) {
				SelectionKeeper.ConnectedDestinationInfo connectedDestinationInfo = new SelectionKeeper.ConnectedDestinationInfo(
								insertSendTableModel.mapRowsPorts.get(rowView).getRpid(),
								rowView.getPositionDestinationInformation());
				destinationInformations.add(connectedDestinationInfo);
			}
		}
		return result;
	}

	private SelectionKeeper getSelectionKeeperForLegs(int[] selectedRows, int[] selectedColumns) {
		SelectionKeeper result = new SelectionKeeper(SelectionKeeper.SelectionMode.LEGS);
		result.setColumns(selectedColumns);
		List<RemotePortID> ids = result.getIds();
		for (int row : selectedRows) {
			AbstractInsertTableModelMultiSpanRow rowView = insertSendTableModel.getRowColEntry(row);
			ids.add(insertSendTableModel.mapRowsPorts.get(rowView).getRpid());
		}
		return result;
	}

	@Override
	public List<Integer> getSelectedRows(Object object) {
		List<Integer> result = new ArrayList<Integer>();
		try {
			if (object != null && object instanceof SelectionKeeper) {
				SelectionKeeper selectionKeeper = (SelectionKeeper)object;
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

	/**
	 * Every row view is scanned in table order, and the same port/position key is rebuilt for each
	 * one. A row is selected when it has a destination and an equal key is in the stored list, so
	 * matching depends on ConnectedDestinationInfo equality.
	 */
	private List<Integer> getSelectedConnectedDestinations(SelectionKeeper selectionKeeper) {
		ArrayList<Integer> result = new ArrayList<Integer>();
		List<SelectionKeeper.ConnectedDestinationInfo> destinationInformations = selectionKeeper.getDestinationInformations();
		int i = -1;
		for (AbstractInsertTableModelMultiSpanRow rowView : insertSendTableModel.rowViews) {
			i++;
			SelectionKeeper.ConnectedDestinationInfo connectedDestinationInfo = new SelectionKeeper.ConnectedDestinationInfo(
							insertSendTableModel.mapRowsPorts.get(rowView).getRpid(),
							rowView.getPositionDestinationInformation());
			if (rowView.getDestinationInformation() != null && destinationInformations.indexOf(connectedDestinationInfo) != -1) {
				result.add(i);
			}
		}
		return result;
	}

	/**
	 * Row indices come from rowViews.indexOf for each map entry whose port ID was stored, so the
	 * result follows map iteration order rather than row order.
	 */
	private List<Integer> getSelectedLegs(SelectionKeeper object) {
		ArrayList<Integer> result = new ArrayList<Integer>();
		List<RemotePortID> selectedPortsID = object.getIds();
		for (Map.Entry<AbstractInsertTableModelMultiSpanRow, InsertSendReturnPatchTableEntry> entry : insertSendTableModel.mapRowsPorts
						.entrySet()) {
			if (selectedPortsID.indexOf(entry.getValue().getRpid()) != -1) {
				result.add(insertSendTableModel.rowViews.indexOf(entry.getKey()));
			}
		}
		return result;
	}

	@Override
	public int[] getSelectedColumns(Object object) {
		// Anything other than a SelectionKeeper, including null, restores no columns.
		int[] result = new int[0];
		if (object != null && object instanceof SelectionKeeper) {
			result = ((SelectionKeeper)object).getColumns();
		}
		return result;
	}
}
