/*
 * Lays out one settings row: on the left, a caption rendered to an image icon, with an optional
 * description rendered beneath it; on the right, a strip of one or more buttons spanning both
 * rows. Every constructor chains to the four-argument one, which styles the buttons according to
 * how many there are. The panel paints its own rounded background and outline, and a client
 * property can square off some of its edges. setLabelText later swaps the caption using the same
 * rendering.
 */
package com.welvevia.consolepc.config.otherOptions;

import com.welvevia.common.gui.GuiUtils;
import com.welvevia.common.gui.TextRenderHelper;
import com.welvevia.common.gui.TextStyle;
import com.welvevia.panel.gui.PanelFont;
import com.welvevia.panel.gui.Side;
import com.welvevia.panel.gui.colours.ColourPalette;
import com.welvevia.util.CornerNames;
import com.welvevia.util.RendererHelper;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.util.EnumSet;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Common panel for sub-panels, show label on left, and one or more
 * buttons on the right
 */
public class MiscSettingsSubPanel extends JPanel {

    /**
     * Kept as a field so that setLabelText can replace the rendered caption after construction.
     */
    final JLabel label = new JLabel();

    /**
     * The shorter constructors fill in the defaults: no description (null) and double-width rather
     * than triple-width single buttons.
     */
    public MiscSettingsSubPanel(String label, AbstractButton... buttons) throws HeadlessException {
        this(label, null, buttons);
    }

    public MiscSettingsSubPanel(String label, String description, AbstractButton... buttons) throws HeadlessException {
        this(label, description, false, buttons);
    }

    public MiscSettingsSubPanel(String label, boolean tripple, AbstractButton... buttons) throws HeadlessException {
        this(label, null, tripple, buttons);
    }

    /**
     * GridBag cells: column 0 has the caption in row 0 and the optional description in row 1;
     * column 1 has the button strip, spanning both rows.
     */
    @SuppressWarnings({"MagicNumber"})
    public MiscSettingsSubPanel(String text, String description, boolean tripple, AbstractButton... buttons) throws HeadlessException {
        GridBagConstraints con = new GridBagConstraints();
        // A GridLayout with one row and zero columns gives each button an equal-width column,
        // however many buttons are passed.
        JPanel buttonsPnl = new JPanel(new GridLayout(1, 0));

        setBackground(ColourPalette.whiteish);
        // Not opaque, so Swing does not fill the rectangle; paintBorder paints the whiteish
        // rounded fill instead. The background colour is still read below for the buttons.
        setOpaque(false);
        // paintBorder is overridden, so this border does no drawing; it still supplies the 1 px
        // insets used in layout.
        setBorder(BorderFactory.createLineBorder(ColourPalette.greyish, 1));

        JLabel expLbl = new JLabel();

        label.setIcon(new ImageIcon(TextRenderHelper.renderText(text, TextStyle.BUTTON_TEXT_GREY_10)));
        label.setFont(PanelFont.PC_12);

        setLayout(new GridBagLayout());
        con.gridwidth = 1;
        con.fill = GridBagConstraints.HORIZONTAL;
        con.anchor = GridBagConstraints.LINE_START;
        // weightx 1 gives all spare width to the caption column, while the button column below
        // gets 0.
        con.weightx = 1;
        con.weighty = 1;
        con.gridx = 0;
        con.gridy = 0;
        con.insets = new Insets(0, 10, 0, 5);
        add(label, con);

        // The description row exists only when a description is given; with null, the caption has
        // column 0 to itself.
        if (description != null) {
            expLbl.setIcon(new ImageIcon(TextRenderHelper.renderText(description, TextStyle.BUTTON_TEXT_REAL_GREY_10, true)));
            expLbl.setFont(PanelFont.PC_12);
            con.gridy = 1;
            add(expLbl, con);
        }

        buttonsPnl.setOpaque(false);
        for (AbstractButton button : buttons) {
            button.setFont(PanelFont.PC_12);
            button.setFocusable(false);
            button.setBackground(getBackground());
            // A single button is widened to triple or double width. With several buttons, each is
            // first styled as a middle segment, and the ends are corrected after the loop. With
            // zero buttons, an empty strip is still added.
            if (buttons.length == 1) {
                if (tripple) {
                    GuiUtils.setupTripleWidthButton(button);
                } else {
                    GuiUtils.setupDoubleWidthButton(button);
                }
            } else {
                GuiUtils.setSideConstant(button, CornerNames.MIDDLE);
                GuiUtils.setupButton(button);
            }

            buttonsPnl.add(button);
        }
        // Must run after the loop, which set every button to MIDDLE. For three buttons the result
        // is LEFT, MIDDLE, RIGHT.
        if (buttons.length > 1) {
            GuiUtils.setSideConstant(buttons[0], CornerNames.LEFT);
            GuiUtils.setSideConstant(buttons[buttons.length - 1], CornerNames.RIGHT);
        }
        con.fill = GridBagConstraints.HORIZONTAL;
        con.anchor = GridBagConstraints.LINE_END;
        con.insets = new Insets(10, 5, 10, 10);
        con.weightx = 0;
        con.weighty = 1;
        con.gridx = 1;
        con.gridy = 0;
        // gridheight 2 lets the strip span the caption and description rows; ipadx 40 widens the
        // strip's cell by 40 px beyond its minimum width.
        con.gridheight = 2;
        con.ipadx = 40;
        add(buttonsPnl, con);
    }

