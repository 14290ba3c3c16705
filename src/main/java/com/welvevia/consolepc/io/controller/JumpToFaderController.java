/*
 * Switches the input and destination patch tables to the scratch layer when a fader is pressed,
 * and otherwise clears or highlights their selections. An inner adapter is registered with a
 * JumpToFaderListener in activate and removed again in cleanup. Each call goes through
 * jumpToFaderUpdateTable, which reads and changes the shared InputPatchPanelController state and
 * the two tables taken from it in the constructor. Layer changes are queued on the Swing event
 * thread, so they happen after the call has returned. The constructor must finish before activate,
 * because activate uses the listener made in createListeners.
 */
package com.welvevia.consolepc.io.controller;

import com.welvevia.consolepc.config.jumptofader.model.JumpToFaderInterface;
import com.welvevia.consolepc.config.jumptofader.model.JumpToFaderListener;
import com.welvevia.consolepc.config.jumptofader.view.JumpToFaderPopup;
import com.welvevia.consolepc.io.InputPatchPanelController;
import com.welvevia.consolepc.io.model.table.ChannelInputTableModel;
import com.welvevia.consolepc.io.model.table.DirectOutputTableModel;
import com.welvevia.consolepc.io.renderer.ConnectedDestinationsTable;
import com.welvevia.util.Cleaner;
import com.welvevia.util.DeskConstants;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * Controller of Jump to Fader which will handle all logic related to jump to fader.
 */
public class JumpToFaderController implements Cleaner {
	private InputPatchPanelController controller;
	private JTable inputTable;
	private JTable destTable;
	private JumpToFaderListener jumpToFaderListener;
	private JumpToFaderInterfaceAdapter jumpToFaderInterfaceAdapter;

	public JumpToFaderController(InputPatchPanelController controller) {
		this.controller = controller;
		this.inputTable = controller.getInputTable();
		this.destTable = controller.getDestTable();
		// Created before createListeners and kept for the controller's lifetime, so cleanup
		// removes the same instance that activate added.
		jumpToFaderInterfaceAdapter = new JumpToFaderInterfaceAdapter();
		setupModels();
		createListeners();
	}

	private void setupModels() {
	}

	private void createListeners() {
		jumpToFaderListener = new JumpToFaderListener();
	}

	@Override
	public void activate() {
		// The adapter is registered first, then an initial pass runs with no fader press and no
		// table model, so both tables are processed.
		jumpToFaderListener.addToListener(jumpToFaderInterfaceAdapter);
		jumpToFaderSetup(null);
		JumpToFaderListener.reactivateModel();
	}

	@Override
	public void cleanup() {
		jumpToFaderListener.removeFromListener(jumpToFaderInterfaceAdapter);
	}

	private class JumpToFaderInterfaceAdapter implements JumpToFaderInterface {

		@Override
		public Vector<JTable> jumpToFaderUpdate(boolean update, boolean isFaderPressed) {
			return jumpToFaderUpdateTable(update, isFaderPressed, null);
		}

		/**
		 * Returns the tables whose switch to the scratch layer was queued. A null model runs both
		 * blocks; otherwise each block runs only when that table currently shows the matching
		 * model type.
		 */
		public Vector<JTable> jumpToFaderUpdateTable(boolean update, boolean isFaderPressed,
				AbstractTableModel abstractTableModel) {
			Vector<JTable> infectedTable = new Vector<JTable>();
			if ((abstractTableModel == null) || (inputTable.getModel() instanceof DirectOutputTableModel)) {
				if (isFaderPressed && (inputTable.getModel() instanceof DirectOutputTableModel)
						&& (inputTable instanceof ConnectedDestinationsTable)) {
					((ConnectedDestinationsTable) inputTable).clearSelectionKeeper();
				}
				// The first two branches cover every case where the DO layer is not scratch, so
				// highlighting and remove-all only happen once the layer is already scratch.
				if (isFaderPressed
						&& (controller.getState().getDoLayer() != DeskConstants.LayerNumber.SCRATCH)) {
					// The table is added to the result at once, but its layer change runs later on
					// the event thread.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							JumpToFaderListener.setTableCentralized(true);
							controller.getState().setDoLayer(DeskConstants.LayerNumber.SCRATCH);
							controller.setDoLayerFilterCommand();
						}
					});
					infectedTable.add(inputTable);
				} else if (!isFaderPressed
						&& (controller.getState().getDoLayer() != DeskConstants.LayerNumber.SCRATCH)) {
					JumpToFaderListener.removePreviousSelection(JumpToFaderListener.Remove.RemoveSingle);
				} else if (update && !isFaderPressed
						&& (abstractTableModel instanceof DirectOutputTableModel)) {
					JumpToFaderListener.highLightRow(inputTable);
				} else if (!update) {
					// Also reached when the fader is pressed and the layer is already scratch, if
					// update is false.
					JumpToFaderListener.removePreviousSelection(inputTable, JumpToFaderListener.Remove.RemoveAll);
				}
			}

			if ((abstractTableModel == null) || (destTable.getModel() instanceof ChannelInputTableModel)) {
				// This block uses the main layer instead of the DO layer. Its queued task clears
				// the destination selection before the layer changes.
				if (isFaderPressed && (controller.getState().getLayer() != DeskConstants.LayerNumber.SCRATCH)) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							destTable.clearSelection();
							controller.getState().setLayer(DeskConstants.LayerNumber.SCRATCH);
							controller.setLayerFilterCommand();
							JumpToFaderListener.setTableCentralized(true);
						}
					});
					infectedTable.add(destTable);

				} else if (!isFaderPressed
						&& (controller.getState().getLayer() != DeskConstants.LayerNumber.SCRATCH)) {
					JumpToFaderListener.removePreviousSelection(JumpToFaderListener.Remove.RemoveSingle);
				} else if (update && !isFaderPressed
						&& (abstractTableModel instanceof ChannelInputTableModel)) {
					JumpToFaderListener.highLightRow(destTable);
				} else if (!update) {
					JumpToFaderListener.removePreviousSelection(destTable, JumpToFaderListener.Remove.RemoveAll);
				}
			}

			return infectedTable;
		}

		@Override
		public Vector<JTable> getTableForJumpToFader() {
			Vector<JTable> tables = new Vector<JTable>();
			// Destination table first, input table second.
			tables.add(destTable);
			tables.add(inputTable);
			return tables;
		}

		@Override
		public DeskConstants.LayerNumber getLayerForJumpToFader(JTable table) {
			// Only the input table maps to the DO layer; any other table, including null, gets the
			// main layer.
			if (inputTable.equals(table)) {
				return controller.getState().getDoLayer();
			}
			return controller.getState().getLayer();
		}
	}

	/**
	 * The fader-pressed flag is always false here, so this never queues a layer switch. The
	 * popup's enabled flag becomes the update argument, and the returned tables are discarded.
	 */
	public void jumpToFaderSetup(AbstractTableModel abstractTableModel) {
		jumpToFaderInterfaceAdapter.jumpToFaderUpdateTable(JumpToFaderPopup.isJumpingEnabled(), false, abstractTableModel);
	}
}
