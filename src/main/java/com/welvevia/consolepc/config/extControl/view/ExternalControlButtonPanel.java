package com.welvevia.consolepc.config.extControl.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.JPanel;

/**
 * Stacks the settings panels of one column of the external control page top to bottom, each
 * as wide as the column, with the given insets around each; the space left is at the bottom.
 */
public class ExternalControlButtonPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    public ExternalControlButtonPanel(List<? extends JPanel> panels, Insets insets) {
        setLayout(new GridBagLayout());
        int row = 0;
        for (JPanel panel : panels) {
            add(panel, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL, insets, 0, 0));
        }
        // Takes up the rest of the height so the panels stay at the top.
        add(new JPanel(), new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }
}
