/*
 * Shows a centred two-line "checking ports" message under a 20-pixel top gap, stacked vertically
 * with BoxLayout.
 */
package com.welvevia.consolepc.protection.combined.view;

import com.welvevia.common.gui.TextRenderHelper;
import com.welvevia.common.gui.TextStyle;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ProtectionPendingPanel extends JPanel {
    private static final String MESSAGE_LINE_1 = "Some ports may be in use by others";
    private static final String MESSAGE_LINE_2 = "Checking...";

    public ProtectionPendingPanel() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        JLabel line1 = new JLabel(new ImageIcon(TextRenderHelper.renderText(MESSAGE_LINE_1, TextStyle.BODY_TEXT)));
        // An X alignment of 0.5 centres each label horizontally inside the vertical BoxLayout.
        line1.setAlignmentX(0.5f);
        JLabel line2 = new JLabel(new ImageIcon(TextRenderHelper.renderText(MESSAGE_LINE_2, TextStyle.BODY_TEXT)));
        line2.setAlignmentX(0.5f);

        add(Box.createRigidArea(new Dimension(1, 20)));
        add(line1);
        add(line2);
    }
}
