/*
 * Paints a fixed-width, transparent preview marker: a black frame with a one-pixel highlight, a
 * vertical gradient fill and a tip image, in green or red (conflict) colours. The tip is at the
 * bottom when drawn above a panel and at the top when drawn below it. The height comes from a
 * PathHeightManager, which must be set before sizeComponent or getComponentSize is called. A
 * caller sets conflict, above and fromPath and then calls dataReady. paintComponent reads conflict
 * and above on every repaint, and dataReady stacks a vertical text label of the source path's
 * fader label inside the panel.
 */
package com.welvevia.consolepc.fadersetup.view;

import com.welvevia.common.gui.TextRenderHelper;
import com.welvevia.common.gui.TextStyle;
import com.welvevia.consolepc.fadersetup.model.AbstractPathModel;
import com.welvevia.consolepc.fadersetup.model.PathModel;
import com.welvevia.util.ImageMgr;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This creates a preview panel, either in its normal
 * state (green) or a conflict state (red)
 *
 */
public class PreviewPanel extends JPanel
{
    public static final int LABEL_PADDING = 40;
    /**
     * Width in pixels used for preferred, minimum and maximum size; the side frame lines sit at
     * x=0 and x=width-1, so the fill between them is 27 pixels wide.
     */
    public static final int PREVIEW_PANEL_WIDTH = 29;

    private static final long serialVersionUID = 3525029563474160197L;

    private static final Color INNER_FRAME_COLOUR = Color.BLACK;
    /**
     * Normal (green) state: the highlight line colour and the gradient's top and bottom colours.
     */
    private static final Color HIGHLIGHT_LINE_PREVIEW_COLOUR = new Color(0x88C39B);
    private static final Color PREVIEW_FILL_BEGIN_COLOUR = new Color(0x73A583);
    private static final Color PREVIEW_FILL_END_COLOUR = new Color(0x4A7C5A);

    /**
     * Conflict (red) state: the same three roles as the green set.
     */
    private static final Color HIGHLIGHT_LINE_CONFLICT_COLOUR = new Color(0xDB8080);
    private static final Color CONFLICT_FILL_BEGIN_COLOUR = new Color(0xBA6D6D);
    private static final Color CONFLICT_FILL_END_COLOUR = new Color(0x904343);

    protected static final String IMAGE_PREPEND_PATH = "images/PCSCREENS/FADERSETUP/";

    /**
     * Loaded once when the class loads. The frame and fill sizes use the green images' heights in
     * both states, while the red tip is drawn at its own height, so each red/green pair needs
     * equal heights for the frame and the tip to meet.
     */
    private static final BufferedImage PREVIEW_TIP_GREEN_BOTTOM = ImageMgr.getBufferedImage(IMAGE_PREPEND_PATH + "PreviewTipGreenBottom.png");
    private static final BufferedImage PREVIEW_TIP_RED_BOTTOM = ImageMgr.getBufferedImage(IMAGE_PREPEND_PATH + "PreviewTipRedBottom.png");
    private static final BufferedImage PREVIEW_TIP_GREEN_TOP = ImageMgr.getBufferedImage(IMAGE_PREPEND_PATH + "PreviewTipGreenTop.png");
    private static final BufferedImage PREVIEW_TIP_RED_TOP = ImageMgr.getBufferedImage(IMAGE_PREPEND_PATH + "PreviewTipRedTop.png");


    public PreviewPanel()
    {
        // Non-opaque, so super.paintComponent leaves the background unfilled and only the painted
        // shapes and the label cover what is beneath; the Y-axis BoxLayout stacks the spacers and
        // label added by renderResourceLabel.
        setOpaque(false);
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }


    /**
     * Both flags default to true (red, tip at bottom) until the factory sets them from the preview
     * mode and placement.
     */
    private boolean conflict = true;
    private boolean above = true;
    private AbstractPathModel fromPath;

    /**
     * This is a service locator for the height that the previews
     * should be.
     */
    private PathHeightManager pathHeightManager;

    /**
     * this sizes the preview itself.
     */
    public void sizeComponent()
    {
        // Throws a NullPointerException if setPathHeightManager has not been called; pinning
        // preferred, minimum and maximum to the same size keeps size-honouring layouts from
        // stretching or shrinking the preview.
        int height = pathHeightManager.getPreviewHeight();

        setPreferredSize(new Dimension(PREVIEW_PANEL_WIDTH, height));
        setMinimumSize(new Dimension(PREVIEW_PANEL_WIDTH, height));
        setMaximumSize(new Dimension(PREVIEW_PANEL_WIDTH, height));
    }

