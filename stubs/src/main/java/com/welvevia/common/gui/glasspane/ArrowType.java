/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.common.gui.glasspane;

/**
 * The side of a compass popup that carries the arrow pointing at its parent: NORTH (the popup hangs
 * below the point), SOUTH (above it) or WEST (to its right).
 */
public enum ArrowType {
    NORTH, SOUTH, WEST
}
