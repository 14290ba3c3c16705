/*
 * Base controller for input-port patch tables. The constructor builds the table model with the
 * given view and the shared desk names model, creates the port-info and alias models, and wires a
 * selection helper to the table model; subclasses attach the listener fields. activateInTable
 * installs the table model on a JTable, setModelProperties changes its type or view, and
 * requestListContents asks the port-info model for a list's contents. fetchInitialList picks a
 * starting list from the first view the port-info model reports.
 */
package com.welvevia.consolepc.io.controller;

import com.welvevia.consolepc.io.model.DeskNamesModel;
import com.welvevia.consolepc.io.model.data.InputAliasPortInfoModel;
import com.welvevia.consolepc.io.model.data.InputPortInfoModel;
import com.welvevia.consolepc.io.model.table.InputPortTableModel;
import com.welvevia.consolepc.io.selectors.ConnectedDestinationTableSelection;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.paneldisplaycommon.ports.IOList;
import com.welvevia.paneldisplaycommon.ports.ViewDetails;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.event.CEventListener;

import java.util.List;

import javax.swing.JTable;

public abstract class AbstractInputPortController extends ConnectedDestinationController {
    protected InputPortTableModel inputTableModel;
    protected InputPortInfoModel inputPortInfoModel;
    protected InputAliasPortInfoModel inputPortAliasInfoModel;
    /**
     * Passed in by the caller and shared with the table model through setDeskNamesModel; not
     * created here.
     */
    private DeskNamesModel deskNamesModel;
    protected CEventListener inputPortAliasInfoModelListener;
    protected CEventListener inputPortInfoModelListener;

    public AbstractInputPortController(DeskConstants.IOView ioView, DeskNamesModel deskNamesModel) {
        this.deskNamesModel = deskNamesModel;
        inputTableModel = new InputPortTableModel();
        inputTableModel.setView(ioView);
        inputTableModel.setDeskNamesModel(this.deskNamesModel);
        inputPortInfoModel = new InputPortInfoModel();
        inputPortAliasInfoModel = new InputAliasPortInfoModel();
        tableSelection = new ConnectedDestinationTableSelection(inputTableModel);
    }

    public InputPortInfoModel getInputPortInfoModel() {
        return inputPortInfoModel;
    }

    public InputAliasPortInfoModel getInputPortAliasInfoModel() {
        return inputPortAliasInfoModel;
    }

    public InputPortTableModel getInputTableModel() {
        return inputTableModel;
    }


    @Override
    public void activateInTable(JTable inputTable) {
        inputTable.setModel(inputTableModel);
    }


    @Override
    public boolean isSourcePatchable(JTable inputTable) {
        return inputTableModel.isSourcePatchable(inputTable.getSelectedRows(), inputTable.getSelectedColumns());
    }

    /**
     * Sets the model type before the view. The one-argument overload changes only the view and
     * leaves the model type unchanged.
     */
    public void setModelProperties(int modelType, DeskConstants.IOView selectedInputView) {
        inputTableModel.setModelType(modelType);
        inputTableModel.setView(selectedInputView);
    }

    public void setModelProperties( DeskConstants.IOView selectedInputView) {
        inputTableModel.setView(selectedInputView);
    }

    /**
     * oldIOList is ignored, and the second argument passed on is always null.
     */
    public  void requestListContents(IOList newIOList, IOList oldIOList) {
          inputPortInfoModel.requestListContents(newIOList, null);
    }

  /**
   * Returns null when there are no views or the first view has no lists. Example: a first view
   * with three lists requests id 1, and one with a single list requests id 0. The chosen number is
   * used as a list id for getIOListById, not as a position in getIoLists.
   */
  public IOList fetchInitialList() {
        IOList result = null;
        final List<ViewDetails> viewList = inputPortInfoModel.getListViews();
        if (!viewList.isEmpty()) {
            final ViewDetails details = viewList.get(0);
            if (WelveviaLogger.getLogger(LoggingCategory.CONSOLE_IO).isDebugEnabled()){
                WelveviaLogger.getLogger(LoggingCategory.CONSOLE_IO).debug("fetchInitialList -->  " + details);
            }
            if (!details.getIoLists().isEmpty()) {
                //prefer the second list when there is more than one
                int listNo = (details.getIoLists().size() > 1) ? 1 : 0;
                result = details.getIOListById(listNo);
            }
        }
        return result;
    }


}
