/*
 * Lays out a titled, round-framed strip of SplitPanel tiles in one row. The constructor keeps the
 * caller's list and sizes the strip from its length. genButtons must then be called to place the
 * tiles, and called again after the list changes, because tiles are copied into holderPanel only
 * there. The frame is a compound border: RoundEdgedBorder outside, and inside it
 * ShadowTitledBorder, which paints the title as a pre-rendered image.
 */
package com.welvevia.consolepc.config.otherOptions;

import com.welvevia.common.gui.TextRenderHelper;
import com.welvevia.common.gui.TextStyle;
import com.welvevia.panel.gui.PanelFont;
import com.welvevia.panel.gui.colours.ColourPalette;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;

public class ComponentThumbnailStrip extends JPanel {

    /**
     * Width in pixels reserved per tile when computing the preferred size.
     */
    private static final int FADER_BLOCK_GRAPHIC_WIDTH = 109;

    private final transient JPanel holderPanel = new JPanel();

    /**
     * The same list object passed to the constructor and returned by getList, so callers and this
     * strip share it.
     */
    private final transient ArrayList<SplitPanel> splitPanels;

    private final transient HashSet<ChangeListener> changeListeners = new HashSet<>();

    private final transient String title;

    public ComponentThumbnailStrip(ArrayList<SplitPanel> l, String title) {
        this.splitPanels = l;
        this.title = title;
        init();


    }

    private void init() {
        setLayout(new GridLayout());
        holderPanel.setBackground(ColourPalette.greyLightColour);
        LineBorder lineBorder = new RoundEdgedBorder();

        // The empty border's insets (30 top, 1 left, -2 bottom and right) set the spacing inside
        // the frame.
        TitledBorder titleBorder = new ShadowTitledBorder(BorderFactory.createEmptyBorder(30, 1, -2, -2), title);

        titleBorder.setTitleFont(PanelFont.PC_12_BOLD);
        titleBorder.setTitleColor(ColourPalette.HEADER);
        holderPanel.setBorder(BorderFactory.createCompoundBorder(lineBorder, titleBorder));

        setBackground(ColourPalette.PANEL_BLUE_BACKGROUND);
        setOpaque(false);
        // Preferred size is computed once here: for example 4 tiles give 4 × 109 = 436 pixels wide
        // by 500 high. Later changes to the list do not resize the strip.
        setPreferredSize(new Dimension(splitPanels.size() * FADER_BLOCK_GRAPHIC_WIDTH, 500));
    }


    public void genButtons() {
        // An empty list removes the holder, leaving the strip with no visible frame or title.
        if (splitPanels.isEmpty()) {
            remove(holderPanel);
        } else {
            // Clearing first stops tiles being added twice when genButtons runs repeatedly; the
            // grid is rebuilt with one column per tile.
            holderPanel.removeAll();
            holderPanel.setLayout(new GridLayout(1, splitPanels.size()));

            for (SplitPanel faderBlock : splitPanels) {
                holderPanel.add(faderBlock);
            }
            add(holderPanel);
        }
        validate();

    }

    public void addChangeListener(ChangeListener l) {
        changeListeners.add(l);
    }

    public void removeChangeListener(ChangeListener l) {
        changeListeners.remove(l);
    }

    public ArrayList<SplitPanel> getList() {
        return splitPanels;
    }


    /**
     * Replaces TitledBorder painting: super.paintBorder is not called, so only the rendered title
     * image appears.
     */
    class ShadowTitledBorder extends TitledBorder {


        public ShadowTitledBorder(Border border, String title) {
            super(border, title);
        }

        @Override
        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
            // Works on a copy of the Graphics so the hint change stays local; the copy is disposed
            // after drawing.
            Graphics2D g2 = ((Graphics2D) g.create());
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

            BufferedImage bi = TextRenderHelper.renderText(getTitle(), TextStyle.HEADING_TEXT_BLUE_13);
            // The image goes at a fixed offset of 10, 14 from the graphics origin, regardless of
            // the x and y arguments.
            g2.drawImage(bi, 10, 14, null);
            g2.dispose();
        }
    }


    /**
     * Draws a light halo and a thin grey rounded outline; the null colour given to LineBorder
     * plays no part because paintBorder is overridden.
     */
    class RoundEdgedBorder extends LineBorder {

        private static final int ARC = 10;


        public RoundEdgedBorder() {
            super(null);
        }

        public void paintBorder(Component c, Graphics g, int x, int y,
                                int width, int height) {
            Graphics2D g2 = ((Graphics2D) g);
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

            g2.setColor(new Color(170, 175, 180));
            g2.setStroke(new BasicStroke(5));

            g2.setColor(ColourPalette.LIGHT);
            // The halo is a 5-pixel light stroke drawn 2 pixels outside the bounds, so for a width
            // of 436 the rectangle is 440 wide.
            g2.drawRoundRect(x - 2, y - 2, width + 4, height + 4, ARC, ARC);
            g2.setStroke(new BasicStroke(1));
            g2.setColor(new Color(170, 175, 180));
            // Then a 1-pixel grey outline just inside, sized width - 1 by height - 1 so the right
            // and bottom edges stay within the component.
            g2.drawRoundRect(x, y, width - 1, height - 1, ARC, ARC);
        }

    }


}
