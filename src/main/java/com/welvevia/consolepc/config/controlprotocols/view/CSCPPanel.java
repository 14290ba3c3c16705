/*
 * Lays out the CSCP tab: SettingUpCSCPPanel on the left, a vertical separator, and
 * CSCPInterfacesPanel on the right, all inside one scroll pane. It creates both child panels
 * itself and forwards activate, cleanup and the fader override controller to them, so those calls
 * reach the children only through this panel.
 */
package com.welvevia.consolepc.config.controlprotocols.view;

import com.welvevia.consolepc.config.extControl.controller.ExtControlFaderOverrideController;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

public class CSCPPanel extends JPanel {
    private SettingUpCSCPPanel settingUpCSCPPanel;
    private CSCPInterfacesPanel cscpInterfacesPanel;

    public CSCPPanel() {
        super(new GridBagLayout());

        JPanel utilityPanel = new JPanel(new GridBagLayout());

        settingUpCSCPPanel = new SettingUpCSCPPanel();
        cscpInterfacesPanel = new CSCPInterfacesPanel();
        utilityPanel.add(settingUpCSCPPanel,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        // Weighty 1.0 with VERTICAL fill makes the separator run the full height of the row; the
        // 50 px left inset spaces it from the settings.
        utilityPanel.add(new JSeparator(SwingConstants.VERTICAL),
                new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.VERTICAL, new Insets(0, 50, 0, 0), 0, 0));

        // Weights of 1 give this cell all spare space, but NONE fill with a NORTHWEST anchor keeps
        // the list at its preferred size in the top-left corner.
        utilityPanel.add(cscpInterfacesPanel,
                new GridBagConstraints(2, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE, new Insets(0, 50, 0, 0), 0, 0));

        add(new JScrollPane(utilityPanel),
                new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER,
                        GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

    void activate() {
        cscpInterfacesPanel.activate();
        settingUpCSCPPanel.activate();
    }

    void cleanup() {
        cscpInterfacesPanel.cleanup();
        settingUpCSCPPanel.cleanup();
    }

    public void setExtControlFaderOverrideController(
            ExtControlFaderOverrideController extControlFaderOverrideController) {
        // Only the settings panel takes the controller; the interfaces list does not use it.
        settingUpCSCPPanel
                .setExtControlFaderOverrideController(extControlFaderOverrideController);
    }
}
