/*
 * Lays out two labels in one row inside a panel with a 2-pixel side border, with the left label at
 * the west edge and the right label after a 5-pixel gap. Setting the panel's foreground recolours
 * the labels rather than the panel itself.
 */
package com.welvevia.util.table.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TwoLabelsPanel extends JPanel
{

    JLabel leftLabel;
    JLabel rightLabel;

    public static enum Alignment
    {
        TOP,
        CENTER,
        BOTTOM
    };

    public TwoLabelsPanel(JLabel leftLabel, JLabel rightLabel)
    {
        this.leftLabel = leftLabel;
        this.rightLabel = rightLabel;

        JPanel container = new JPanel();
        GridBagLayout gbl = new GridBagLayout();
        container.setLayout(gbl);

        GridBagConstraints gbc = new GridBagConstraints();

        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        // The left cell takes all spare width, but with fill NONE the label keeps its own size at
        // the west edge, so the right label is pushed to the far right.
        gbc.weightx = 1;

        gbl.setConstraints(leftLabel, gbc);
        container.add(leftLabel, gbc);

        gbc.fill = GridBagConstraints.HORIZONTAL;
        // The same constraints object is reused, so weight must be reset here. Anchor WEST carries
        // over from the left label.
        gbc.weightx = 0;
        gbc.insets = new Insets(0, 5, 0, 0);
        gbl.setConstraints(rightLabel, gbc);
        container.add(rightLabel, gbc);

        this.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
        this.setLayout(new BorderLayout());
        this.add(container, BorderLayout.CENTER);
    }

    // The labels may still be null when the superclass constructor calls this.
    @Override
    public void setForeground(Color fg)
    {
        if (leftLabel != null)
        {
            leftLabel.setForeground(fg);
        }

        if (rightLabel != null)
        {
            rightLabel.setForeground(fg);
        }
    }
}
