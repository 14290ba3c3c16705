/*
 * Panel fixed at 1024 by 800 that stacks two bold message lines. Vertical glue above and below
 * pushes the lines to the middle, with a 20-pixel rigid gap between them.
 */
package com.welvevia.consolepc.accessibility.mvc.views;

import com.welvevia.panel.gui.PanelFont;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AccessibilityNotAvailablePanel extends JPanel {

    private static final String MESSAGE_1 = "The Accessibility feature is NOT enabled.";
    private static final String MESSAGE_2 = "To launch with Accessibility support, close the application and launch with the runacc.vbs script.  ";


    public AccessibilityNotAvailablePanel() {
        JLabel label1 = new JLabel(MESSAGE_1);
        JLabel label2 = new JLabel(MESSAGE_2);

        // Center X alignment in a Y-axis BoxLayout centres each label horizontally when it is
        // narrower than the panel. Each label prefers 1024 by 40.
        label1.setAlignmentX(CENTER_ALIGNMENT);
        label1.setFont(PanelFont.PC_24_BOLD);
        label1.setPreferredSize(new Dimension(1024, 40));

        label2.setFont(PanelFont.PC_20_BOLD);
        label2.setAlignmentX(CENTER_ALIGNMENT);
        label2.setPreferredSize(new Dimension(1024, 40));

        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        // Equal minimum, maximum and preferred sizes hold the panel at 1024 by 800 under
        // size-respecting layouts such as NullVIPage's BoxLayout, where the horizontal glue then
        // centres it.
        setMinimumSize(new Dimension(1024, 800));
        setMaximumSize(new Dimension(1024, 800));
        setPreferredSize(new Dimension(1024, 800));
        add(Box.createVerticalGlue());
        add(label1);
        add(Box.createRigidArea(new Dimension(1, 20)));
        add(label2);
        add(Box.createVerticalGlue());

    }
}
