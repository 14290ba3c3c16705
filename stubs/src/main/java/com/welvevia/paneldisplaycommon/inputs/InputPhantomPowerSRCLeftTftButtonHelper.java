// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.paneldisplaycommon.inputs;

import com.welvevia.adv.datatypes.InputDisplayState;
import com.welvevia.panel.Control;
import com.welvevia.panel.DeskControlId;
import com.welvevia.panel.Feature;

/**
 * The phantom power button of the input TFT that sits in button one (phantom power of the input,
 * or of its left source). Like the source buttons, it presses the input type control with the
 * value of its button type for input one or input two.
 */
public class InputPhantomPowerSRCLeftTftButtonHelper {

    /**
     * @return whether button one is a phantom power button
     */
    public boolean isDisplayed(InputDisplayState state) {
        return state.getButtonOneType() == InputDisplayState.ButtonTypes.PH_POWER
                || state.getButtonOneType() == InputDisplayState.ButtonTypes.PH_POWER_LEFT;
    }

    /**
     * @param useSelectedInput true for the value of the input in use, false for input one's
     */
    public DeskControlId getDeskControlId(InputDisplayState state, boolean useSelectedInput) {
        InputDisplayState.ButtonTypes type = state.getButtonOneType();
        int value = useSelectedInput && state.getInputSelected() ? type.getInputTwoVal() : type.getInputOneVal();
        return new DeskControlId(Feature.INPUT_FEATURE, Control.InputFeature.INPUT_TYPE, value);
    }
}
