// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.paneldisplaycommon.inputs;

import com.welvevia.adv.datatypes.InputDisplayState;
import com.welvevia.panel.DeskControlId;
import com.welvevia.panel.Feature;

/**
 * The control that the MS (mid-side) button of the input TFT presses: MS of the input in use.
 */
public class InputMSTftButtonHelper {

    public DeskControlId getDeskControlId(InputDisplayState state) {
        return new DeskControlId(Feature.INPUT_FEATURE, InputTftControl.INPUT_MS, state.getInputSelected() ? 1 : 0);
    }
}
