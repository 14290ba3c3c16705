// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.paneldisplaycommon.inputs;

import com.welvevia.adv.datatypes.InputDisplayState;
import com.welvevia.panel.Control;
import com.welvevia.panel.DeskControlId;
import com.welvevia.panel.Feature;

/**
 * The phantom power button of the input TFT that sits in button two (phantom power of the right
 * source). Like the source buttons, it presses the input type control with the value of its
 * button type for input one or input two.
 */
public class InputPhantomPowerSRCRightTftButtonHelper {

    /**
     * @return whether button two is the right phantom power button
     */
    public boolean isDisplayed(InputDisplayState state) {
        return state.getButtonTwoType() == InputDisplayState.ButtonTypes.PH_POWER_RIGHT;
    }

    /**
     * @param useSelectedInput true for the value of the input in use, false for input one's
     */
    public DeskControlId getDeskControlId(InputDisplayState state, boolean useSelectedInput) {
        InputDisplayState.ButtonTypes type = state.getButtonTwoType();
        int value = useSelectedInput && state.getInputSelected() ? type.getInputTwoVal() : type.getInputOneVal();
        return new DeskControlId(Feature.INPUT_FEATURE, Control.InputFeature.INPUT_TYPE, value);
    }
}
