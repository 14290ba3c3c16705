/*
 * Shows one "name: value" row as two fixed-size labels laid out left to right with a 10x10 gap
 * between them. Both texts are pre-rendered into images in BUTTON_TEXT_GREY_10 style.
 */
package com.welvevia.consolepc.gui.enableDisableButtons;

import com.welvevia.common.gui.TextRenderHelper;
import com.welvevia.common.gui.TextStyle;
import com.welvevia.panel.gui.colours.ColourPalette;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class EntryPanel extends JPanel {
    private JLabel nameLabel = new JLabel();
    private JLabel ipLabel = new JLabel();

    /**
     * Default sizes that match the two-argument constructor.
     */
    private Dimension nameDim = new Dimension(225, 20);
    private Dimension ipDim = new Dimension(150, 20);
    private Dimension gapDim = new Dimension(10, 10);

    public EntryPanel(String name, String ip) {
        this(name, ip, new Dimension(225, 20), new Dimension(150, 20));
    }

    public EntryPanel(String name, String ip, Dimension nameDim, Dimension ipDim) {
        this.nameDim = nameDim;
        this.ipDim = ipDim;
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        nameLabel = new JLabel();
        // A colon is appended, so "Alias Netmask" renders as "Alias Netmask:". Right alignment
        // puts the colon next to the value column.
        nameLabel.setIcon(new ImageIcon(TextRenderHelper.renderText(name + ":", TextStyle.BUTTON_TEXT_GREY_10)));
        nameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        // Minimum, preferred and maximum sizes are equal, so BoxLayout neither stretches nor
        // shrinks the label. This keeps rows with equal dimensions lined up.
        nameLabel.setPreferredSize(nameDim);
        nameLabel.setMinimumSize(nameDim);
        nameLabel.setMaximumSize(nameDim);
        nameLabel.setSize(nameDim);

        ipLabel = new JLabel();
        ipLabel.setIcon(new ImageIcon(TextRenderHelper.renderText(ip, TextStyle.BUTTON_TEXT_GREY_10)));
        ipLabel.setPreferredSize(ipDim);
        ipLabel.setMinimumSize(ipDim);
        ipLabel.setMaximumSize(ipDim);
        ipLabel.setSize(ipDim);
        setBackground(ColourPalette.whiteish);

        add(nameLabel);
        add(Box.createRigidArea(gapDim));
        add(ipLabel);
    }

    /**
     * The labels are sized once in the constructor; these setters only store the new value.
     */
    public void setNameDim(Dimension nameDim) {
        this.nameDim = nameDim;
    }

    public void setIpDim(Dimension ipDim) {
        this.ipDim = ipDim;
    }

    public void setGapDim(Dimension gapDim) {
        this.gapDim = gapDim;
    }
}
