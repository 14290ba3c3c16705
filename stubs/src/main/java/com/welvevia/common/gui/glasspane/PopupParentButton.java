/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.common.gui.glasspane;

import com.welvevia.common.gui.StandardButton;

import java.awt.Point;
import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

/**
 * A button that opens (and, pressed again, closes) a compass popup pointing at it. It is the
 * popup's parent unless the popup has one already.
 */
public class PopupParentButton extends StandardButton implements PopUpParent {

    private final CompassPointPopup popup;

    public PopupParentButton(String text, CompassPointPopup popup) {
        super(text);
        this.popup = popup;
        if (popup.getPopUpParent() == null) {
            popup.setParent(this);
        }
        addActionListener(this);
    }

    /**
     * The button was pressed: opens the popup, or closes it if open.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() != this || !(popup instanceof AutoCloseCompassPopup)) {
            return;
        }
        AutoCloseCompassPopup autoClose = (AutoCloseCompassPopup) popup;
        if (autoClose.isShown()) {
            autoClose.dispose();
        } else {
            autoClose.showPopup();
        }
    }

    /**
     * The point of this button that the arrow touches: the middle of the right edge for a WEST
     * arrow, the middle of the top edge for SOUTH, the middle of the bottom edge for NORTH.
     */
    public Point getPopUpLocationOnScreen() {
        ArrowType arrow = popup.getPopUpBorder().getArrowType();
        Point p;
        if (arrow == ArrowType.WEST) {
            p = new Point(getWidth(), getHeight() / 2);
        } else if (arrow == ArrowType.SOUTH) {
            p = new Point(getWidth() / 2, 0);
        } else {
            p = new Point(getWidth() / 2, getHeight());
        }
        if (getRootPane() != null) {
            p = SwingUtilities.convertPoint(this, p, getRootPane());
        }
        return p;
    }
}
