/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.common.gui.glasspane;

import java.awt.Point;
import java.awt.event.ActionListener;

/**
 * What a popup points at: it gives the point for the popup's arrow, and hears the popup's actions.
 */
public interface PopUpParent extends ActionListener {

    /**
     * The point the arrow tip goes to, in the main frame's root pane coordinates.
     */
    Point getPopUpLocationOnScreen();
}
