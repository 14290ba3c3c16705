/*
 * Turns row and column selections in a source table and a destination patch table into desk
 * commands and sends them to the console through ConsoleMsgDistributor. Each public method picks a
 * path by the type of the destination table's model: MultiPortPatch models take the multi-port
 * paths, and other models are cast to PatchDestModel or PortMovePatch. Patch requests run on a
 * background PatchWorker thread guarded by the synchronized patching flag, so only one patch batch
 * runs at a time, and the worker re-enables the panel controller's patch buttons on the Swing
 * event thread when it finishes. Moves are sent on the caller's thread, preceded by an
 * MCOutputMoveCountCommand, and they use the moved sources and unpatch commands that the model
 * holds, which storeMovedPatches records from a selection.
 */
package com.welvevia.consolepc.io.controller;

import com.welvevia.consolepc.MultiPortPatch;
import com.welvevia.consolepc.PatchDestModel;
import com.welvevia.consolepc.PatchSrcModel;
import com.welvevia.consolepc.PortMovePatch;
import com.welvevia.consolepc.io.InputPatchPanelController;
import com.welvevia.consolepc.io.model.table.ChannelInputTableModel;
import com.welvevia.consolepc.io.model.table.MonInsertReturnTableModel;
import com.welvevia.consolepc.io.model.table.OutputPortTableModel;
import com.welvevia.consolepc.io.model.table.ToneTBPortTableModel;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.CountablePatch;
import com.welvevia.panel.comms.KLV.deskcommands.MCFaderPatchView;
import com.welvevia.panel.comms.KLV.deskcommands.MCOutputMoveCountCommand;
import com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand;
import com.welvevia.patch.PatchSource;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.table.TableUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class PatchCommandController extends AbstractPatchCommandController {

	/**
	 * Panel controller whose patch buttons are re-enabled once a PatchWorker has sent its
	 * commands.
	 */
	private InputPatchPanelController controller;
	/**
	 * Set when a patch batch is accepted and cleared once its worker has sent every command; it is
	 * read and written only under this object's monitor.
	 */
	private boolean patching = false;

	// To avoid endless patching requests, if there is an active one
	// we won't do anything.
	public synchronized boolean isPatching() {
		return patching;
	}

	private synchronized void setPatching(boolean patching) {
		this.patching = patching;
	}

	/**
	 * Atomic test-and-set: only the call that flips the flag from false to true gets true. For
	 * example, if a second patch request arrives before the first worker finishes, it gets false
	 * and no second worker starts.
	 */
	private synchronized boolean startPatching() {
		if (patching) {
			return false;
		}
		patching = true;
		return true;
	}

	public PatchCommandController(InputPatchPanelController controller) {
		this.controller = controller;
	}

	/**
	 * Sends a single MCFaderPatchView command built from the layer, sublayer and channel filter;
	 * an IOException is only logged at debug level, so the caller never sees a failure.
	 */
	public void setLayerSelect(DeskConstants.ChannelFilterTypes channelFilterTypes, DeskConstants.SublayerFilterTypes sublayerFilterTypes, DeskConstants.LayerNumber layerNumber) {
		try {
			WriteableDeskCommand select = new MCFaderPatchView(layerNumber, sublayerFilterTypes, channelFilterTypes);
			ConsoleMsgDistributor.getInstance().sendDeskCommand(select);
		} catch (IOException io) {
			WelveviaLogger.getLogger(LoggingCategory.CONSOLE_IO)
					.debug("Exception setting layer " + io);
		}
	}


	/**
	 * Destination models that do not implement MultiPortPatch must be PatchDestModel, otherwise
	 * the cast in singlePatchAction throws ClassCastException.
	 */
	public void patchPorts(JTable inputTable, JTable destTable) {
		if (destTable.getModel() instanceof MultiPortPatch) {
			multiPatchAction(inputTable, destTable);
		} else {
			singlePatchAction(inputTable, destTable);
		}

	}

	public void removePorts(JTable destTable) {
		if (destTable.getModel() instanceof MultiPortPatch) {
			multiRemovePorts(destTable);
		} else {
			singleRemovePorts(destTable);
		}
	}


	/**
	 * Channel input, output port and mon insert return models go through multiPatchMovePorts;
	 * every other model goes to singleMovePorts.
	 */
	public void movePorts(JTable destTable) {
		if (destTable.getModel() instanceof ChannelInputTableModel || destTable.getModel() instanceof OutputPortTableModel || destTable.getModel() instanceof MonInsertReturnTableModel) {
			multiPatchMovePorts(destTable);
		} else {
			singleMovePorts(destTable);
		}
	}


	/**
	 * For PortMovePatch models the stored unpatch commands are handed to generateMultiPatchCmd
	 * rather than sent separately, so only the list it returns is counted and sent.
	 */
	private void movePorts(JTable destTable, PortMovePatch destModel) {
		// Passed as the last argument to command generation to mark these commands as part of a
		// move rather than a new patch.
		boolean moving = true;
		try {
			List<WriteableDeskCommand> unpatchCommands = destModel.getMovedUnpatchCommands();
			List<WriteableDeskCommand> patchCommands = new ArrayList<WriteableDeskCommand>();
			if (WelveviaLogger.isDebugEnabled(LoggingCategory.IO_PROTECTION)) {
				WelveviaLogger.debug(LoggingCategory.IO_PROTECTION, "Model is  : " + destModel.getClass());
				WelveviaLogger.debug(LoggingCategory.IO_PROTECTION, "moving set to :" + moving);
			}
			patchCommands.addAll(destModel.generateMultiPatchCmd(unpatchCommands, destModel.getMovedPatchSources(), destTable.getSelectedRows(), destTable.getSelectedColumn(), moving)); // TODO Boolean destination is a flag for move

			// The count command goes out ahead of the commands it counts.
			sendCountCommand(patchCommands);

			for (WriteableDeskCommand command : patchCommands) {
				if (WelveviaLogger.isDebugEnabled(LoggingCategory.IO_MOVE)) {
					WelveviaLogger.getLogger(LoggingCategory.IO_MOVE).debug("command " + command);
				}
				ConsoleMsgDistributor.getInstance().sendDeskCommand(command);
			}

		} catch (IOException e) {
			// Wrapping as unchecked means a failed send stops the remaining commands and
			// propagates to the caller of movePorts.
			throw new RuntimeException(e);
		}
	}

	/**
	 * For plain PatchDestModel destinations the stored unpatch commands are sent ahead of the
	 * newly generated patch commands.
	 */
	private void movePorts(JTable destTable, PatchDestModel destModel) {
		boolean moving = true;
		try {
			List<WriteableDeskCommand> unpatchCommands = destModel.getMovedUnpatchCommands();
			List<WriteableDeskCommand> patchCommands = destModel.generatePatchCmds(destModel.getMovedPatchSources(), destTable.getSelectedRows(), destTable.getSelectedColumn(), moving);
			if (WelveviaLogger.isDebugEnabled(LoggingCategory.IO_PROTECTION)) {
				WelveviaLogger.debug(LoggingCategory.IO_PROTECTION, "Model is  : " + destTable.getModel().getClass());
				WelveviaLogger.debug(LoggingCategory.IO_PROTECTION, "moving not set ");
			}
			List<WriteableDeskCommand> allCommands = new ArrayList<WriteableDeskCommand>();
			// Tone/TB destinations keep at most the first stored unpatch command; with three
			// stored unpatch commands only the first is sent, followed by all patch commands.
			if (destModel instanceof ToneTBPortTableModel) {
				if (WelveviaLogger.isDebugEnabled(LoggingCategory.IO_MOVE)) {
					WelveviaLogger.getLogger(LoggingCategory.IO_MOVE).debug("moving to ToneTBPortTableModel");
				}
				if (!unpatchCommands.isEmpty()) {
					allCommands.add(unpatchCommands.get(0));
				}
			} else {
				allCommands.addAll(unpatchCommands);
			}
			allCommands.addAll(patchCommands);

			sendCountCommand(allCommands);

			for (WriteableDeskCommand command : allCommands) {
				if (WelveviaLogger.isDebugEnabled(LoggingCategory.IO_MOVE)) {
					WelveviaLogger.getLogger(LoggingCategory.IO_MOVE).debug("command " + command);
				}
				ConsoleMsgDistributor.getInstance().sendDeskCommand(command);
			}

		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * All stored unpatch commands are sent first, then the multi-port patch commands, all under
	 * one count.
	 */
	private void movePorts(JTable destTable, MultiPortPatch destModel) {
		boolean moving = true;
		try {
			List<WriteableDeskCommand> unpatchCommands = destModel.getMovedUnpatchCommands();
			List<WriteableDeskCommand> patchCommands = new ArrayList<WriteableDeskCommand>();
			patchCommands.addAll(destModel.generateMultiPatchCmd(destModel.getMovedPatchSources(), destTable.getSelectedRows(), destTable.getSelectedColumn(), moving)); // TODO Boolean destination is a flag for move

			List<WriteableDeskCommand> allCommands = new ArrayList<WriteableDeskCommand>();
			allCommands.addAll(unpatchCommands);
			allCommands.addAll(patchCommands);


			sendCountCommand(allCommands);

			for (WriteableDeskCommand command : allCommands) {
				if (WelveviaLogger.isDebugEnabled(LoggingCategory.IO_MOVE)) {
					WelveviaLogger.getLogger(LoggingCategory.IO_MOVE).debug("command " + command);
				}
				ConsoleMsgDistributor.getInstance().sendDeskCommand(command);
			}

		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private void singleMovePorts(JTable destTable) {

		// PortMovePatch is checked first, so it takes precedence over PatchDestModel when a model
		// implements both; the cast then selects the matching movePorts overload.
		if (destTable.getModel() instanceof PortMovePatch) {
			PortMovePatch destModel = (PortMovePatch) destTable.getModel();
			movePorts(destTable, destModel);

		} else {
			PatchDestModel destModel = (PatchDestModel) destTable.getModel();
			movePorts(destTable, destModel);
		}
	}

	private void multiPatchMovePorts(JTable destTable) {

		if (destTable.getModel() instanceof PortMovePatch) {
			PortMovePatch destModel = (PortMovePatch) destTable.getModel();
			movePorts(destTable, destModel);

		} else {
			MultiPortPatch destModel = (MultiPortPatch) destTable.getModel();
			movePorts(destTable, destModel);
		}
	}

	/**
	 * CountablePatch commands add their own getCommandCount and any other command adds one. For
	 * example, countable commands of 4 and 3 plus one plain command give 8; an empty list still
	 * sends a count of 0.
	 */
	private void sendCountCommand(List<WriteableDeskCommand> commands) throws IOException {
		int commandCount = 0;
		for (WriteableDeskCommand command : commands) {
			if (command instanceof CountablePatch) {
				CountablePatch multiPatchCmd = (CountablePatch) command;
				commandCount += multiPatchCmd.getCommandCount();
			} else {
				commandCount++;
			}
		}
		if (WelveviaLogger.isDebugEnabled(LoggingCategory.IO_MOVE)) {
			WelveviaLogger.getLogger(LoggingCategory.IO_MOVE).debug("COMMAND COUNT " + commandCount);
		}
		WriteableDeskCommand countCommand = new MCOutputMoveCountCommand(commandCount);
		ConsoleMsgDistributor.getInstance().sendDeskCommand(countCommand);
	}

	/**
	 * Unpatch commands are sent straight away on the caller's thread, without the patching flag or
	 * a worker.
	 */
	private void singleRemovePorts(JTable destTable) {
		ArrayList<WriteableDeskCommand> commands = ((PatchDestModel) destTable.getModel()).generateUnpatchCmds(TableUtils.convertRowsToModel(destTable), destTable.getSelectedColumns());
		for (WriteableDeskCommand command : commands) {
			ConsoleMsgDistributor.getInstance().sendDeskCommand(command);
		}
	}

	/**
	 * An IOException from generation or sending is rethrown unchecked, stopping any commands not
	 * yet sent.
	 */
	private void multiRemovePorts(JTable destTable) {
		MultiPortPatch multiPortPatch = (MultiPortPatch) destTable.getModel();
		int[] rows = TableUtils.convertRowsToModel(destTable);
		int[] cols = destTable.getSelectedColumns();

		try {
			for(WriteableDeskCommand command : multiPortPatch.generateMultiUnPatchCmd(rows, cols)) {
				ConsoleMsgDistributor.getInstance().sendDeskCommand(command);
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * fetchPatchSources yields one list of PatchSource per entry; how many lists come back decides
	 * which generatePatchCmds overload is used below.
	 */
	private void singlePatchAction(JTable inputTable, JTable destTable) {
		ArrayList<ArrayList<PatchSource>> sources = ((PatchSrcModel)inputTable.getModel()).fetchPatchSources(
						TableUtils.convertRowsToModel(inputTable), inputTable.getSelectedColumns());
		// Mono-to-stereo: each source list [A] becomes [A, A], so the one source feeds both
		// selected destination columns.
		if (inputTable.getSelectedColumnCount() == 1 && destTable.getSelectedColumnCount() == 2) {
			// Patching a single source to a stereo destination - we will want to patch the source
			// to both sides of the stereo.
			for (ArrayList<PatchSource> sourceList : sources) {
				sourceList.add(1, sourceList.get(0));
			}
		}
		List<WriteableDeskCommand> commands;
		// A single source list is spread over the destination rows from
		// TableUtils.convertRowsToModel and all selected columns; several lists use the raw
		// selected rows and only the lead selected column.
		if (sources.size() == 1) {
			int[] convRows = TableUtils.convertRowsToModel(destTable);
			commands = ((PatchDestModel) destTable.getModel()).generatePatchCmds(sources.get(0), convRows, destTable.getSelectedColumns());
		} else {
			commands = ((PatchDestModel) destTable.getModel()).generatePatchCmds(sources, destTable.getSelectedRows(), destTable.getSelectedColumn());
		}
		executeCommands(sources, commands);
	}

	private void multiPatchAction(JTable inputTable, JTable destTable) {
		ArrayList<ArrayList<PatchSource>> sources = ((PatchSrcModel)inputTable.getModel()).fetchPatchSources(
						TableUtils.convertRowsToModel(inputTable),  inputTable.getSelectedColumns());
		if (inputTable.getSelectedColumnCount() == 1 && destTable.getSelectedColumnCount() == 2) {
			// Patching a single source to a stereo destination - we will want to patch the source
			// to both sides of the stereo.
			for (ArrayList<PatchSource> sourceList : sources) {
				sourceList.add(1, sourceList.get(0));
			}
		}

		// If generation fails, an empty list is used, so a worker still runs and re-enables the
		// patch buttons.
		List<WriteableDeskCommand> commands = null;
		MultiPortPatch multiPortPatch = (MultiPortPatch) destTable.getModel();

		try {
			if (sources.size() == 1) {
				int[] convRows = TableUtils.convertRowsToModel(destTable);
				commands = multiPortPatch.generateMultiPatchCmd(sources.get(0), convRows, destTable.getSelectedColumns());
			} else {
				commands = multiPortPatch.generateMultiPatchCmd(sources, destTable.getSelectedRows(), destTable.getSelectedColumn());
			}
		} catch (IOException e) {
			e.printStackTrace(); //TODO - TELL THE USER SOMETHING HAS GONE WRONG (LOG?)
			commands = new ArrayList<WriteableDeskCommand>();
		}
		executeCommands(sources, commands);
	}

	/**
	 * Nothing is sent when there are no sources or a batch is already running; the same warning is
	 * logged in both cases and the buttons are not re-enabled here.
	 */
	private void executeCommands(ArrayList<ArrayList<PatchSource>> sources, List<WriteableDeskCommand> commands) {
		// Only start a patch cycle if we aren't doing anything and, we have more than
		// 0 sources to patch.
		if (sources.size() > 0 && startPatching()) {
			// Sending happens off the calling thread, so a Swing caller is not blocked while
			// commands go out.
			Thread patchWorker = new Thread(new PatchWorker(commands));
			patchWorker.start();
		} else {
			WelveviaLogger.getLogger(LoggingCategory.THREAD_MONITOR)
					.warn("Something has invoked a patch operation whilst a patch is already in progress.");
		}
	}

	/**
	 * A worker for sending patch commands off to the console and then re-enabling the patch
	 * buttons so the user can assign more ports.
	 */
	class PatchWorker implements Runnable {
		/**
		 * The commands built for one patch request, sent once in list order.
		 */
		List<WriteableDeskCommand> cmds;

		public PatchWorker(List<WriteableDeskCommand> cmds) {
			this.cmds = cmds;
		}

		public void run() {
			// startPatching has already set the flag; setting it again leaves it true for the
			// duration of the sends.
			setPatching(true);
			for (WriteableDeskCommand command : cmds) {
					ConsoleMsgDistributor.getInstance().sendDeskCommand(command);
			}
			// All commands have been handed to the console, so clear the patching flag.
			setPatching(false);

			try {
				// re-enable patch buttons
				SwingUtilities.invokeAndWait(new Runnable() {
					@Override
					public void run() {
						controller.enablePatchButtons();
					}

				});
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Records the selected moved patches in the destination model; movePorts later reads them
	 * through getMovedPatchSources and getMovedUnpatchCommands, so this call comes first.
	 */
	public void storeMovedPatches(JTable destTable) {

		PatchDestModel model = ((PatchDestModel) destTable.getModel());
		model.storeMovedPatches(TableUtils.convertRowsToModel(destTable), destTable.getSelectedColumns());
	}

}
