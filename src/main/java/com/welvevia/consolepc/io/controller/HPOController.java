/*
 * Provides the connected-destination table and port data for HPO ports in a patch panel. The info
 * and table models are created with the object, and the constructor sets the table model's Mono
 * view and sort order and builds the table selection around it. The model listener forwards events
 * to the panel controller's inputPortMsgEvent. activate and cleanup attach and detach that
 * listener, and the setModelProperties overloads change the view, owner desk and entity list.
 */
package com.welvevia.consolepc.io.controller;

import com.welvevia.consolepc.io.AbstractPatchPanelController;
import com.welvevia.consolepc.io.model.data.HPOInfoModel;
import com.welvevia.consolepc.io.model.data.PortInfoModel;
import com.welvevia.consolepc.io.model.table.AbstractPortTableModel;
import com.welvevia.consolepc.io.model.table.HPOTableModel;
import com.welvevia.consolepc.io.selectors.ConnectedDestinationTableSelection;
import com.welvevia.paneldisplaycommon.ports.IOList;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import javax.swing.JTable;

public class HPOController extends ConnectedDestinationController {

    private final static DeskConstants.IOView VIEW = DeskConstants.IOView.Mono;

    /**
     * Both models are built at field initialisation, so they already exist when the constructor
     * body configures them.
     */
    private PortInfoModel hpoInfoModel   = new HPOInfoModel();
    private HPOTableModel hpoTableModel = new HPOTableModel();
    private CEventListener hpoInfoModelListener;

    private AbstractPatchPanelController controller;

    
    public HPOController(AbstractPatchPanelController controller, AbstractPortTableModel.SortOrder sortOrder){
        hpoTableModel.setView(VIEW);
        hpoTableModel.setSortOrder(sortOrder);
        // The selection helper is bound to this table model and keeps using it, because the table
        // model field is never replaced.
        tableSelection = new ConnectedDestinationTableSelection(hpoTableModel);
        this.controller = controller;
        createListeners();
    }
    
    private void createListeners() {
        hpoInfoModelListener = new CEventListener() {
            public void eventGenerated(EventType eventType, Object closure, Object source) {
                controller.inputPortMsgEvent(eventType, closure, source);
            }
        };
    }


    public void activate() {
        hpoInfoModel.addWorkerListener(hpoInfoModelListener);
        hpoInfoModel.activate();
    }

    public void cleanup() {
        // The listener is detached before the model is cleaned up, the reverse of activate's
        // order.
        hpoInfoModel.removeListener(hpoInfoModelListener);
        hpoInfoModel.cleanup();
    }

    public void setModelProperties(DeskConstants.IOView selectedView) {
        hpoTableModel.setView(selectedView);
    }
    
    public void setModelProperties(DeskConstants.IOView selectedView, IOList ioList, String name) {
        hpoTableModel.setView(selectedView);
        hpoTableModel.setOwnerDesk(name);
        // The view and owner are set before the entities are loaded from the IO list.
        hpoTableModel.updateEntities(ioList);
    }

    @Override
    public void activateInTable(JTable inputTable) {
        inputTable.setModel(hpoTableModel);
    }

    @Override
    public boolean isSourcePatchable(JTable inputTable) {
        // Checks only the lead selected cell, passing the table's view row and column as they are.
        return hpoTableModel.isSelectionPatchable(inputTable.getSelectedRow(), inputTable.getSelectedColumn());
    }

    public PortInfoModel getHpoInfoModel() {
        return hpoInfoModel;
    }

    public HPOTableModel getHpoTableModel() {
        return hpoTableModel;
    }


}
