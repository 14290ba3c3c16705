/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui;

/**
 * A side of a component. GuiUtils puts the set of sides on which a component joins its neighbours
 * (and so is drawn square instead of rounded) in its client properties.
 */
public enum Side {
    TOP, BOTTOM, LEFT, RIGHT
}
