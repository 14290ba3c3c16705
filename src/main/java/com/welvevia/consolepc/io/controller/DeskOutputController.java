/*
 * Feeds desk output port information into a patch panel controller. The constructor builds a
 * DeskOutputPortInfoModel for either an IO or a non-IO panel, plus a listener that forwards every
 * model event to the panel controller's inputPortMsgEvent. activate attaches that listener and
 * starts the model, and cleanup undoes both.
 */
package com.welvevia.consolepc.io.controller;

import com.welvevia.consolepc.io.AbstractPatchPanelController;
import com.welvevia.consolepc.io.model.data.DeskOutputPortInfoModel;
import com.welvevia.paneldisplaycommon.ports.IOList;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

public class DeskOutputController extends AbstractDeskOutputController {

    private AbstractPatchPanelController controller;
    private boolean isIOPanel;
    private final int initialListID;

    private static final int MONITOR_OUTPUTS_LIST_ID = 5;


    public DeskOutputController(AbstractPatchPanelController controller, boolean isIOPanel) {
        this.controller = controller;
        this.isIOPanel = isIOPanel;
        // IO panels start from list 0 and other panels from MONITOR_OUTPUTS_LIST_ID (5);
        // fetchInitialListDeskOutput reuses this choice.
        initialListID = isIOPanel ? 0 : MONITOR_OUTPUTS_LIST_ID;
        setupModels();
        createListeners();
    }

    private void setupModels() {
        deskPortInfoModel = new DeskOutputPortInfoModel(isIOPanel);
    }

    private void createListeners() {
        deskPortInfoModelListener = new CEventListener() {
            @Override
            public void eventGenerated(EventType eventType, Object closure, Object source) {
                controller.inputPortMsgEvent(eventType, closure, source);
            }
        };
    }

    @Override
    public void activate() {
        // The listener is attached before activation, so any event the model raises while
        // activating is already forwarded.
        deskPortInfoModel.addWorkerListener(deskPortInfoModelListener);
        deskPortInfoModel.activate();        
    }

    @Override
    public void cleanup() {
        deskPortInfoModel.cleanup();
        deskPortInfoModel.removeListener(deskPortInfoModelListener);
    }

    public IOList fetchInitialListDeskOutput() {
        return fetchInitialListDeskOutput(initialListID);
    }
}
