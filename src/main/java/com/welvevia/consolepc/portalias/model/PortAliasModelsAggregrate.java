/*
 * Bundles the models and controllers of port alias editing: four file name trees (active, inactive
 * and two duplicate views), three editable table models, a file name model, a port I/O model and
 * an inactive and an active controller. It starts and stops them together. Parts are injected
 * through setters; activate then brings up the trees, the tables, the file name model, the
 * optional mic open bus model, the port I/O model and finally both controllers. Cleanup visits the
 * same parts in a different order. Only the mic open bus model may stay null; any other unset part
 * makes both methods throw NullPointerException.
 */
package com.welvevia.consolepc.portalias.model;

import com.welvevia.consolepc.portalias.model.table.PortAliasEditableMicOpenBusModel;
import com.welvevia.consolepc.portalias.model.table.PortAliasEditableSetsTableModel;
import com.welvevia.consolepc.portalias.model.table.PortAliasEditableTableModel;
import com.welvevia.consolepc.portalias.model.table.PortAliasFileNameModel;
import com.welvevia.consolepc.portalias.model.table.PortIOModel;
import com.welvevia.consolepc.portalias.model.tree.DuplicatesPortAliasFileNameSelectionTreeModel;
import com.welvevia.consolepc.portalias.model.tree.PortAliasFileNameSelectionTreeModel;
import com.welvevia.util.Cleaner;

public class PortAliasModelsAggregrate implements Cleaner {
    /**
     * Fields are package-private, so code in this package can read or assign them without the
     * setters.
     */
    PortAliasControllerModelEventNotifier portAliasInactiveController;
    PortAliasControllerModelEventNotifier portAliasActiveController;

    PortAliasFileNameSelectionTreeModel activePortAliasFileNameSelectionTreeModel;
    PortAliasFileNameSelectionTreeModel inActivePortAliasFileNameSelectionTreeModel;
    DuplicatesPortAliasFileNameSelectionTreeModel dupActivePortAliasFileNameSelectionTreeModel;
    DuplicatesPortAliasFileNameSelectionTreeModel duplicateportAliasTreeActiveInputModelTarget;

    PortAliasEditableSetsTableModel portAliasEditableSetsTableModel;
    /**
     * The one optional part: activate and cleanup skip it when it is null.
     */
    PortAliasEditableMicOpenBusModel portAliasEditableMicOpenBusModel;
    PortAliasEditableTableModel portAliasEditableTableModel;

    PortAliasFileNameModel portAliasFileNameModel;

    PortIOModel portIOModel;

    @Override
    public void activate() {
        // Tree models are activated first, inactive before active, then both duplicate trees.
        getInActivePortAliasFileNameSelectionTreeModel().activate();
        getActivePortAliasFileNameSelectionTreeModel().activate();
        getDupActivePortAliasFileNameSelectionTreeModel().activate();
        getDuplicateportAliasTreeActiveInputModelTarget().activate();

        // Reads the field directly; this gives the same reference as
        // getPortAliasEditableTableModel, which just returns it.
        portAliasEditableTableModel.activate();
        getPortAliasEditableSetsTableModel().activate();

        // On the first activate the file name model runs its own activate before it has been given
        // a tree. The link is set right after and set again on every later activate. For example,
        // if setActivePortAliasFileNameSelectionTreeModel installs a new tree between two cycles,
        // the next activate binds the file name model to the new tree.
        getPortAliasFileNameModel().activate();
        getPortAliasFileNameModel().setPortAliasFileNameSelectionTreeModel(getActivePortAliasFileNameSelectionTreeModel());
        if (getPortAliasEditableMicOpenBusModel() != null) {
            getPortAliasEditableMicOpenBusModel().activate();
        }
        // The controllers come last, inactive before active, so every model above has already been
        // activated before either controller starts.
        getPortIOModel().activate();
        getPortAliasInactiveController().activate();
        getPortAliasActiveController().activate();
    }

    @Override
    public void cleanup() {
        // Cleanup begins with the port I/O model, which is activated near the end. It then takes
        // the trees, active before inactive, which is the reverse of their activation.
        getPortIOModel().cleanup();
        getActivePortAliasFileNameSelectionTreeModel().cleanup();
        getInActivePortAliasFileNameSelectionTreeModel().cleanup();
        getDupActivePortAliasFileNameSelectionTreeModel().cleanup();
        getDuplicateportAliasTreeActiveInputModelTarget().cleanup();

        portAliasEditableTableModel.cleanup();
        getPortAliasEditableSetsTableModel().cleanup();
        if (getPortAliasEditableMicOpenBusModel() != null) {
            getPortAliasEditableMicOpenBusModel().cleanup();
        }

        getPortAliasFileNameModel().cleanup();
        // The controllers are stopped last, active before inactive, which reverses their
        // activation order.
        getPortAliasActiveController().cleanup();
        getPortAliasInactiveController().cleanup();
    }

