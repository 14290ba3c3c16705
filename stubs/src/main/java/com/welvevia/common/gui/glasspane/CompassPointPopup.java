/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.common.gui.glasspane;

import com.welvevia.panel.ParentFrameHolder;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A panel drawn as a speech bubble whose arrow points at its parent: a PopupBorder round an inner
 * area of a given size. The parent gives the point for the arrow tip.
 */
public class CompassPointPopup extends JPanel implements GlassPanePopup {

    protected PopUpParent popUpParent;
    private final PopupBorder popupBorder;
    private final Dimension innerDimension;

    /**
     * @param innerDimension the size of the area inside the border
     * @param parent         what the popup points at
     * @param arrowType      the side with the arrow
     * @param weight         where the arrow sits along that side, -1 to 1 (0 is the middle)
     */
    public CompassPointPopup(Dimension innerDimension, PopUpParent parent, ArrowType arrowType, double weight) {
        this.innerDimension = new Dimension(innerDimension);
        this.popUpParent = parent;
        this.popupBorder = new PopupBorder(arrowType, weight);
        setOpaque(false);
        setBorder(popupBorder);
        fitToInner();
    }

    private void fitToInner() {
        Insets insets = popupBorder.getBorderInsets(this);
        Dimension size = new Dimension(innerDimension.width + insets.left + insets.right,
                innerDimension.height + insets.top + insets.bottom);
        setSize(size);
        setPreferredSize(size);
    }

    /**
     * The size of the area inside the border, as given at construction.
     */
    public Dimension getInnerDimension() {
        return new Dimension(innerDimension);
    }

    public PopupBorder getPopUpBorder() {
        return popupBorder;
    }

    public void setParent(PopUpParent parent) {
        this.popUpParent = parent;
    }

    public PopUpParent getPopUpParent() {
        return popUpParent;
    }

    public void setShowShadow(boolean showShadow) {
        popupBorder.setShowShadow(showShadow);
        if (innerDimension.width > 0 || innerDimension.height > 0) {
            fitToInner();
        }
        repaint();
    }

    /**
     * Whether the bubble's body is filled with its colour or left see-through.
     */
    public void setOpaqueBorder(boolean opaque) {
        popupBorder.setOpaqueBody(opaque);
        repaint();
    }

    public void setStyle(PopupBorder.Style style) {
        popupBorder.setStyle(style);
        repaint();
    }

    /**
     * Moves p, the point the arrow is to touch, to where this popup's top left corner must go.
     */
    public void translateForCompass(Point p) {
        popupBorder.translateForCompass(p, this);
    }

    /**
     * Turns p from a screen point into the main frame's root pane coordinates, the coordinates in
     * which popups are placed. Does nothing before the main frame is known or shown.
     */
    public static void translateForBorder(Point p) {
        JFrame frame = ParentFrameHolder.instance().getMainFrame();
        if (frame != null && frame.isShowing()) {
            SwingUtilities.convertPointFromScreen(p, frame.getRootPane());
        }
    }
}