    /**
     * This method knows about the preview sizing and returns the dimension
     *
     * @return an object containing the preview dimension.
     */
    public Dimension getComponentSize()
    {
        // Same size that sizeComponent applies, computed without changing the component.
        int height = pathHeightManager.getPreviewHeight();
        return new Dimension(PREVIEW_PANEL_WIDTH, height);
    }

    /**
     * This is the set method for the pathheight manager
     *
     * @param pathHeightManager
     */
    public void setPathHeightManager(PathHeightManager pathHeightManager)
    {
        this.pathHeightManager = pathHeightManager;
    }

    /**
     * This is the gettor for conflict so we can set or check if its in a conflict state.
     *
     * @return true if there is a conflict
     */
    public boolean isConflict()
    {
        return conflict;
    }

    /**
     * Sets the red/green state of the preview
     *
     * @param conflict the colour state (true = red, false = green)
     */
    public void setConflict(boolean conflict)
    {
        // The new colour state only shows on the next repaint, since this setter does not call
        // repaint.
        this.conflict = conflict;
    }

    public boolean isAbove()
    {
        return above;
    }

    public void setAbove(boolean above)
    {
        // Chooses between paintAbove and paintBelow on the next repaint.
        this.above = above;
    }

    public void setFromPath(AbstractPathModel fromPath)
    {
        this.fromPath = fromPath;
    }

