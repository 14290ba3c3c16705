/*
 * Groups the trees of active and inactive alias file names, a duplicates tree and two
 * event-notifying controllers, so they start and stop as one unit through Cleaner. Callers inject
 * each part through its setter and then call activate or cleanup, which forward the same call to
 * every part. No part is null-checked, so every setter must have run before either lifecycle
 * method, or a NullPointerException follows.
 */
package com.welvevia.consolepc.portalias.model;

import com.welvevia.consolepc.portalias.model.tree.DuplicatesPortAliasFileNameSelectionTreeModel;
import com.welvevia.consolepc.portalias.model.tree.PortAliasFileNameSelectionTreeModel;
import com.welvevia.util.Cleaner;

public class PortAliasBackupRestoreModelsAggregrate implements Cleaner {
    /**
     * Fields are package-private, so code in this package can also assign them directly, bypassing
     * the setters.
     */
    PortAliasControllerModelEventNotifier portAliasController;
    PortAliasControllerModelEventNotifier portAliasBaclupRestoreController;
    PortAliasFileNameSelectionTreeModel activePortAliasFileNameSelectionTreeModel;
    PortAliasFileNameSelectionTreeModel inActivePortAliasFileNameSelectionTreeModel;
    DuplicatesPortAliasFileNameSelectionTreeModel dupActivePortAliasFileNameSelectionTreeModel;

    @Override
    public void activate() {
        // Both plain trees come first, then both controllers, and the duplicates tree last.
        getActivePortAliasFileNameSelectionTreeModel().activate();
        getInActivePortAliasFileNameSelectionTreeModel().activate();

        getPortAliasController().activate();
        getPortAliasBaclupRestoreController().activate();
        
        getDupActivePortAliasFileNameSelectionTreeModel().activate();

    }

    @Override
    public void cleanup() {
    	// Cleanup visits the parts in the same order that activate uses, not in reverse.
    	getActivePortAliasFileNameSelectionTreeModel().cleanup();
    	getInActivePortAliasFileNameSelectionTreeModel().cleanup();
        getPortAliasController().cleanup();
        getPortAliasBaclupRestoreController().cleanup();
        getDupActivePortAliasFileNameSelectionTreeModel().cleanup();
    }


    /**
     * Typed like getPortAliasController but stored separately, so the two controllers are
     * activated and cleaned up independently of each other.
     */
    public PortAliasControllerModelEventNotifier getPortAliasBaclupRestoreController() {
		return portAliasBaclupRestoreController;
	}

	/**
	 * The setter only stores the reference; a part swapped in after activate is never activated by
	 * this class, and the replaced one is never cleaned up by it.
	 */
	public void setPortAliasBaclupRestoreController(
			PortAliasControllerModelEventNotifier portAliasBaclupRestoreController) {
		this.portAliasBaclupRestoreController = portAliasBaclupRestoreController;
	}

	public PortAliasControllerModelEventNotifier getPortAliasController() {
        return portAliasController;
    }

    public void setPortAliasController(PortAliasControllerModelEventNotifier portAliasController) {
        this.portAliasController = portAliasController;
    }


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
