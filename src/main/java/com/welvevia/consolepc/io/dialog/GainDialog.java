/*
 * Builds a modal gain picker with 14 buttons reading 0 dB to 78 dB in 6 dB steps, laid out two per
 * row, plus a Cancel button. Every button reports to the single listener passed in, and each is
 * named so the listener can tell them apart. Gain buttons are named by their value as a string,
 * such as "24", and the cancel button by "Cancel". setCurrentGain marks the button for the 6 dB
 * step that holds a given value as selected in the shared ButtonGroup.
 */
package com.welvevia.consolepc.io.dialog;

import com.welvevia.util.CornerNames;
import com.welvevia.util.GuiUtils;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

public class GainDialog extends JDialog {
    private SpringLayout contentLayout;
    private SpringLayout springLayout;
    private JPanel dbPanel;
    private ButtonGroup dbButtonGroup;

    public GainDialog(ActionListener listener) {
        getContentPane().setLayout(new BorderLayout());
        {
            setTitle("Select Gain");
            setModal(true);
            setSize(400, 440);
            JPanel contentPanel = new JPanel();
            contentLayout = new SpringLayout();
            contentPanel.setLayout(contentLayout);
            getContentPane().add(contentPanel);
            JPanel panel = new JPanel();
            contentPanel.add(panel);
            // Cancel's panel runs from 335 pixels below the top to 5 pixels above the bottom. The
            // gain grid fills the space from 5 pixels below the top down to 5 pixels above that
            // panel.
            contentLayout.putConstraint(SpringLayout.SOUTH, panel, -5, SpringLayout.SOUTH, contentPanel);
            contentLayout.putConstraint(SpringLayout.NORTH, panel, 335, SpringLayout.NORTH, contentPanel);
            {
                JButton cancelButton = new JButton();
                GuiUtils.setupLargeButton(cancelButton);
                cancelButton.setText("Cancel");
                cancelButton.setName("Cancel");
                cancelButton.addActionListener(listener);
                panel.add(cancelButton);
                cancelButton.setRolloverEnabled(false);
            }
            {
                dbPanel = new JPanel();
                contentPanel.add(dbPanel);
                contentLayout.putConstraint(SpringLayout.SOUTH, dbPanel, -5, SpringLayout.NORTH, panel);
                contentLayout.putConstraint(SpringLayout.NORTH, dbPanel, 5, SpringLayout.NORTH, contentPanel);
                contentLayout.putConstraint(SpringLayout.EAST, panel, 0, SpringLayout.EAST, dbPanel);
                contentLayout.putConstraint(SpringLayout.WEST, panel, 5, SpringLayout.WEST, contentPanel);
                contentLayout.putConstraint(SpringLayout.EAST, dbPanel, -5, SpringLayout.EAST, contentPanel);
                contentLayout.putConstraint(SpringLayout.WEST, dbPanel, 5, SpringLayout.WEST, contentPanel);
                // Zero rows with two columns lets the grid add rows as needed, so the 14 buttons
                // give 7 rows.
                dbPanel.setLayout(new GridLayout(0, 2));
                dbButtonGroup = new ButtonGroup();
                {
                    for (int i=0; i<14; i++) {
                        // With i running from 0 to 13, the labels go from 0 dB up to 78 dB.
                        int displayVal = i * 6;
                        JButton button = new JButton(displayVal + " dB");
                        dbButtonGroup.add(button);
                        // The side constant tags each button by position. Indices 0 and 1 are the
                        // top row's left and right, 12 and 13 the bottom row's, and the rest are
                        // middle.
                        if (i == 0) {
                            GuiUtils.setSideConstant(button, CornerNames.TOP_LEFT);
                        } else if (i == 1) {
                            GuiUtils.setSideConstant(button, CornerNames.TOP_RIGHT);
                        } else if (i == 12) {
                            GuiUtils.setSideConstant(button, CornerNames.BOTTOM_LEFT);
                        } else if (i == 13) {
                            GuiUtils.setSideConstant(button, CornerNames.BOTTOM_RIGHT);
                        } else {
                            GuiUtils.setSideConstant(button, CornerNames.MIDDLE);
                        }
                        button.setRolloverEnabled(false);
                        // The name holds only the number, without the " dB" suffix of the button
                        // text.
                        button.setName(Integer.toString(displayVal));
                        button.addActionListener(listener);
                        dbPanel.add(button);
                    }
                }
            }
        }
    }

    public void setCurrentGain(int currentGain) {
        // The index is the button's position in dbPanel. It matches i from the loop because only
        // the gain buttons were added to dbPanel.
        JButton gainButton = (JButton) dbPanel.getComponent(getIndexFromVal(currentGain));
        dbButtonGroup.setSelected(gainButton.getModel(), true);
    }

    private int getIndexFromVal(int currentGain) {
        // Integer division picks the step at or below the value, so 20 gives index 3, the 18 dB
        // button, and zero or negatives give index 0. Values of 84 or more give an index past the
        // last of the 14 buttons, so callers must stay below 84.
        return currentGain > 0 ? currentGain / 6 : 0;
    }
}
