/*
 * A two-position slide switch drawn as a recessed plate with a draggable thumb, reporting to one
 * listener when the user moves it from one end to the other. A press records the start point and
 * the committed position, and drags store only the horizontal offset from that point. On release
 * the thumb snaps to whichever end it passed a threshold towards, and the listener fires only if
 * the end changed. Painting derives everything from the clamped visible position, so the two plate
 * colours split at the thumb centre and both text images slide along with the thumb.
 */
package com.welvevia.consolepc.Memory.cue.view.common;

import com.welvevia.common.gui.TextRenderHelper;
import com.welvevia.common.gui.TextStyle;
import com.welvevia.util.TFTImageManager;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class StyleSwitchButton extends JPanel {

    /**
     * Top and bottom of the thumb's vertical gradient; drawThumb builds its brighter and darker
     * shades from these two.
     */
    static final Color BUTTON_TOP = new Color(0xdddddd);
    static final Color BUTTON_BOTTOM = new Color(0xcccccc);

    /**
     * Zero means the thumb is square, taking the panel's height as its width.
     */
    int thumbWidth = 0;

    /**
     * Committed left edge of the thumb: 0 at the left end, width minus thumb width at the right
     * end; isLeft only tests for 0.
     */
    int thumbX = 0;
    /**
     * Position at the last press, compared on release to decide whether the side changed.
     */
    int previousThumbX = 0;
    /**
     * Horizontal drag offset from the press point; reset to 0 on release so the thumb draws at its
     * committed position again.
     */
    int mouseX = 0;

    Point mousePressed = null;

    BufferedImage leftText;
    BufferedImage rightText;

    Color leftColor;
    Color rightColor;

    ActionListener actionListener;

    Image arrows = TFTImageManager.getBufferedImage("images/memories/SliderArrowLR.png");

    /**
     * Both labels are rendered to images once here, so the texts do not change afterwards.
     */
    public StyleSwitchButton(String leftText, Color leftColor, String rightText, Color rightColor) {
        this.leftText = TextRenderHelper.renderText(leftText, TextStyle.BUTTON_TEXT_WHITE_12);
        this.rightText = TextRenderHelper.renderText(rightText, TextStyle.BUTTON_TEXT_WHITE_12);

        this.leftColor = leftColor;
        this.rightColor = rightColor;

        addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent me) {
                mousePressed = me.getPoint();
                previousThumbX = thumbX;
            }

            @Override
            public void mouseReleased(MouseEvent me) {
                // The snap threshold is a quarter of the travel, measured from the current end.
                // With width 100 and a square 30-pixel thumb the travel is 70: from the left, a
                // drag past 17 pixels snaps right; from the right, the thumb must end below 52, a
                // drag of more than 18 pixels left, to snap back left.
                if (thumbX + mouseX > (getWidth() - getThumbWidth()) * (thumbX == 0 ? 1 : 3) / 4) {
                    thumbX = getWidth() - getThumbWidth();
                } else {
                    thumbX = 0;
                }

                mouseX = 0;

                // The listener is called only when the end changed, so a short drag that snaps
                // back fires nothing.
                if (thumbX != previousThumbX) {
                    actionListener.actionPerformed(new ActionEvent(this, 0, ""));
                }

                repaint();
            }

        });

        addMouseMotionListener(new MouseMotionAdapter() {

            @Override
            public void mouseDragged(MouseEvent me) {
                // Only the x difference from the press point is kept; getThumbX clamps it when
                // painting.
                mouseX = (int) (me.getPoint().getX() - mousePressed.getX());
                repaint();
            }
        });

    }

    /**
     * Holds a single listener, replacing any earlier one.
     */
    public void addActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public int getThumbWidth() {
        return thumbWidth == 0 ? this.getHeight() : thumbWidth;
    }

    public void setThumbWidth(int thumbWidth) {
        this.thumbWidth = thumbWidth;
    }

    private int getThumbX() {
        // Clamps the committed position plus the drag offset into 0 to width minus thumb width, so
        // the thumb never draws outside the track.
        int visibleThumbX = Math.min(Math.max(thumbX + mouseX, 0), getWidth() - getThumbWidth());
        return visibleThumbX;
    }

    public void setLeft() {
        thumbX = 0;
        repaint();
    }

    /**
     * Uses the current width, so the right end depends on the panel already having its size.
     */
    public void setRight() {
        thumbX = getWidth() - getThumbWidth();
        repaint();
    }

    /**
     * Delegates to setRight with the flag inverted, so setLeft(false) moves the thumb right.
     */
    public void setLeft(boolean really) {
        setRight(!really);
    }

    public void setRight(boolean really) {
        if (really) {
            setRight();
        } else {
            setLeft();
        }
    }

    public boolean isLeft() {
        return thumbX == 0;
    }

    /**
     * True for any thumbX other than 0.
     */
    public boolean isRight() {
        return !isLeft();
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);

        Graphics2D g2 = (Graphics2D) g;

        // x of the thumb centre, where the left colour ends and the right colour begins.
        int halfThumb = getThumbX() + getThumbWidth() / 2;

        // Both drawHole calls paint the whole panel; only the clip decides which colour shows on
        // each side.
        g2.setClip(0, 0, halfThumb, getHeight());
        drawHole(g2, leftColor);

        g2.setClip(halfThumb, 0, getWidth() - halfThumb, getHeight());
        drawHole(g2, rightColor);

        g2.setClip(0, 0, getWidth()-2, getHeight());

        // Centres the left text in the space left of the thumb when the thumb is at the right end.
        // With width 100, thumb 30 and text 20 wide, the thumb at 70 gives x = 70 - 45 = 25,
        // centring the text at 35 in the 0 to 70 gap. At the left end the text moves out of view
        // to the left.
        g2.drawImage(leftText,
            getThumbX() - (getWidth() - getThumbWidth() + leftText.getWidth()) / 2,
            (getHeight() - leftText.getHeight()) / 2,
            null);

        // Mirrors the left text: with the thumb at 0 its centre sits at (thumb width + width) / 2,
        // the middle of the space right of the thumb, and it slides out to the right as the thumb
        // moves right.
        g2.drawImage(rightText,
                getThumbX() + (getThumbWidth() + getWidth() - rightText.getWidth()) / 2,
                (getHeight() - rightText.getHeight()) / 2,
                null);

        // Drawn after the texts so the thumb covers any part of them it overlaps.
        drawThumb(g2, BUTTON_TOP, BUTTON_BOTTOM);

        g2.drawImage(arrows,
                getThumbX() + (getThumbWidth() - arrows.getWidth(null)) / 2,
                (getHeight() - arrows.getHeight(null)) / 2,
                null);
    }

    /**
     * Opacity 0.0 to 1.0 maps to alpha 0 to 255, truncated; 0.5 gives 127.
     */
    protected static Color getColourWithOpacity(Color color, double opacity) {
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), (int) (255d*opacity));
    }

    private void drawHole(Graphics2D g2, Color plate) {
        Color BG = new Color(0x00000000, true);  // transparent
        Color BL = new Color(0x40ffffff, true);  // bright edge
        Color PP = plate;                        // plate color
        // PL, PM and PD are one, two and three darker() steps from the plate colour.
        Color PL = PP.darker();                  // plate lighter
        Color PM = PL.darker();                  // plate mid
        Color PD = PM.darker();                  // plate darker
        Color CD = getColourWithOpacity(PD, 0.5);  // curve dark
        Color CL = getColourWithOpacity(PL, 0.5);  // curve light
        Color XX = null;                         // don't paint
        StyleNinePatch.draw(
            g2, 0, 0, getWidth(), getHeight(),
            new Color[][] {
                    { BG, CD, XX, PD, XX, CD, BG },
                    { CD, PM, XX, PM, XX, PD, CD },

                    { PM, PM, XX, PL, XX, PL, PM },
                    { XX, XX, XX, XX, XX, XX, XX },
                    { PM, PL, XX, PP, XX, PP, PL },

                    { XX, XX, XX, XX, XX, XX, XX },
                    { CL, PL, XX, PP, XX, PP, PL },
                    { BL, CL, XX, PL, XX, BL, BL },
                    { BG, BL, XX, BL, XX, BL, BG },
            }
        );
    }

    private void drawThumb(Graphics2D g2, Color top, Color bottom) {
        Color BG = new Color(0x00000000, true);  // transparent
        Color BD = new Color(0x80000000, true);  // dark border
        // Each paint is a vertical gradient from y 0 to the panel height; BK and BM use one and
        // two darker() steps, BR and BT one and two brighter() steps.
        Paint BB = new GradientPaint(new Point(0, 0), top, new Point(0, getHeight()), bottom);
        Paint BK = new GradientPaint(new Point(0, 0), top.darker(), new Point(0, getHeight()), bottom.darker());
        Paint BM = new GradientPaint(new Point(0, 0), top.darker().darker(), new Point(0, getHeight()), bottom.darker().darker());
        Paint BR = new GradientPaint(new Point(0, 0), top.brighter(), new Point(0, getHeight()), bottom.brighter());
        Paint BT = new GradientPaint(new Point(0, 0), top.brighter().brighter(), new Point(0, getHeight()), bottom.brighter().brighter());
        Color XX = null;                         // don't paint
        // Drawn at the clamped visible thumb position, one pixel shorter than the panel.
        StyleNinePatch.draw(
            g2, getThumbX(), 0, getThumbWidth(), getHeight()-1,
            new Paint[][] {
                    { BG, BD, BM, XX, BM, XX, BM, BD, BG },
                    { BD, BM, BR, XX, BT, XX, BR, BM, BD },
                    { BM, BR, BB, XX, BB, XX, BB, BR, BM },

                    { XX, XX, XX, XX, XX, XX, XX, XX, XX },
                    { BM, BB, BB, XX, BB, XX, BB, BB, BM },

                    { XX, XX, XX, XX, XX, XX, XX, XX, XX },
                    { BM, BK, BB, XX, BB, XX, BB, BK, BM },
                    { BD, BM, BK, XX, BB, XX, BK, BM, BD },
                    { BG, BD, BM, XX, BM, XX, BM, BD, BG },

            }
        );
    }
}
