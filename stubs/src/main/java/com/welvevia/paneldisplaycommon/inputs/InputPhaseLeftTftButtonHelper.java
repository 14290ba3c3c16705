// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.paneldisplaycommon.inputs;

import com.welvevia.adv.datatypes.InputDisplayState;
import com.welvevia.panel.DeskControlId;
import com.welvevia.panel.Feature;

/**
 * The control that the left phase reverse button of the input TFT presses: phase reverse of the
 * left leg of the input in use.
 */
public class InputPhaseLeftTftButtonHelper {

    public DeskControlId getDeskControlId(InputDisplayState state) {
        return new DeskControlId(Feature.INPUT_FEATURE, InputTftControl.INPUT_PHASE_REVERSE,
                0 + (state.getInputSelected() ? 1 : 0));
    }
}
