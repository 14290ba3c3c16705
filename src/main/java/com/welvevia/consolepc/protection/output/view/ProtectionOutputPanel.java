/*
 * Stacks the output protection view above the output control panel in a vertical box, 973 pixels
 * wide; the view gets at least 242 pixels of height and the control panel is held at 143. Both
 * components must be injected through the setters before init, which sizes and adds them.
 */
package com.welvevia.consolepc.protection.output.view;

import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class ProtectionOutputPanel extends JPanel {
    private OutputControlPanel controlPanel;
    private JPanel outputProtectionView;


    public void init() {
        outputProtectionView.setPreferredSize(new Dimension(973, 242));
        outputProtectionView.setMinimumSize(new Dimension(973, 242));

        controlPanel.setPreferredSize(new Dimension(973, 143));
        controlPanel.setMaximumSize(new Dimension(973, 143));
        controlPanel.setMinimumSize(new Dimension(973, 143));

        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(outputProtectionView);
        add(controlPanel);
    }

    public void setOutputProtectionView(OutputProtectionView outputProtectionView) {
        this.outputProtectionView = outputProtectionView;
    }

    public void setControlPanel(OutputControlPanel controlPanel) {
        this.controlPanel = controlPanel;
    }
}
