/*
 * Builds the backup and restore view from four pages: shows, input aliases, output aliases and
 * presets. The owner injects each page component through the setters, and the pages are added
 * lazily on the first activate rather than in construction. Because init reads the fields at that
 * moment, the setters must be called before the first activate. Setting a field later only
 * replaces the field and doesn't add or swap a page.
 */
package com.welvevia.consolepc.Memory;

import com.welvevia.consolepc.WelveviaViewPanel;
import com.welvevia.consolepc.portalias.model.PortAliasBackupRestoreModelsAggregrate;
import com.welvevia.consolepc.portalias.swing.PortAliasTreeModule;
import com.welvevia.consolepc.presets.PresetsPanelView;

import java.awt.event.ActionListener;

import javax.swing.JPanel;

/**
 * Backup Restore view with pages for shows, port aliases and presets.
 *
 */
public class BackupPanel extends WelveviaViewPanel implements ActionListener {

    /**
     * Guards init so the pages are added only once across repeated activate calls.
     */
    private boolean initialized = false;

    private ShowListPanel showListPanel;

    /**
     * Held for callers through the getter; these aggregates aren't added as pages here.
     */
    private PortAliasBackupRestoreModelsAggregrate portAliasBackupRestoreModelsAggregrate;
    private PortAliasTreeModule portAliasTreeModule;

    private PortAliasBackupRestoreModelsAggregrate portAliasOutputBackupRestoreModelsAggregrate;
    private PortAliasTreeModule portAliasOutputTreeModule;

    private PresetsPanelView presetsPanel;

    protected void initComponents() {
    }

    @Override
    public void activate() {
        if(!initialized){
            // The flag is set before init runs, so a nested activate triggered during init doesn't
            // add the pages twice.
            initialized = true;
            init();
        }
        // The parent activation runs after the pages exist.
        super.activate();
    }

    @Override
    public void cleanup() {
        super.cleanup();
    }

    public void updatePosition(int panelAreaId, int sectionId) {
    }

    protected void init() {
        setCleanerEnabled(true);

        // Page order here fixes the page order in the view; each page uses whatever component its
        // setter supplied before the first activate.
        addPage("Shows<BR>List", showListPanel);
        addPage("Input<BR>Aliases", getPortAliasTreeModule());
        addPage("Output<BR>Aliases", getPortAliasOutputTreeModule());
        addPage("Presets", getPresetsPanel());
    }

    public ShowListPanel getShowListPanel() {
        return showListPanel;
    }

    public void setShowListPanel(ShowListPanel showListPanel) {
        this.showListPanel = showListPanel;
    }

    public PortAliasTreeModule getPortAliasTreeModule() {
        return portAliasTreeModule;
    }

    public void setPortAliasTreeModule(PortAliasTreeModule portAliasTreeModule) {
        this.portAliasTreeModule = portAliasTreeModule;
    }

    public PortAliasBackupRestoreModelsAggregrate getPortAliasBackupRestoreModelsAggregrate() {
        return portAliasBackupRestoreModelsAggregrate;
    }

    public void setPortAliasBackupRestoreModelsAggregrate(PortAliasBackupRestoreModelsAggregrate portAliasBackupRestoreModelsAggregrate) {
        this.portAliasBackupRestoreModelsAggregrate = portAliasBackupRestoreModelsAggregrate;
    }

    public PortAliasBackupRestoreModelsAggregrate getPortAliasOutputBackupRestoreModelsAggregrate() {
        return portAliasOutputBackupRestoreModelsAggregrate;
    }

    public void setPortAliasOutputBackupRestoreModelsAggregrate(PortAliasBackupRestoreModelsAggregrate portAliasOutputBackupRestoreModelsAggregrate) {
        this.portAliasOutputBackupRestoreModelsAggregrate = portAliasOutputBackupRestoreModelsAggregrate;
    }

    public PortAliasTreeModule getPortAliasOutputTreeModule() {
        return portAliasOutputTreeModule;
    }

    public void setPortAliasOutputTreeModule(PortAliasTreeModule portAliasOutputTreeModule) {
        this.portAliasOutputTreeModule = portAliasOutputTreeModule;
    }

    /**
     * Exposed as a JPanel, although the setter takes a PresetsPanelView.
     */
    public JPanel getPresetsPanel() {
        return presetsPanel;
    }

    public void setPresetsPanel(PresetsPanelView presetsPanel) {
        this.presetsPanel = presetsPanel;
    }
}
