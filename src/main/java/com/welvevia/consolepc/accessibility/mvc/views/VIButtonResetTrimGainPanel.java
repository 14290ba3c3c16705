package com.welvevia.consolepc.accessibility.mvc.views;

import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.panel.DeskControlId;

/**
 * Base class for the VI panels that have a "RESET" button. A zero absolute value is sent to the Mcs,
 * then audio feedback is given to the VI user with the message supplied by the subclass.
 */
abstract class VIButtonResetTrimGainPanel extends VIAbstractButtonPanel {


    protected abstract String getMessage();

    @Override
    protected void sendControl(final DeskControlId deskControlId) {
        // EMPTY ids send nothing and give no audio feedback.
        if (deskControlId != DeskControlId.EMPTY) {
            int val_0_0= 0, mom = 0;
            ConsoleMsgDistributor.getInstance().sendShaftAbsoluteValueEvent(deskControlId, mom, val_0_0, val_0_0);
            // Feedback is forced so the same reset message is read again on repeated presses.
            VIAudioFeedbackNotifier.getInstance().reproduceMessage(getMessage(), true);
        }
    }
}
