/*
 * Shows a vertical column of six labelled source-type buttons inside a dialog. Pressing any button
 * stores that button's text as the selected label and disposes the dialog. A caller opens the
 * dialog, waits for it to close and then reads getSelectedLabel, which stays null if the dialog
 * was closed without a press. setSelectedLabel lets the caller reset the value before reusing the
 * panel.
 */
package com.welvevia.consolepc;

import com.welvevia.common.gui.GuiUtils;
import com.welvevia.util.DeskConstants;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class SourcesPanel extends JPanel implements ActionListener {
    private ButtonGroup buttonGroup = new ButtonGroup();
    /**
     * Disposed on every button press; it must not be null, or the press throws
     * NullPointerException.
     */
    private JDialog container;
    private String selectedLabel;

    public SourcesPanel(JDialog newContainer) {
        container = newContainer;

        setPreferredSize(new Dimension(200, 200));
        // Preferred size is 200 by 200 pixels, and BoxLayout along PAGE_AXIS stacks the children
        // top to bottom.
        setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));

        // A 5-pixel strut precedes each button, giving six 5-pixel gaps, one above each of the six
        // buttons.
        Component verticalStrut1 = Box.createVerticalStrut(5);
        add(verticalStrut1);

        JButton inputPortsButton = new JButton();
        buttonGroup.add(inputPortsButton);
        inputPortsButton.setText("Input ports");
        // Alignment 0.5 keeps each button horizontally centred in the column; every button gets
        // the same DeskConstants.DIMENSION_BTN preferred size.
        inputPortsButton.setAlignmentX(0.5f);
        inputPortsButton.setPreferredSize(GuiUtils.createDimension(DeskConstants.DIMENSION_BTN));
        // Every button shares this panel as its listener, so actionPerformed tells them apart only
        // by their text.
        inputPortsButton.addActionListener(this);
        add(inputPortsButton);

        Component verticalStrut2 = Box.createVerticalStrut(5);
        add(verticalStrut2);

        JButton bussOutputsButton = new JButton();
        buttonGroup.add(bussOutputsButton);
        bussOutputsButton.setText("Buss Outputs");
        bussOutputsButton.setAlignmentX(0.5f);
        bussOutputsButton.setPreferredSize(GuiUtils.createDimension(DeskConstants.DIMENSION_BTN));
        bussOutputsButton.addActionListener(this);
        add(bussOutputsButton);

        Component verticalStrut3 = Box.createVerticalStrut(5);
        add(verticalStrut3);

        JButton dirOpButton = new JButton();
        buttonGroup.add(dirOpButton);
        dirOpButton.setText("Dir O/P");
        dirOpButton.setAlignmentX(0.5f);
        dirOpButton.setPreferredSize(GuiUtils.createDimension(DeskConstants.DIMENSION_BTN));
        dirOpButton.addActionListener(this);
        add(dirOpButton);

        Component verticalStrut4 = Box.createVerticalStrut(5);
        add(verticalStrut4);

        JButton monTbButton = new JButton();
        buttonGroup.add(monTbButton);
        monTbButton.setText("Mon / TB & Osc");
        monTbButton.setAlignmentX(0.5f);
        monTbButton.setPreferredSize(GuiUtils.createDimension(DeskConstants.DIMENSION_BTN));
        monTbButton.addActionListener(this);
        add(monTbButton);

        Component verticalStrut5 = Box.createVerticalStrut(5);
        add(verticalStrut5);

        JButton extMeterSendsButton = new JButton();
        buttonGroup.add(extMeterSendsButton);
        extMeterSendsButton.setText("Ext Meter Sends");
        extMeterSendsButton.setAlignmentX(0.5f);
        extMeterSendsButton.setPreferredSize(GuiUtils.createDimension(DeskConstants.DIMENSION_BTN));
        extMeterSendsButton.addActionListener(this);
        add(extMeterSendsButton);

        Component verticalStrut6 = Box.createVerticalStrut(5);
        add(verticalStrut6);

        JButton insertSendsButton = new JButton();
        buttonGroup.add(insertSendsButton);
        insertSendsButton.setText("Insert Sends");
        insertSendsButton.setAlignmentX(0.5f);
        insertSendsButton.setPreferredSize(GuiUtils.createDimension(DeskConstants.DIMENSION_BTN));
        insertSendsButton.addActionListener(this);
        add(insertSendsButton);
    }

    public void actionPerformed(ActionEvent e) {
        // The cast holds because only the six JButtons register this listener here. The label is
        // stored before dispose, so it is already set when the caller sees the dialog close.
        selectedLabel = ((JButton) e.getSource()).getText();
        container.dispose();
    }

    public ButtonGroup getButtonGroup() {
        return buttonGroup;
    }

    public String getSelectedLabel() {
        return selectedLabel;
    }

    public void setSelectedLabel(String selectedLabel) {
        this.selectedLabel = selectedLabel;
    }
}
