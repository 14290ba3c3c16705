/*
 * Controller for output ports: it builds the selection dialog's navigation from the model's own
 * output ports and the Hydra patchbay inputs, and passes on the chosen destination type to the
 * output model so that the model switches its current list. The output ports are offered under the
 * "Destination" button title.
 */
package com.welvevia.consolepc.portalias.controller;

import com.welvevia.consolepc.io.PatchDestinationType;
import com.welvevia.consolepc.io.popups.IOListContents;
import com.welvevia.consolepc.io.popups.ListSelDialog;
import com.welvevia.consolepc.io.popups.ListSelDialogParent;
import com.welvevia.consolepc.io.popups.PortInfoModelContents;
import com.welvevia.consolepc.portalias.model.table.PortIOOutputModel;

import java.util.List;
import java.util.Vector;

/**
 * Coordinating class for Port IO tables.
 *
 */
public class PortIOOutputController extends PortIOController {

    /**
     * Takes only a PortIOOutputModel, so the casts to that type below match the model that is
     * stored.
     */
    public PortIOOutputController(PortIOOutputModel portIOOutputModel) {
        portIOModel = portIOOutputModel;
    }


    @Override
    public String getTitle() {
        return "Output Ports";
    }

    @Override
    public String getSourceButtonTitle() {
        return "Destination";
    }

    @Override
    public List<ListSelDialog.NavigationButton> getNavigationButtons(ListSelDialogParent parent) {
        List<ListSelDialog.NavigationButton> navigationButtons = new Vector<ListSelDialog.NavigationButton>();
        // The output ports button wraps one contents object tagged OutputPorts.
        navigationButtons.add(new ListSelDialog.NavigationButton("Output Ports", new PortInfoModelContents(parent, portIOModel.getPortInfoModel(), PatchDestinationType.OutputPorts)));

        // The patchbay inputs are offered as a one-entry list, tagged HP_INPUTS, under their own
        // button.
        List<IOListContents> hydraPatchbayList = new Vector<IOListContents>();
        hydraPatchbayList.add(new PortInfoModelContents(parent, ((PortIOOutputModel) portIOModel).getHydraPatchBayPortInfoModel(), PatchDestinationType.HP_INPUTS));
        navigationButtons.add(new ListSelDialog.NavigationButton("Hydra Patchbay Inputs", hydraPatchbayList));

        return navigationButtons;
    }

    @Override
    public void selectPatchDestination(PatchDestinationType destination) {

        // Only the destination hook is overridden here, so selectPatchSource stays the no-op
        // inherited from the base class.
        PortIOOutputModel portIOOutputModel = (PortIOOutputModel) portIOModel;
        portIOOutputModel.selectCurrentModel(destination);
    }


}