    public DuplicatesPortAliasFileNameSelectionTreeModel getDuplicateportAliasTreeActiveInputModelTarget() {
        return duplicateportAliasTreeActiveInputModelTarget;
    }

    /**
     * Setters only store the reference. A later cleanup reaches only the part held at that time,
     * so a part replaced after activate is never cleaned up through this class.
     */
    public void setDuplicateportAliasTreeActiveInputModelTarget(DuplicatesPortAliasFileNameSelectionTreeModel duplicateportAliasTreeActiveInputModelTarget) {
        this.duplicateportAliasTreeActiveInputModelTarget = duplicateportAliasTreeActiveInputModelTarget;
    }

    public PortAliasEditableMicOpenBusModel getPortAliasEditableMicOpenBusModel() {
        return portAliasEditableMicOpenBusModel;
    }

    /**
     * Passing null is allowed here and makes activate and cleanup skip this model.
     */
    public void setPortAliasEditableMicOpenBusModel(PortAliasEditableMicOpenBusModel portAliasEditableMicOpenBusModel) {
        this.portAliasEditableMicOpenBusModel = portAliasEditableMicOpenBusModel;
    }

    public PortAliasControllerModelEventNotifier getPortAliasActiveController() {
        return portAliasActiveController;
    }

    /**
     * Both controllers share the notifier type; each is activated and cleaned up separately.
     */
    public void setPortAliasActiveController(PortAliasControllerModelEventNotifier portAliasActiveController) {
        this.portAliasActiveController = portAliasActiveController;
    }

    public PortAliasControllerModelEventNotifier getPortAliasInactiveController() {
        return portAliasInactiveController;
    }

    public void setPortAliasInactiveController(PortAliasControllerModelEventNotifier portAliasInactiveController) {
        this.portAliasInactiveController = portAliasInactiveController;
    }

    public PortIOModel getPortIOModel() {
        return portIOModel;
    }

    public void setPortIOModel(PortIOModel portIOModel) {
        this.portIOModel = portIOModel;
    }

    public PortAliasFileNameModel getPortAliasFileNameModel() {
        return portAliasFileNameModel;
    }

    public void setPortAliasFileNameModel(PortAliasFileNameModel portAliasFileNameModel) {
        this.portAliasFileNameModel = portAliasFileNameModel;
    }

    public PortAliasEditableSetsTableModel getPortAliasEditableSetsTableModel() {
        return portAliasEditableSetsTableModel;
    }

    public void setPortAliasEditableSetsTableModel(PortAliasEditableSetsTableModel portAliasEditableSetsTableModel) {
        this.portAliasEditableSetsTableModel = portAliasEditableSetsTableModel;
    }

    public PortAliasEditableTableModel getPortAliasEditableTableModel() {
        return portAliasEditableTableModel;
    }

    public void setPortAliasEditableTableModel(PortAliasEditableTableModel portAliasEditableTableModel) {
        this.portAliasEditableTableModel = portAliasEditableTableModel;
    }

    /**
     * This tree is also the one handed to the file name model on every activate.
     */
    public PortAliasFileNameSelectionTreeModel getActivePortAliasFileNameSelectionTreeModel() {
        return activePortAliasFileNameSelectionTreeModel;
    }

    public void setActivePortAliasFileNameSelectionTreeModel(PortAliasFileNameSelectionTreeModel activePortAliasFileNameSelectionTreeModel) {
        this.activePortAliasFileNameSelectionTreeModel = activePortAliasFileNameSelectionTreeModel;
    }

    public PortAliasFileNameSelectionTreeModel getInActivePortAliasFileNameSelectionTreeModel() {
        return inActivePortAliasFileNameSelectionTreeModel;
    }

    public void setInActivePortAliasFileNameSelectionTreeModel(PortAliasFileNameSelectionTreeModel inActivePortAliasFileNameSelectionTreeModel) {
        this.inActivePortAliasFileNameSelectionTreeModel = inActivePortAliasFileNameSelectionTreeModel;
    }

    public DuplicatesPortAliasFileNameSelectionTreeModel getDupActivePortAliasFileNameSelectionTreeModel() {
        return dupActivePortAliasFileNameSelectionTreeModel;
    }

    public void setDupActivePortAliasFileNameSelectionTreeModel(DuplicatesPortAliasFileNameSelectionTreeModel dupActivePortAliasFileNameSelectionTreeModel) {
        this.dupActivePortAliasFileNameSelectionTreeModel = dupActivePortAliasFileNameSelectionTreeModel;
    }

}