    /**
     * A custom paintBorder as this has rounded corners and may need to have the
     * edges cropped
     *
     * @param g Graphics
     */
    @Override
    protected void paintBorder(Graphics g) {
        // Works on a copy so the hints and clip set here do not leak into the caller's Graphics;
        // the copy is disposed at the end.
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.setRenderingHints(RendererHelper.AALIASON);
        g2d.setStroke(new BasicStroke(1.0f));
        g2d.setColor(ColourPalette.whiteish);
        // The fill is inset 1 px inside the outline drawn next, so the 10 px rounded outline stays
        // visible on top.
        g2d.fillRoundRect(1, 1, getWidth() - 2, getHeight() - 2, 10, 10);
        g2d.setColor(ColourPalette.greyish);
        g2d.drawRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 10, 10);

        // The side set is read from a client property set elsewhere; when it is null, only the
        // rounded shape is painted.
        EnumSet<Side> properties = (EnumSet<Side>) getClientProperty("guiutils.componentside");
        if (properties != null) {
            paintStraightSides(g2d, properties);
        }
        g2d.dispose();
    }

    /**
     * Used to paint when the panel is squared off at the edges
     *
     * @param g2d        Graphics2D
     * @param properties The Side properties corresponding to which way to square off
     */
    private void paintStraightSides(Graphics2D g2d, EnumSet<Side> properties) {
        // When the set holds both TOP and BOTTOM, no clip is applied and the square shape covers
        // the whole panel. Otherwise each side narrows the clip: TOP keeps the lower half (height
        // 40 keeps y 20 to 40), BOTTOM keeps the upper half, and any other Side clips to an empty
        // area.
        if (!properties.containsAll(EnumSet.of(Side.TOP, Side.BOTTOM))) {
            for (Object side : properties) {
                switch ((Side) side) {
                    case TOP:
                        g2d.clipRect(0, getHeight() / 2, getWidth(), 1 + getHeight() / 2);
                        break;
                    case BOTTOM:
                        g2d.clipRect(0, 0, 1 + getWidth(), 1 + getHeight() / 2);
                        break;
                    default:
                        g2d.clipRect(0, 0, 0, 0);
                        break;
                }
            }
        }
        // Within the clip, a square fill and outline are drawn over the rounded ones, so the
        // corners in the kept half become square.
        g2d.setColor(getBackground());
        g2d.fillRect(1, 1, getWidth() - 2, getHeight() - 2);
        g2d.setColor(ColourPalette.greyish);
        g2d.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
    }

    /**
     * Rerenders only the caption, in the constructor's style; the description icon is left
     * unchanged.
     */
    public void setLabelText(String text) {
        label.setIcon(new ImageIcon(TextRenderHelper.renderText(text, TextStyle.BUTTON_TEXT_GREY_10)));
    }
}
