/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A spinner for a touch screen: a large up button, the value with its units, a large down button.
 * Each press steps the SpinnerHelper's value and sends it.
 */
public class TouchScreenSpinner extends JPanel {

    private final SpinnerHelper helper;
    private final JLabel valueLabel = new JLabel("", SwingConstants.CENTER);
    private String units = "";

    public TouchScreenSpinner(SpinnerHelper helper) {
        super(new BorderLayout(0, 4));
        this.helper = helper;
        setOpaque(false);
        JButton up = new JButton("\u25B2");
        JButton down = new JButton("\u25BC");
        for (JButton b : new JButton[] {up, down}) {
            b.setFocusable(false);
            b.setPreferredSize(new Dimension(80, 60));
            b.setFont(PanelFont.PC_20_BOLD);
        }
        up.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                TouchScreenSpinner.this.helper.spinUp();
                changed();
            }
        });
        down.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                TouchScreenSpinner.this.helper.spinDown();
                changed();
            }
        });
        valueLabel.setFont(PanelFont.PC_20_BOLD);
        add(up, BorderLayout.NORTH);
        add(valueLabel, BorderLayout.CENTER);
        add(down, BorderLayout.SOUTH);
        showValue();
    }

    private void changed() {
        showValue();
        helper.sendMessage(helper.getValue());
    }

    /**
     * Shows a value that came from elsewhere (it is not sent).
     */
    public void setSpinnerValue(int value) {
        helper.setValue(value);
        showValue();
    }

    /**
     * The text shown after the value, e.g. " Mins".
     */
    public void setUnits(String units) {
        this.units = units == null ? "" : units;
        showValue();
    }

    private void showValue() {
        valueLabel.setText(helper.getValue() + units);
    }
}
