package com.welvevia.util;

/**
 * Where a button sits in a group of buttons, which decides which of its corners are rounded.
 */
public enum CornerNames {
    TOP, BOTTOM, LEFT, RIGHT, MIDDLE, MIDDLE_OF_COLUMN, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
}
