/*
 * Enable/disable pair for CSCP fader override, whose selection follows
 * ExtControlFaderOverrideController.isDisabledByTouch: true selects the enable button and false
 * selects the disable button. activate and cleanup only add and remove this listener. They never
 * call activate or cleanup on the controller itself.
 */
package com.welvevia.consolepc.gui.enableDisableButtons;

import com.welvevia.consolepc.config.extControl.controller.ExtControlFaderOverrideController;
import com.welvevia.consolepc.gui.enableDisableButtons.behaviors.CSCPFaderOverrideDisableBehavior;
import com.welvevia.consolepc.gui.enableDisableButtons.behaviors.CSCPFaderOverrideEnableBehavior;
import com.welvevia.util.Cleaner;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

public class CSCPFaderOverrideButtonCombo extends EnableDisableButtonCombo implements CEventListener, Cleaner {

    private final transient ExtControlFaderOverrideController controller;

    /**
     * CSCP fader override enabled / disabled button combo; the default
     * selection follows the controller's disabled-by-touch state.
     */
    public CSCPFaderOverrideButtonCombo(final ExtControlFaderOverrideController controller) {
        this.controller = controller;
        setEnableBehavior(new CSCPFaderOverrideEnableBehavior());
        setDisableBehavior(new CSCPFaderOverrideDisableBehavior());
        // The initial selection is read once here, using the same mapping as updateScreen. Later
        // changes arrive only through CSCP_FADER_OVERRIDE_DATA_UPDATE events once activate has
        // registered the listener.
        setDefaultSelected((controller.isDisabledByTouch()) ? DefaultState.ENABLE : DefaultState.DISABLE);
        setButtonLabelText("CSCP Fader Override");
    }

    @Override
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        // Only this event type triggers a refresh. Anything else is ignored.
        if(eventType.equals(ExtControlFaderOverrideController.CSCP_FADER_OVERRIDE_DATA_UPDATE)) {
            updateScreen();
        }
    }

    private void updateScreen() {
        // The mapping matches the constructor: disabledByTouch true selects enable, and false
        // selects disable.
        boolean disabledByTouch = controller.isDisabledByTouch();
        setEnabledButtonSelected(disabledByTouch);
        setDisabledButtonSelected(!disabledByTouch);
    }

    @Override
    public void activate() {
        controller.addEDTListener(this);
    }

    @Override
    public void cleanup() {
        controller.removeListener(this);
    }
}
