/*
 * Base controller for desk-output patch tables. It owns a names model and a table model shown in
 * mono view; subclasses supply the port-info model. The constructor wires a
 * ConnectedDestinationTableSelection to the table model. activateInTable installs that table model
 * on a JTable, and isSourcePatchable asks it about the table's current selection.
 * fetchInitialListDeskOutput(int) reads the first view of the port-info model to pick a starting
 * list, and requestListContents passes a list request on to that model.
 */
package com.welvevia.consolepc.io.controller;

import com.welvevia.consolepc.io.model.DeskNamesModel;
import com.welvevia.consolepc.io.model.data.DeskOutputPortInfoModel;
import com.welvevia.consolepc.io.model.table.DeskOutputTableModel;
import com.welvevia.consolepc.io.selectors.ConnectedDestinationTableSelection;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.paneldisplaycommon.ports.IOList;
import com.welvevia.paneldisplaycommon.ports.ViewDetails;
import com.welvevia.util.Cleaner;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.event.CEventListener;

import java.util.List;

import javax.swing.JTable;

public abstract class AbstractDeskOutputController extends ConnectedDestinationController implements Cleaner {
    protected DeskNamesModel deskModel = new DeskNamesModel();
    protected DeskOutputTableModel deskOutputTableModel = new DeskOutputTableModel();
    /**
     * Not created here and stays null until a subclass assigns it; getDeskPortInfoModel callers,
     * fetchInitialListDeskOutput(int) and requestListContents all dereference it, so it must be
     * set before they run.
     */
    protected DeskOutputPortInfoModel deskPortInfoModel;
    protected CEventListener deskPortInfoModelListener;

    public DeskOutputTableModel getDeskOutputTableModel() {
        return deskOutputTableModel;
    }

    public DeskNamesModel getDeskModel() {
        return deskModel;
    }

    public DeskOutputPortInfoModel getDeskPortInfoModel() {
        return deskPortInfoModel;
    }

    protected AbstractDeskOutputController() {
        deskOutputTableModel.setView(DeskConstants.IOView.Mono);
        tableSelection= new ConnectedDestinationTableSelection(deskOutputTableModel);
    }


    public abstract IOList fetchInitialListDeskOutput();


    @Override
    public void activateInTable(JTable inputTable) {
        inputTable.setModel(deskOutputTableModel);
    }

    @Override
    public boolean isSourcePatchable(JTable inputTable) {
        return deskOutputTableModel.isSourcePatchable(inputTable.getSelectedRows(), inputTable.getSelectedColumns());
    }

    /**
     * Returns null when the port-info model has no views or the first view has no lists; otherwise
     * returns the list with id listID from the first view. Only the first view is consulted.
     */
    protected IOList fetchInitialListDeskOutput(int listID) {
        IOList result = null;
        final List<ViewDetails> viewList = getDeskPortInfoModel().getListViews();
        if (!viewList.isEmpty()) {
            final ViewDetails details = viewList.get(0);
            if (WelveviaLogger.getLogger(LoggingCategory.CONSOLE_IO).isDebugEnabled()){
                WelveviaLogger.getLogger(LoggingCategory.CONSOLE_IO).debug("fetchInitialList -->  " + details);
            }
            if (!details.getIoLists().isEmpty()) {
                result = details.getIOListById(listID);
            }
        }
        return result;

    }
    



    public void requestListContents(IOList list) {
        // The second argument is always null here.
        deskPortInfoModel.requestListContents(list, null);
    }

}
