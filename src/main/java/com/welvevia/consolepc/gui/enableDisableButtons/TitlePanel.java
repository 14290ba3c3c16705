/*
 * Shows one line of title text as a pre-rendered image set as the label's icon, not as label text,
 * in a white row.
 */
package com.welvevia.consolepc.gui.enableDisableButtons;

import com.welvevia.common.gui.TextRenderHelper;
import com.welvevia.common.gui.TextStyle;
import com.welvevia.panel.gui.colours.ColourPalette;

import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class TitlePanel extends JPanel {
    JLabel titleLabel = new JLabel();

    public TitlePanel(String name) {
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
        titleLabel = new JLabel();
        titleLabel.setIcon((new ImageIcon(TextRenderHelper.renderText(name, TextStyle.BLACK_TEXT_9))));
        titleLabel.setHorizontalAlignment(SwingConstants.LEFT);
        // Preferred, minimum and maximum sizes are all 395x20, so the BoxLayout can neither
        // stretch nor shrink the title.
        Dimension nameDim = new Dimension(395, 20);
        titleLabel.setPreferredSize(nameDim);
        titleLabel.setMinimumSize(nameDim);
        titleLabel.setMaximumSize(nameDim);
        setBackground(ColourPalette.whiteish);
        add(titleLabel);
    }
}
