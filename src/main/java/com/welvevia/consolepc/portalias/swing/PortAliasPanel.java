/*
 * Holds four pages: an active tree and a file dialog, each for both inputs and outputs. Each one
 * is injected through a setter before the panel is first used. On the first activate, init adds
 * the pages. Every activate then activates the input models, tree and dialog fields, then the
 * output set in the same order. cleanup mirrors this, with cancelInitFields in place of
 * initFields. All six collaborators must be set before activate or cleanup, or those calls throw
 * NullPointerException.
 */
package com.welvevia.consolepc.portalias.swing;

import com.welvevia.consolepc.WelveviaViewPanel;
import com.welvevia.consolepc.portalias.model.PortAliasModelsAggregrate;

/**
 * Panel for holding the sub pages for the Port aliasing.
 * The pages being the active and file selection views for both inputs and outputs.
 */
public class PortAliasPanel extends WelveviaViewPanel {
    /**
     * Models for the input side; the next field holds the matching models for the output side.
     */
    private PortAliasModelsAggregrate portAliasModelsAggregrate;
    private PortAliasModelsAggregrate portAliasoutputModelsAggregrate;
    /**
     * Has this object been initialized.
     */
    private boolean initialized = false;
    private PortAliasTreeModule portAliasTreeModule;
    private PortAliasManagementDialog portAliasManagementDialog;
    private PortAliasTreeModule portAliasOutPutTreeModule;
    private PortAliasManagementDialog portAliasOutputManagementDialog;

    public PortAliasTreeModule getPortAliasTreeModule() {
        return portAliasTreeModule;
    }

    public void setPortAliasTreeModule(PortAliasTreeModule portAliasTreeModule) {
        this.portAliasTreeModule = portAliasTreeModule;
    }

    public PortAliasManagementDialog getPortAliasManagementDialog() {
        return portAliasManagementDialog;
    }

    public void setPortAliasManagementDialog(PortAliasManagementDialog portAliasManagementDialog) {
        this.portAliasManagementDialog = portAliasManagementDialog;
    }

    public PortAliasModelsAggregrate getPortAliasModelsAggregrate() {
        return portAliasModelsAggregrate;
    }

    public void setPortAliasModelsAggregrate(PortAliasModelsAggregrate portAliasModelsAggregrate) {
        this.portAliasModelsAggregrate = portAliasModelsAggregrate;
    }

    public PortAliasTreeModule getPortAliasOutPutTreeModule() {
        return portAliasOutPutTreeModule;
    }

    public void setPortAliasOutPutTreeModule(PortAliasTreeModule portAliasOutPutTreeModule) {
        this.portAliasOutPutTreeModule = portAliasOutPutTreeModule;
    }

    public PortAliasManagementDialog getPortAliasOutputManagementDialog() {
        return portAliasOutputManagementDialog;
    }

    public void setPortAliasOutputManagementDialog(PortAliasManagementDialog portAliasOutputManagementDialog) {
        this.portAliasOutputManagementDialog = portAliasOutputManagementDialog;
    }

    public PortAliasModelsAggregrate getPortAliasoutputModelsAggregrate() {
        return portAliasoutputModelsAggregrate;
    }

    public void setPortAliasoutputModelsAggregrate(PortAliasModelsAggregrate portAliasoutputModelsAggregrate) {
        this.portAliasoutputModelsAggregrate = portAliasoutputModelsAggregrate;
    }

    /**
     * Perform any ui actions we need to take when the view is selected.
     */
    public void activate() {
        // The superclass activation runs before the pages are built or refreshed.
        super.activate();
        if (!initialized) {
            initialized = true;
            init();
        }

        // Inputs are brought fully up, covering models, tree and dialog fields, before any output
        // component is touched.
        getPortAliasModelsAggregrate().activate();
        getPortAliasTreeModule().activate();
        getPortAliasManagementDialog().initFields();
        getPortAliasoutputModelsAggregrate().activate();
        getPortAliasOutPutTreeModule().activate();
        getPortAliasOutputManagementDialog().initFields();
    }

    /**
     * Perform any ui actions we need to take when the view is deselected.
     */

    public void cleanup() {
        // initialized is not reset here, so the pages added by init remain across deselect and
        // reselect.
        super.cleanup();

        getPortAliasModelsAggregrate().cleanup();
        getPortAliasTreeModule().cleanup();
        getPortAliasManagementDialog().cancelInitFields();
        getPortAliasoutputModelsAggregrate().cleanup();
        getPortAliasOutPutTreeModule().cleanup();
        getPortAliasOutputManagementDialog().cancelInitFields();
    }

    /**
     * Position updates are ignored by this panel.
     */
    public void updatePosition(int panelAreaId, int sectionId) {
    }

    protected void initComponents() {
    }

    protected void init() {
        // The getters' current values are passed straight to addPage, so the setters must have run
        // before the first activate.
        addPage("Inputs<BR>Active", getPortAliasTreeModule());
        addPage("Input<BR>Files", getPortAliasManagementDialog());
        addPage("Outputs<BR>Active", getPortAliasOutPutTreeModule());
        addPage("Output<BR>Files", getPortAliasOutputManagementDialog());

    }

}
