/*
 * Base class for the port IO controllers: it holds the table model that subclasses set in their
 * constructors and reads the desk-names model through it. Subclasses supply the titles and the
 * navigation buttons of the selection dialog, and override only the patch-selection hook that
 * applies to their direction.
 */
package com.welvevia.consolepc.portalias.controller;

import com.welvevia.consolepc.io.PatchDestinationType;
import com.welvevia.consolepc.io.SrcType;
import com.welvevia.consolepc.io.model.DeskNamesModel;
import com.welvevia.consolepc.io.popups.ListSelDialog;
import com.welvevia.consolepc.io.popups.ListSelDialogParent;
import com.welvevia.consolepc.portalias.model.table.PortIOModel;

import java.util.List;

public abstract class PortIOController {
    /**
     * Left unset by this class; every getter below needs a subclass constructor to assign it
     * first.
     */
    protected PortIOModel portIOModel;

    public abstract String getTitle();

    public abstract String getSourceButtonTitle();

    public abstract List<ListSelDialog.NavigationButton> getNavigationButtons(ListSelDialogParent parent);

    public DeskNamesModel getDeskNamesModel() {
        return portIOModel.getDeskNamesModel();
    }

    public PortIOModel getPortIOModel() {
        return portIOModel;
    }

    /**
     * Does nothing by default, so calling it on a controller that does not override it has no
     * effect.
     */
    public void selectPatchSource(SrcType source) {
        // Overridden in the input controller
    }

    public void selectPatchDestination(PatchDestinationType destination) {
        // Overridden in the output controller
    }
}
