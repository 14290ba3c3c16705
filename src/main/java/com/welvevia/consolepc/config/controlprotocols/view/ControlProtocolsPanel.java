/*
 * Hosts the control protocol settings as tabs: the CSCP tab is built here, and the Ember/Ember+
 * tab comes from an ExternalControlPanel supplied later. Calls must run in order. init creates the
 * tabbed pane and adds CSCP at index 0, then setExternalControlPanel adds Ember at index 1. Only
 * after that may activate or cleanup run, since both use externalControlPanel.
 */
package com.welvevia.consolepc.config.controlprotocols.view;

import com.welvevia.consolepc.config.extControl.controller.ExtControlFaderOverrideController;
import com.welvevia.consolepc.config.extControl.view.ExternalControlPanel;
import com.welvevia.util.Cleaner;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

public class ControlProtocolsPanel extends JPanel implements Cleaner {
    /**
     * Created along with this panel, so setExtControlFaderOverrideController can run before init.
     */
    private CSCPPanel cscpPanel = new CSCPPanel();
    private ExternalControlPanel externalControlPanel;
    private JTabbedPane tabbedPane;

    @Override
    public void activate() {
        externalControlPanel.activate();
        cscpPanel.activate();
    }

    @Override
    public void cleanup() {
        externalControlPanel.cleanup();
        cscpPanel.cleanup();
    }

    /**
     * Supplies only the tab titles; the tab order comes from init and setExternalControlPanel, not
     * from this enum.
     */
    enum Type {
        CSCP("CSCP"),
        EMBER("Ember/Ember+");

        String title;

        Type(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    public void init() {
        setLayout(new BorderLayout());
        tabbedPane = new JTabbedPane();

        tabbedPane.add(cscpPanel);
        // A custom tab component replaces the plain title so every tab gets the fixed 140 by 55
        // size of TabTitleLabel.
        tabbedPane.setTabComponentAt(0, new TabTitleLabel(Type.CSCP.getTitle()));
        add(tabbedPane, BorderLayout.CENTER);
    }

    class TabTitleLabel extends JLabel {
        public TabTitleLabel(String title) {
            super(title);
            setHorizontalAlignment(SwingConstants.CENTER);
        }

        @Override
        public Dimension getPreferredSize() {
            return new Dimension(140, 55);
        }
    }

    public void setExternalControlPanel(ExternalControlPanel externalControlPanel) {
        this.externalControlPanel = externalControlPanel;

        tabbedPane.add(externalControlPanel);
        // Index 1 relies on init having already added the CSCP tab at index 0, and on this method
        // running once.
        tabbedPane.setTabComponentAt(1, new TabTitleLabel(Type.EMBER.getTitle()));
    }

    public void setExtControlFaderOverrideController(
            ExtControlFaderOverrideController extControlFaderOverrideController) {
        cscpPanel.setExtControlFaderOverrideController(extControlFaderOverrideController);
    }
}
