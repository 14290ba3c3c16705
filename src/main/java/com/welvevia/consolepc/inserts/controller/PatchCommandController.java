/*
 * Turns selections in the patch tables into desk commands and sends them through the shared
 * ConsoleMsgDistributor instance. Most public methods read a JTable's model and its selected rows
 * or columns, ask that model for a list of WriteableDeskCommand objects, and then send the list in
 * order. setPathLayerSelect instead builds one inserts patch-view command from four filters. The
 * class keeps no state, so its methods can be called in any order.
 */
package com.welvevia.consolepc.inserts.controller;

import com.welvevia.consolepc.PatchDestModel;
import com.welvevia.consolepc.PatchSrcModel;
import com.welvevia.consolepc.io.model.table.ConnectedDestinationsInsertModel;
import com.welvevia.consolepc.io.model.table.ConnectedDestinationsModel;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.MCFaderResourcePatchView;
import com.welvevia.panel.comms.KLV.deskcommands.MCInsertUnallocateCmd;
import com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand;
import com.welvevia.patch.PatchSource;
import com.welvevia.util.DeskConstants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

public class PatchCommandController {

	/**
	 * Asks the desk for an inserts patch view filtered by layer, sublayer, channel and path; a
	 * failure is logged and not rethrown.
	 */
	public void setPathLayerSelect(DeskConstants.ChannelFilterTypes channelFilter,
			DeskConstants.SublayerFilterTypes sublayerFilter, DeskConstants.LayerNumber layerFilter,
			DeskConstants.PathFilter pathFilter) {		

		try {
			MCFaderResourcePatchView mcFaderResourcePatchView = new MCFaderResourcePatchView(
					DeskConstants.ResourceType.INSERTS, layerFilter, sublayerFilter,
					channelFilter, pathFilter);

			ConsoleMsgDistributor.getInstance().sendDeskCommand(
					mcFaderResourcePatchView);

		} catch (IOException e) {
			// sendDeskCommand is called without a try elsewhere in this class, so the IOException
			// caught here comes from building the view, and nothing is sent in that case.
			WelveviaLogger.getLogger(LoggingCategory.CONSOLE_IO).error(
					"Error sending path layer to the MCS");
		}

	}

	/**
	 * Builds both command lists before sending any; the target cells are the selected rows and the
	 * table's single selected column.
	 */
	public void movePorts(JTable destTable) {
		PatchDestModel destModel = (PatchDestModel) destTable.getModel();
		ArrayList<WriteableDeskCommand> unpatchCmds = destModel
				.getMovedUnpatchCommands();
		ArrayList<WriteableDeskCommand> multiPatchCmds = destModel
				.generatePatchCmds(destModel.getMovedPatchSources(),
						destTable.getSelectedRows(),
						destTable.getSelectedColumn());

		// Unpatch commands are sent before the new patch commands, so the desk receives the
		// removals first.
		for (WriteableDeskCommand writeableDeskCommand : unpatchCmds) {
			ConsoleMsgDistributor.getInstance().sendDeskCommand(
					writeableDeskCommand);
		}

		for (WriteableDeskCommand writeableDeskCommand : multiPatchCmds) {
			ConsoleMsgDistributor.getInstance().sendDeskCommand(
					writeableDeskCommand);
		}

	}

	public void removePorts(JTable destTable) {
		ArrayList<WriteableDeskCommand> unpatchCmds = ((PatchDestModel) destTable
				.getModel()).generateUnpatchCmds(destTable.getSelectedRows(),
				destTable.getSelectedColumns());

		for (WriteableDeskCommand writeableDeskCommand : unpatchCmds) {
			ConsoleMsgDistributor.getInstance().sendDeskCommand(
					writeableDeskCommand);
		}
	}

	public void patchAction(JTable inputTable, JTable destTable) {
		ArrayList<ArrayList<PatchSource>> srcs = ((PatchSrcModel) inputTable
				.getModel()).fetchPatchSources(inputTable.getSelectedRows(),
				inputTable.getSelectedColumns());

		// if one column is selected in source, and 2 columns are selected on destination
		// duplicate source data so that correct number of commands will be generated.
		if (inputTable.getSelectedColumnCount() == 1
				&& destTable.getSelectedColumnCount() == 2) {
			// Each inner list needs at least one entry here: a list [A] becomes [A, A], giving one
			// source for each of the two destination columns.
			for (ArrayList<PatchSource> sourceList : srcs) {
				sourceList.add(1, sourceList.get(0));
			}
		}

		ArrayList<WriteableDeskCommand> multiPatchCmds;
		// One source list goes to the overload that takes all selected destination columns;
		// several lists, or none, go to the overload that takes only the first selected column,
		// which is -1 when no column is selected.
		if (srcs.size() == 1) {
			multiPatchCmds = ((PatchDestModel) destTable.getModel())
					.generatePatchCmds(srcs.get(0),
							destTable.getSelectedRows(),
							destTable.getSelectedColumns());
			
		} else {
			multiPatchCmds = ((PatchDestModel) destTable.getModel())
					.generatePatchCmds(srcs, destTable.getSelectedRows(),
							destTable.getSelectedColumn());			
		}

		for (WriteableDeskCommand writeableDeskCommand : multiPatchCmds) {
			ConsoleMsgDistributor.getInstance().sendDeskCommand(
					writeableDeskCommand);
		}
	}

	public void removeConnectedDestinations(JTable table) {
		// Any other model type makes this call do nothing.
		if (table.getModel() instanceof ConnectedDestinationsInsertModel) {			
			ConnectedDestinationsInsertModel model = (ConnectedDestinationsInsertModel) table.getModel();
						
			int[] selectedRows = table.getSelectedRows();
			List<WriteableDeskCommand> multiCmds;
			// Every command is built before the first one is sent, so an IOException during
			// building sends nothing and is rethrown unchecked.
			try {
				multiCmds = generateRemoveConnectedDestinationsCmds(model,
						selectedRows);
				for (WriteableDeskCommand writeableDeskCommand : multiCmds) {
					ConsoleMsgDistributor.getInstance().sendDeskCommand(
							writeableDeskCommand);
				}
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}

	}

	/**
	 * Keeps the order of the selected rows and skips rows for which the model returns null; an
	 * empty selection gives an empty list.
	 */
	private List<WriteableDeskCommand> generateRemoveConnectedDestinationsCmds(
			ConnectedDestinationsInsertModel model, int[] selectedRows) throws IOException {
		List<WriteableDeskCommand> multiUnPatchCmds = new ArrayList<WriteableDeskCommand>();
		for (int i : selectedRows) {
			MCInsertUnallocateCmd remPatch = model.generateRemovePatchData(i);
			if (remPatch != null) {
				multiUnPatchCmds.add(remPatch);
			}			
		}
		return multiUnPatchCmds;		
	}
}
