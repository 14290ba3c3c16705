/*
 * Lays two labels side by side in an inner grid-bag panel and places that panel at the top, centre
 * or bottom of this label's border layout. The left label takes all spare width and stays
 * left-aligned, while the right one keeps its natural width with five-pixel side insets.
 * Foreground changes go to both inner labels.
 */
package com.welvevia.consolepc.io.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class TwoLabels extends JLabel{
    JLabel leftLabel;
    JLabel rightLabel;
    private Alignment alignment;

    public enum Alignment {
        TOP,
        CENTER,
        BOTTOM
    }

    public TwoLabels(JLabel leftLabel, JLabel rightLabel) {
        this(leftLabel, rightLabel, Alignment.CENTER);
    }

    public TwoLabels(JLabel leftLabel, JLabel rightLabel, Alignment alignment) {
        this.leftLabel = leftLabel;
        this.rightLabel = rightLabel;
        this.alignment = alignment;
        JPanel container = new JPanel();
        GridBagLayout gbl = new GridBagLayout();
        container.setLayout(gbl);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 1.0;
        gbl.setConstraints(leftLabel, gbc);
        container.add(leftLabel, gbc);
        // Reusing gbc is fine because GridBagLayout keeps its own copy of the constraints, so
        // these changes affect only the right label.
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 0.0;
        gbc.insets = new Insets(0, 5, 0, 5);
        gbl.setConstraints(rightLabel, gbc);
        container.add(rightLabel, gbc);
        setLayout(new BorderLayout());
        add(container, getBorderLayoutAlignment());
    }

    private String getBorderLayoutAlignment() {
        switch (alignment) {
            case TOP:
                return BorderLayout.NORTH;
            case CENTER:
                return BorderLayout.CENTER;
            case BOTTOM:
                return BorderLayout.SOUTH;
            default:
                return BorderLayout.CENTER;
        }
    }

    public void setForeground(Color fg) {
        // The null checks matter because the JLabel constructor can call setForeground while
        // installing look-and-feel colours, before these fields are assigned.
        if (leftLabel != null) {
            leftLabel.setForeground(fg);
        }
        if (rightLabel != null) {
            rightLabel.setForeground(fg);
        }
    }
}
