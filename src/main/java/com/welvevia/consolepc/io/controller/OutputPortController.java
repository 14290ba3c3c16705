/*
 * Owns the output port table model and two data models, one for port info and one for port
 * aliases. Each data model's events are sent on to InputPatchPanelController.outputPortMsgEvent,
 * but only while the table model type matches: 0 for ports, 1 for aliases. activate sets the names
 * model, activates both data models and the shared ModularIOEventModel, and registers the three
 * listeners; cleanup undoes each of these. A modular IO change event refreshes all table data and
 * repaints the destination table.
 */
package com.welvevia.consolepc.io.controller;

import com.welvevia.consolepc.io.InputPatchPanelController;
import com.welvevia.consolepc.io.model.DeskNamesModel;
import com.welvevia.consolepc.io.model.ModularIOEventModel;
import com.welvevia.consolepc.io.model.data.OutputAliasPortInfoModel;
import com.welvevia.consolepc.io.model.data.OutputPortInfoModel;
import com.welvevia.consolepc.io.model.table.OutputPortTableModel;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.paneldisplaycommon.ports.IOList;
import com.welvevia.paneldisplaycommon.ports.ViewDetails;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.PatchTag;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;
import com.welvevia.util.table.TableUtils;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.JTable;

public class OutputPortController extends DestinationPortInfoController {

	/**
	 * The view given to the table model at construction; setModelType can replace it later.
	 */
	private static final DeskConstants.IOView IO_VIEW = DeskConstants.IOView.Mono;
	private OutputPortTableModel outputTableModel;
	private OutputPortInfoModel outputPortInfoModel;
	private OutputAliasPortInfoModel outputPortAliasInfoModel;
	private CEventListener outputPortInfoModelListener;
	private CEventListener outputAliasPortInfoModelListener;
	private CEventListener modiOutputModeListener;
	private InputPatchPanelController controller;
	private PatchTag patchTag;
	private DeskNamesModel deskNamesModel;

	@Override
	public OutputPortTableModel getTableModel() {
		return outputTableModel;
	}

	public OutputPortInfoModel getOutputPortInfoModel() {
		return outputPortInfoModel;
	}

	public OutputAliasPortInfoModel getOutputPortAliasInfoModel() {
		return outputPortAliasInfoModel;
	}

	public OutputPortController(InputPatchPanelController controller, PatchTag patchTag, DeskNamesModel deskNamesModel) {
		this.controller = controller;
		this.patchTag = patchTag;
		this.deskNamesModel = deskNamesModel;
		setupModels(IO_VIEW);
		createListeners();
	}

	/**
	 * The model type chosen here also decides which of the two info listeners sends events on.
	 */
	public void setModelType(int modelType, DeskConstants.IOView selectedOutputView) {
		outputTableModel.setModelType(modelType);
		outputTableModel.setView(selectedOutputView);
	}

	private void setupModels(DeskConstants.IOView selectedOutputView) {
		outputTableModel = new OutputPortTableModel(patchTag);
		outputTableModel.setController(controller);
		outputTableModel.setView(selectedOutputView);
		outputPortInfoModel = new OutputPortInfoModel();
		outputPortAliasInfoModel = new OutputAliasPortInfoModel();
	}

	private void createListeners() {

		// Model type 1 is the alias table.
		outputAliasPortInfoModelListener = new CEventListener() {
			@Override
			public void eventGenerated(EventType eventType, Object closure, Object source) {
				// A null table model lets alias events through regardless of type.
				if ((outputTableModel == null) || (outputTableModel.getModelType() == 1)) {
					controller.outputPortMsgEvent(eventType, closure, source);
				}
			}
		};

		// Model type 0 is the output port table.
		outputPortInfoModelListener = new CEventListener() {
			// Each instance of this listener has its own lock, so port info events are sent on one
			// at a time. Alias events are not locked.
			ReentrantLock lock = new ReentrantLock();

			@Override
			public void eventGenerated(EventType eventType, Object closure, Object source) {
				try {
					lock.lock();
					if ((outputTableModel == null) || (outputTableModel.getModelType() == 0)) {
						controller.outputPortMsgEvent(eventType, closure, source);
					}
				} finally {
					lock.unlock();
				}
			}
		};

		modiOutputModeListener = new CEventListener() {
			@Override
			public void eventGenerated(EventType eventType, Object closure, Object source) {
				// Other event types from the shared model are ignored.
				if (eventType.equals(ModularIOEventModel.MOD_IO_CAHNGE_EVENT)) {
					outputTableModel.fireTableDataChanged();
					controller.getDestTable().repaint();
				}
			}
		};
	}

	@Override
	public void activate() {
		// The names model is given to the table model before any data model is activated or any
		// listener is added.
		outputTableModel.setDeskNamesModel(deskNamesModel);
		outputPortAliasInfoModel.activate();
		outputPortInfoModel.activate();
		outputPortAliasInfoModel.addWorkerListener(outputAliasPortInfoModelListener);
		outputPortInfoModel.addWorkerListener(outputPortInfoModelListener);
		// The listener is added to the shared singleton before the singleton is activated.
		ModularIOEventModel.getInstance().addEDTListener(modiOutputModeListener);
		ModularIOEventModel.getInstance().activate();
	}

	@Override
	public void cleanup() {
		outputPortAliasInfoModel.cleanup();
		outputPortInfoModel.cleanup();
		outputPortAliasInfoModel.removeListener(outputAliasPortInfoModelListener);
		outputPortInfoModel.removeListener(outputPortInfoModelListener);
		ModularIOEventModel.getInstance().removeListener(modiOutputModeListener);
		ModularIOEventModel.getInstance().cleanup();
	}

	@Override
	public void activateInTable(JTable destTable) {
		destTable.setModel(outputTableModel);
	}

	@Override
	public boolean hasSelectionContainsPatches(JTable table) {
		// Selected rows are converted to model indices, but column indices are passed as view
		// indices. Any exception is logged and gives false.
		int[] selectedRows = TableUtils.convertRowsToModel(table);
		int[] selectedColumns = table.getSelectedColumns();
		try {
			for (int row : selectedRows) {
				for (int col : selectedColumns) {
					if (outputTableModel.hasSelectionContainsPatches(row, col)) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			WelveviaLogger.error(LoggingCategory.CONSOLE_IO,"Error in hasSelectionContainsPatches", e);
			return false;
		}
		return false;
	}

	/**
	 * Determines the default list shown in the destination navigation menu.
	 * @return the default IOList.
	 */
	public IOList fetchInitialListOutput() {
		IOList initialList = null;
		List<ViewDetails> viewList = outputPortInfoModel.getListViews();
		if (!viewList.isEmpty()) {
			ViewDetails details = viewList.get(0);
			if (!details.getIoLists().isEmpty()) {
				// An ID rather than a position. With three lists, ID 1 is requested; with one
				// list, ID 0. The result stays null when there are no views or the first view has
				// no lists.
				int listNo = details.getIoLists().size() > 1 ? 1 : 0;
				initialList = details.getIOListById(listNo);
			}
		}
		return initialList;
	}

	@Override
	public boolean isSelectionContainsUnMovablePatches(JTable destTable) {
		return isSelectionContainsUnMovablePatches(destTable, outputTableModel);
	}

	@Override
	public boolean isSelectionContainsUnLockedPatches(JTable table, boolean checks) {
		// The checks flag is passed through unchanged to the shared check, together with this
		// controller's table model.
		return isSelectionContainsUnLockedPatches(table, outputTableModel, checks);
	}
}
