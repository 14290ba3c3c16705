package com.welvevia.consolepc.fadersetup.view;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLayeredPane;

/**
 * The layered pane of the fader setup page, shown in a scroll pane: while something is dragged
 * over it (or over its layers) past the visible edge, the view scrolls along.
 */
public class DragableLayerPane extends JLayeredPane {

    private static final long serialVersionUID = 1L;

    public DragableLayerPane() {
        setAutoscrolls(true);
        addMouseMotionListener(new MouseAdapter() {
            @Override
            public void mouseDragged(MouseEvent e) {
                scrollRectToVisible(new Rectangle(e.getX(), e.getY(), 1, 1));
            }
        });
    }
}
