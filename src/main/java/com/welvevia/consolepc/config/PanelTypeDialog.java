/*
 * Lets the user pick a PanelType from buttons showing each type's description and layout image,
 * plus a Cancel button, in a four-column grid. The dialog sizes itself from the number of buttons
 * it actually adds. A click maps the button's text back to a type through getByDescription, stores
 * it and disposes the dialog. Cancel disposes without storing, which leaves the selection null
 * unless setSelectedPanelType ran.
 */
package com.welvevia.consolepc.config;

import com.welvevia.panel.PanelType;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.ImageMgr;
import com.welvevia.util.NeedleHaystack;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EnumSet;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class PanelTypeDialog extends JDialog implements ActionListener {
    private PanelType selectedPanelType;

    public PanelTypeDialog(Frame parentFrame, EnumSet<PanelType> types, String title, boolean modal) {
        super(parentFrame, title, modal);
        int typeSize = types.size();

        JPanel main = new JPanel();
        main.setLayout(new GridLayout(1, 0));
        getContentPane().add(main);

        JScrollPane scrollPane = new JScrollPane();
        main.add(scrollPane);

        JPanel buttonPanel = new JPanel();
        GridLayout gridLayout = new GridLayout(0, 4);
        gridLayout.setVgap(4);
        gridLayout.setHgap(5);
        buttonPanel.setLayout(gridLayout);
        scrollPane.setViewportView(buttonPanel);

        // The test counts every type passed in, including those skipped below, so the scroll bar
        // choice can differ from the number of buttons shown.
        if (typeSize < 5) {
            scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        } else {
            GuiUtils.bigifyScrollBar(scrollPane);
        }

        // Counts the added buttons, Cancel included, for the size calculation below.
        int buttons = 0;
        for (PanelType type : types) {
            if (NeedleHaystack.isOneOf(type, PanelType.DESK_PC_PANEL, PanelType.CALLISTO_FADER_PANEL, PanelType.CALLISTO_MAIN_PANEL, PanelType.WELVEVIA_ASSIST)) {
                continue; // These panel types are not offered to the user.
            }

            JButton button = new JButton(type.getDescription(), ImageMgr.getImageIcon("images/layout/" + type.getImageName()));
            button.setIconTextGap(2);
            button.setFocusable(false);
            button.setRolloverEnabled(false);
            button.setHorizontalTextPosition(SwingConstants.RIGHT);
            buttonPanel.add(button);
            button.addActionListener(this);
            buttons++;
        }

        JButton cancelButton = new JButton("Cancel");
        cancelButton.setIconTextGap(2);
        cancelButton.setFocusable(false);
        cancelButton.setRolloverEnabled(false);
        cancelButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        buttonPanel.add(cancelButton);
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        buttons++;

        // Rows round up: six buttons give 6 / 4 = 1 with remainder 2, so two rows.
        int buttonRows = buttons / 4;
        if (buttons % 4 != 0) {
            buttonRows++;
        }

        int height = buttonRows * 150;
        // Up to four buttons get 175 pixels each, while more share a fixed 800, and setSize adds
        // another 175. Six buttons give 975 by 300; three give 700 by 150.
        int width = buttons < 5 ? 175 * buttons : 800;
        setSize(width + 175, height);
    }

    public PanelTypeDialog(Frame parentFrame, String title, boolean modal) {
        // Offers all PanelType values, still minus the four that the loop skips.
        this(parentFrame, EnumSet.allOf(PanelType.class), title, modal);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        setPanelType(PanelType.getByDescription(((JButton) e.getSource()).getText()));
        dispose();
    }

    private void setPanelType(PanelType type) {
        selectedPanelType = type;
    }

    public PanelType getSelectedPanelType() {
        return selectedPanelType;
    }

    public void setSelectedPanelType(PanelType selectedPanelType) {
        this.selectedPanelType = selectedPanelType;
    }
}
