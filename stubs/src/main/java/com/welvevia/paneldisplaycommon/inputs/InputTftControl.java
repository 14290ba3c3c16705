// Replaces part of the console maker's library (the input TFT button controls); written from this
// project's callers.
package com.welvevia.paneldisplaycommon.inputs;

import com.welvevia.panel.Control;

/**
 * Controls of the input feature that the input TFT buttons press and that have no other control
 * of their own. The index of a desk control id of these gives the input (0 input one, 1 input
 * two) and, for phase reverse, the leg (left +0, right +2).
 */
public enum InputTftControl implements Control {
    /** Mid-side decoding of the input. */
    INPUT_MS,
    /** Phase reverse of one leg of the input. */
    INPUT_PHASE_REVERSE
}
