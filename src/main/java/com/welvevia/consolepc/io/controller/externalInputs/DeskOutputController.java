/*
 * Connects a desk output port info model to the owning patch panel controller. The constructor
 * builds the model and a listener that forwards every port event to the controller's
 * inputPortMsgEvent. activate registers that listener and activates both the port model and the
 * inherited deskModel, and cleanup undoes each of those steps. fetchInitialListDeskOutput
 * delegates to the inherited overload with 0.
 */
package com.welvevia.consolepc.io.controller.externalInputs;

import com.welvevia.consolepc.io.AbstractPatchPanelController;
import com.welvevia.consolepc.io.controller.AbstractDeskOutputController;
import com.welvevia.consolepc.io.controller.ActivableController;
import com.welvevia.consolepc.io.model.data.DeskOutputPortInfoModel;
import com.welvevia.paneldisplaycommon.ports.IOList;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

public class DeskOutputController extends AbstractDeskOutputController implements ActivableController {

    private AbstractPatchPanelController controller;

    public DeskOutputController(AbstractPatchPanelController controller) {
        this.controller = controller;
        setupModels();
        createListeners();
    }

    private void setupModels() {
        deskPortInfoModel = new DeskOutputPortInfoModel(true);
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
        // Registered as a worker listener; the forwarded event is passed on unchanged with its
        // closure and source.
        deskPortInfoModel.addWorkerListener(deskPortInfoModelListener);
        deskPortInfoModel.activate();
        deskModel.activate();
    }

    @Override
    public void cleanup() {
        deskPortInfoModel.removeListener(deskPortInfoModelListener);
        deskPortInfoModel.cleanup();
        deskModel.cleanup();
    }


    // Public methods

    @Override
    public IOList fetchInitialListDeskOutput() {
        // Passes 0 to the inherited overload, which does the actual lookup.
        return fetchInitialListDeskOutput(0);
    }

}