    /* (non-Javadoc)
     * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
     */
    @Override
    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);

        Graphics2D g2 = (Graphics2D) g;

        // rendering hints
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                            RenderingHints.VALUE_ANTIALIAS_ON);

        // call the paint method for the vertical orientation
        if (above)
        {
            paintAbove(g2);
        }
        else
        {
            paintBelow(g2);
        }

    }

    /**
     * For a preview above the AbstractPathPanel intended for linking
     */
    private void paintAbove(Graphics2D g2)
    {
        // Frame is open at the bottom, where the tip image goes. With height 200 and a 10-pixel
        // tip, the side lines run from y=0 to 190 and the tip covers y=190 to 200.
        Line2D topLine = new Line2D.Double(0.0,
                                           0.0,
                                           getWidth(),
                                           0.0);

        Line2D leftLine = new Line2D.Double(0.0,
                                            0.0,
                                            0.0,
                                            getHeight() - PREVIEW_TIP_GREEN_BOTTOM.getHeight());
        Line2D rightLine = new Line2D.Double(getWidth() - 1,
                                             0.0,
                                             getWidth() - 1,
                                             getHeight() - PREVIEW_TIP_GREEN_BOTTOM.getHeight());
        // Sits one pixel inside the top and side frame lines, from x=1 to width-2.
        Line2D highlightLine = new Line2D.Double(1.0,
                                                 1.0,
                                                 getWidth() - 2,
                                                 1.0);
        g2.setPaint(INNER_FRAME_COLOUR);
        g2.draw(leftLine);
        g2.draw(topLine);
        g2.draw(rightLine);

        // size of fill rectangle should not overlap left/right lines
        int fillwidth = getSize().width - 2;
        // The extra 1 accounts for the fill starting at y=2; with height 200 and a 10-pixel tip
        // the fill is 189 high and spans y=2 to 191.
        int fillheight = getSize().height - (PREVIEW_TIP_GREEN_BOTTOM.getHeight() + 1);

        // render using different colour gradients depending on the state
        if (conflict)
        {
            g2.setPaint(HIGHLIGHT_LINE_CONFLICT_COLOUR);
            g2.draw(highlightLine);

            // The gradient runs from y=2 to the top of the tip; a non-cyclic GradientPaint uses
            // the end colour for any part of the rectangle below that point.
            GradientPaint gPaint = new GradientPaint(new Point(1, 2),
                                                     CONFLICT_FILL_BEGIN_COLOUR,
                                                     new Point(1, getHeight() - PREVIEW_TIP_GREEN_BOTTOM.getHeight()),
                                                     CONFLICT_FILL_END_COLOUR);
            g2.setPaint(gPaint);

            g2.fill(new Rectangle2D.Double(1.0,
                                           2.0,
                                           fillwidth,
                                           fillheight));

            // The tip is scaled to the full panel width at its own height and anchored to the
            // bottom edge.
            g2.drawImage(PREVIEW_TIP_RED_BOTTOM,
                         0,
                         getHeight() - PREVIEW_TIP_RED_BOTTOM.getHeight(),
                         getWidth(),
                         PREVIEW_TIP_RED_BOTTOM.getHeight(),
                         this);
        }
        else
        {
            g2.setPaint(HIGHLIGHT_LINE_PREVIEW_COLOUR);
            g2.draw(highlightLine);

            GradientPaint gPaint = new GradientPaint(new Point(1, 2),
                                                     PREVIEW_FILL_BEGIN_COLOUR,
                                                     new Point(1, getHeight() - PREVIEW_TIP_GREEN_BOTTOM.getHeight()),
                                                     PREVIEW_FILL_END_COLOUR);
            g2.setPaint(gPaint);

            g2.fill(new Rectangle2D.Double(1.0,
                                           2.0,
                                           fillwidth,
                                           fillheight));
            g2.drawImage(PREVIEW_TIP_GREEN_BOTTOM,
                         0,
                         getHeight() - PREVIEW_TIP_GREEN_BOTTOM.getHeight(),
                         getWidth(),
                         PREVIEW_TIP_GREEN_BOTTOM.getHeight(),
                         this);
        }

    }

    /**
     * For a preview below the AbstractPathPanel intended for linking
     */
    private void paintBelow(Graphics2D g2)
    {

        // Mirror of paintAbove: the frame is open at the top for the tip, and the bottom line sits
        // at height-1 so it stays inside the panel.
        Line2D bottomLine = new Line2D.Double(0.0,
                                              getHeight() - 1,
                                              getWidth(),
                                              getHeight() - 1);
        Line2D leftLine = new Line2D.Double(0.0,
                                            PREVIEW_TIP_GREEN_TOP.getHeight(),
                                            0.0,
                                            getHeight());

        Line2D rightLine = new Line2D.Double(getWidth() - 1,
                                             PREVIEW_TIP_GREEN_TOP.getHeight(),
                                             getWidth() - 1,
                                             getHeight());

        g2.setPaint(INNER_FRAME_COLOUR);
        g2.draw(leftLine);
        g2.draw(bottomLine);
        g2.draw(rightLine);

        // Chosen in either branch and applied after the tip is drawn. The fill starts at the tip's
        // height, so it does not overdraw the tip; with height 200 and a 10-pixel tip the gradient
        // spans y=10 to 199.
        GradientPaint gPaint;

        // render using different colour gradients depending on the state
        if (conflict)
        {
            gPaint = new GradientPaint(new Point(1, PREVIEW_TIP_RED_TOP.getHeight()),
                                       CONFLICT_FILL_BEGIN_COLOUR,
                                       new Point(1, getHeight() - 1),
                                       CONFLICT_FILL_END_COLOUR);

            g2.drawImage(PREVIEW_TIP_RED_TOP, 0, 0, getWidth(), PREVIEW_TIP_RED_TOP.getHeight(), this);
        }
        else
        {
            gPaint = new GradientPaint(new Point(1, PREVIEW_TIP_GREEN_TOP.getHeight()),
                                       PREVIEW_FILL_BEGIN_COLOUR,
                                       new Point(1, getHeight() - 1),
                                       PREVIEW_FILL_END_COLOUR);

            g2.drawImage(PREVIEW_TIP_GREEN_TOP, 0, 0, getWidth(), PREVIEW_TIP_GREEN_TOP.getHeight(), this);
        }

        g2.setPaint(gPaint);

        int fillwidth = getSize().width - 2;
        int fillheight = getSize().height - PREVIEW_TIP_GREEN_TOP.getHeight();
        g2.fill(new Rectangle2D.Double(1.0,
                                       PREVIEW_TIP_GREEN_TOP.getHeight(),
                                       fillwidth,
                                       fillheight));
    }

    public void dataReady()
    {
        // Only a PathModel carries a fader label; for any other model or a null fromPath the
        // panel's children are left unchanged. setFromPath must come first.
        if (fromPath instanceof PathModel) {
            renderResourceLabel();
        }
    }

    private void renderResourceLabel() {
        // The cast relies on the instanceof check in dataReady.
        PathModel pathModel = (PathModel) fromPath;
        JLabel resourceLabel = new JLabel();
        resourceLabel.setUI(new VerticalLabelUI(false));
        resourceLabel.setOpaque(false);

        String labelText = pathModel.getFaderLabel();
        // A null fader label still produces the spacers and an icon-less label, so the layout is
        // the same either way.
        if (labelText != null) {
            // The text is rendered to an image in a fixed style and shown as the label's icon
            // rather than as label text.
            Icon icon = new ImageIcon(TextRenderHelper.renderText(labelText, TextStyle.WHITE_TEXT_GRAY_ABOVE_12));
            resourceLabel.setIcon(icon);
        }

        // Clearing first means repeated dataReady calls replace the label instead of adding
        // another; the 20-pixel rigid areas pad it above and below.
        removeAll();
        add(Box.createRigidArea(new Dimension(1, 20)));
        add(resourceLabel);
        add(Box.createRigidArea(new Dimension(1, 20)));
        // Center alignment keeps the label centred across the 29-pixel column under the BoxLayout.
        resourceLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        resourceLabel.setAlignmentY(Component.CENTER_ALIGNMENT);
    }

}
