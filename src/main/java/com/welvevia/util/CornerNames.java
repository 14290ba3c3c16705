package com.welvevia.util;

/**
 * Where a button sits in a group of buttons, which decides which of its corners are rounded. The
 * four corners come first: their ordinals are the positions of a fader section's panels (top
 * left, top right, bottom left, bottom right), by which the desk layout page finds their buttons.
 */
public enum CornerNames {
    TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, TOP, BOTTOM, LEFT, RIGHT, MIDDLE, MIDDLE_OF_COLUMN
}
