/*
 * Mono-view input port controller that forwards port-info events to the panel controller and
 * refreshes the input table on modular IO changes. Two inherited models, port info and port alias,
 * each have a listener, and the current table model type picks which one forwards: type 0 (or no
 * table model) for port info, type 1 for alias. A third listener on the shared ModularIOEventModel
 * redraws the table. activate attaches all three and cleanup removes them.
 */
package com.welvevia.consolepc.io.controller;

import com.welvevia.consolepc.io.InputPatchPanelController;
import com.welvevia.consolepc.io.model.DeskNamesModel;
import com.welvevia.consolepc.io.model.ModularIOEventModel;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

public class InputPortController extends AbstractInputPortController {
    private static final DeskConstants.IOView IO_VIEW = DeskConstants.IOView.Mono;

    private CEventListener modiInputModelListener;

    private InputPatchPanelController controller;

    public InputPortController(InputPatchPanelController controller,
                               DeskNamesModel deskNamesModel) {
        super(IO_VIEW, deskNamesModel);
        this.controller = controller;
        // The table model gets this controller so it can reach the panel controller through
        // getController.
        inputTableModel.setController(this);

        // The listeners must exist before activate adds them to the models.
        createListeners();
    }


    private void createListeners() {
        inputPortInfoModelListener = new CEventListener() {
            @Override
            public void eventGenerated(EventType eventType, Object closure, Object source) {
                // model type 0: port model
                if (inputTableModel == null || inputTableModel.getModelType() == 0) {
                    // With no table model, port-info events still pass while alias events are
                    // dropped. A type other than 0 or 1 lets neither listener forward.
                    controller.inputPortMsgEvent(eventType, closure, source);
                }
            }
        };

        inputPortAliasInfoModelListener = new CEventListener() {

            @Override
            public void eventGenerated(EventType eventType, Object closure, Object source) {
                // model type 1: port alias model
                if (inputTableModel != null && inputTableModel.getModelType() == 1) {
                    controller.inputPortMsgEvent(eventType, closure, source);
                }
            }
        };

        modiInputModelListener = new CEventListener() {

            @Override
            public void eventGenerated(EventType eventType, Object closure, Object source) {
                if(eventType.equals( ModularIOEventModel.MOD_IO_CAHNGE_EVENT)){
                    // Any modular IO change triggers a full data refresh and repaint, not an
                    // update of single rows.
                    inputTableModel.fireTableDataChanged();
                    controller.getInputTable().repaint();
                }

            }
        };
    }

    @Override
    public void activate() {
        inputPortInfoModel.activate();
        inputPortAliasInfoModel.activate();
        inputPortInfoModel.addWorkerListener(inputPortInfoModelListener);
        inputPortAliasInfoModel.addWorkerListener(inputPortAliasInfoModelListener);
        // Listening on the shared singleton starts before it is activated. cleanup removes the
        // listener before cleaning the singleton up.
        ModularIOEventModel.getInstance().addEDTListener(modiInputModelListener);
        ModularIOEventModel.getInstance().activate();
    }


    @Override
    public void cleanup() {
        inputPortInfoModel.cleanup();
        inputPortAliasInfoModel.cleanup();
        inputPortInfoModel.removeListener(inputPortInfoModelListener);
        inputPortAliasInfoModel.removeListener(inputPortAliasInfoModelListener);
        ModularIOEventModel.getInstance().removeListener(modiInputModelListener);
        ModularIOEventModel.getInstance().cleanup();

    }

    public InputPatchPanelController getController(){
        return controller;
    }


}
