/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.common.gui.glasspane;

import com.welvevia.panel.ParentFrameHolder;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/**
 * A compass popup on the glass pane that closes itself when the user presses the mouse outside it
 * (a press on its launch button is left to the button). popupOn and popupOff run as it opens and
 * closes; by default they select and deselect the launch button.
 */
public class AutoCloseCompassPopup extends CompassPointPopup implements AWTEventListener {

    protected AbstractButton launchButton;
    private boolean shown;

    public AutoCloseCompassPopup(Dimension innerDimension, PopUpParent parent, ArrowType arrowType) {
        this(innerDimension, parent, arrowType, 0d);
    }

    public AutoCloseCompassPopup(Dimension innerDimension, PopUpParent parent, ArrowType arrowType, double weight) {
        super(innerDimension, parent, arrowType, weight);
    }

    /**
     * The button that opens this popup; it is shown selected while the popup is open.
     */
    public void setLaunchButton(AbstractButton launchButton) {
        this.launchButton = launchButton;
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * Places the popup with its arrow on the parent's point and shows it on the glass pane.
     */
    public void showPopup() {
        if (popUpParent != null) {
            Point where = popUpParent.getPopUpLocationOnScreen();
            if (where != null) {
                where = new Point(where);
                translateForCompass(where);
                setLocation(where);
            }
        }
        WelveviaGlassPaneManager.instance().remove((Component) this);
        WelveviaGlassPaneManager.instance().add((Component) this);
        WelveviaGlassPaneManager.instance().showGlass();
        setVisible(true);
        if (!shown) {
            shown = true;
            Toolkit.getDefaultToolkit().addAWTEventListener(this, AWTEvent.MOUSE_EVENT_MASK);
            popupOn();
        }
        repaint();
    }

    /**
     * Closes the popup: takes it off the glass pane and, if showPopup had opened it, runs popupOff
     * (once: a popupOff that disposes again does not run it twice).
     */
    public void dispose() {
        boolean wasShown = shown;
        shown = false;
        Toolkit.getDefaultToolkit().removeAWTEventListener(this);
        setVisible(false);
        WelveviaGlassPaneManager.instance().remove((Component) this);
        if (wasShown) {
            popupOff();
        }
    }

    /**
     * Runs when the popup opens.
     */
    public void popupOn() {
        if (launchButton != null) {
            launchButton.setSelected(true);
        }
    }

    /**
     * Runs when the popup closes.
     */
    public void popupOff() {
        if (launchButton != null) {
            launchButton.setSelected(false);
        }
    }

    /**
     * Closes the popup on a mouse press outside it and outside its launch button.
     */
    public void eventDispatched(AWTEvent event) {
        if (!shown || event.getID() != MouseEvent.MOUSE_PRESSED || !(event instanceof MouseEvent)) {
            return;
        }
        MouseEvent me = (MouseEvent) event;
        Component source = me.getComponent();
        if (source == null || !source.isShowing()) {
            return;
        }
        if (SwingUtilities.isDescendingFrom(source, this)) {
            return;
        }
        JRootPane rootPane = getRootPane();
        if (rootPane == null) {
            return;
        }
        Point p = SwingUtilities.convertPoint(source, me.getPoint(), rootPane);
        Rectangle mine = SwingUtilities.convertRectangle(getParent(), getBounds(), rootPane);
        if (mine.contains(p) || isInButton(p)) {
            return;
        }
        // let the press finish before the popup goes
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                dispose();
            }
        });
    }

    /**
     * Whether p (root pane coordinates) is on the launch button.
     */
    protected boolean isInButton(Point p) {
        if (launchButton == null || !launchButton.isShowing() || launchButton.getRootPane() == null) {
            return false;
        }
        Rectangle r = SwingUtilities.convertRectangle(launchButton.getParent(), launchButton.getBounds(), launchButton.getRootPane());
        return r.contains(p);
    }

    /**
     * Moves p, the top left corner for a popup of width by height, so that the popup lies inside
     * the main frame.
     */
    public void translateForParent(Point p, int width, int height) {
        JFrame frame = ParentFrameHolder.instance().getMainFrame();
        if (frame == null) {
            return;
        }
        JRootPane rootPane = frame.getRootPane();
        int maxX = Math.max(0, rootPane.getWidth() - width);
        int maxY = Math.max(0, rootPane.getHeight() - height);
        p.x = Math.max(0, Math.min(p.x, maxX));
        p.y = Math.max(0, Math.min(p.y, maxY));
    }
}
