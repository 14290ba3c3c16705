/*
 * Controller for input ports: it builds the selection dialog's navigation from two sources, the
 * model's own input ports and the Hydra patchbay outputs, and passes on the chosen source type to
 * the input model so that the model switches its current list.
 */
package com.welvevia.consolepc.portalias.controller;

import com.welvevia.consolepc.io.SrcType;
import com.welvevia.consolepc.io.popups.IOListContents;
import com.welvevia.consolepc.io.popups.ListSelDialog;
import com.welvevia.consolepc.io.popups.ListSelDialogParent;
import com.welvevia.consolepc.io.popups.PortInfoModelContents;
import com.welvevia.consolepc.portalias.model.table.PortIOInputModel;

import java.util.List;
import java.util.Vector;

public class PortIOInputController extends PortIOController {
    /**
     * Takes only a PortIOInputModel, which is what makes the casts to that type in the methods
     * below hold.
     */
    public PortIOInputController(PortIOInputModel portIOInputModel) {
        portIOModel = portIOInputModel;
    }

    @Override
    public String getTitle() {
        return "Input Ports";
    }

    @Override
    public String getSourceButtonTitle() {
        return "Input Ports";
    }

    @Override
    public List<ListSelDialog.NavigationButton> getNavigationButtons(ListSelDialogParent parent) {
        List<ListSelDialog.NavigationButton> navigationButtons = new Vector<ListSelDialog.NavigationButton>();
        // The first button points straight at a single contents object holding the input ports,
        // tagged INPUT_PORT.
        navigationButtons.add(new ListSelDialog.NavigationButton("Input Ports", new PortInfoModelContents(parent, portIOModel.getPortInfoModel(), SrcType.INPUT_PORT)));

        // The patchbay button takes a list of contents, here holding one entry for the patchbay
        // outputs tagged HP_OUTPUTS.
        List<IOListContents> hydraPatchbayList = new Vector<IOListContents>();
        hydraPatchbayList.add(new PortInfoModelContents(parent, ((PortIOInputModel) portIOModel).getHydraPatchBayPortInfoModel(), SrcType.HP_OUTPUTS));
        navigationButtons.add(new ListSelDialog.NavigationButton("Hydra Patchbay Outputs", hydraPatchbayList));
        return navigationButtons;
    }

    @Override
    public void selectPatchSource(SrcType source) {

        // The variable name says output, but the cast is to the input model passed to the
        // constructor.
        PortIOInputModel portIOOutputModel = (PortIOInputModel) portIOModel;
        portIOOutputModel.selectCurrentModel(source);

    }
}
