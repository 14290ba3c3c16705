/*
 * Stacks an injected input protection view above an injected input control panel in a vertical
 * box, both 973 pixels wide; the view gets at least 318 pixels of height and the control panel is
 * held at 143, so about 461 pixels in all.
 */
package com.welvevia.consolepc.protection.input.view;

import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class ProtectionInputPanel extends JPanel {
    private InputControlPanel controlPanel;
    private JPanel inputProtectionView;

    /**
     * Both setters must run before this, because setup sizes and adds the two injected components
     * and a missing one causes a NullPointerException.
     */
    public void init() {
        setupComponents();
    }

    public void setInputProtectionView(InputProtectionView inputProtectionView) {
        this.inputProtectionView = inputProtectionView;
    }

    public void setControlPanel(InputControlPanel controlPanel) {
        this.controlPanel = controlPanel;
    }

    private void setupComponents() {
        inputProtectionView.setPreferredSize(new Dimension(973, 318));
        inputProtectionView.setMinimumSize(new Dimension(973, 318));

        controlPanel.setPreferredSize(new Dimension(973, 143));
        controlPanel.setMaximumSize(new Dimension(973, 143));
        controlPanel.setMinimumSize(new Dimension(973, 143));

        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(inputProtectionView);
        add(controlPanel);
    }
}
