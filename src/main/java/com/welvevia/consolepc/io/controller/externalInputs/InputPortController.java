/*
 * Connects the inherited input port and input port alias info models to the external inputs panel
 * controller. Each model gets a worker listener that forwards events to the controller's
 * inputPortMsgEvent only when the panel's current source type matches that model, so alias events
 * are dropped while plain ports are shown and the reverse. activate and cleanup pair each model's
 * lifecycle with its listener registration. fetchInitialList returns IO list 0 of the first port
 * view.
 */
package com.welvevia.consolepc.io.controller.externalInputs;

import com.welvevia.consolepc.io.ExternalInputsPatchPanelController;
import com.welvevia.consolepc.io.SrcType;
import com.welvevia.consolepc.io.controller.AbstractInputPortController;
import com.welvevia.consolepc.io.model.DeskNamesModel;
import com.welvevia.paneldisplaycommon.ports.IOList;
import com.welvevia.paneldisplaycommon.ports.ViewDetails;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.util.List;

public class InputPortController extends AbstractInputPortController {

    private ExternalInputsPatchPanelController controller;

    public InputPortController(ExternalInputsPatchPanelController controller,
                               DeskNamesModel deskNamesModel,
                               DeskConstants.IOView ioView) {
        super(ioView, deskNamesModel);
        this.controller = controller;
        createListeners();
    }

    private void createListeners() {
        inputPortInfoModelListener = new CEventListener() {
            @Override
            public void eventGenerated(EventType eventType, Object closure, Object source) {
                // The source type is checked when each event arrives, so switching it changes the
                // routing without registering listeners again.
                if (controller.getState().getSourceType() == SrcType.INPUT_PORT) {
                    controller.inputPortMsgEvent(eventType, closure, source);
                }
            }
        };
        inputPortAliasInfoModelListener = new CEventListener() {
            @Override
            public void eventGenerated(EventType eventType, Object closure, Object source) {
                if (controller.getState().getSourceType() == SrcType.INPUT_PORT_ALIAS) {
                    controller.inputPortMsgEvent(eventType, closure, source);
                }
            }
        };
    }

    @Override
    public void activate() {
        inputPortInfoModel.activate();
        inputPortInfoModel.addWorkerListener(inputPortInfoModelListener);

        inputPortAliasInfoModel.activate();
        inputPortAliasInfoModel.addWorkerListener(inputPortAliasInfoModelListener);
    }

    @Override
    public void cleanup() {
        inputPortInfoModel.cleanup();
        inputPortInfoModel.removeListener(inputPortInfoModelListener);

        inputPortAliasInfoModel.cleanup();
        inputPortAliasInfoModel.removeListener(inputPortAliasInfoModelListener);
    }

    // Public methods

    @Override
    public IOList fetchInitialList() {
        // Stays null when there are no views or the first view has no IO lists, and callers then
        // receive null.
        IOList initialList = null;
        List<ViewDetails> viewList = inputPortInfoModel.getListViews();
        if (!viewList.isEmpty()) {
            ViewDetails details = viewList.get(0);
            if (!details.getIoLists().isEmpty()) {
                // Looks the list up by id 0, not by its position in the view.
                initialList = details.getIOListById(0);
            }
        }
        return initialList;
    }

}
