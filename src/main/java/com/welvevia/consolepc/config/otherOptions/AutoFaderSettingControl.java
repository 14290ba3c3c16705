/*
 * Provides a two-button choice for what touching a fader does under AutoFader, and keeps the
 * buttons in step with a model. The outer panel stacks one InnerButtonPanel vertically and
 * forwards activate and cleanup to it, which forwards them to its OtherOptionsAutoFaderModel.
 * Pressing a button only sends a control-press event to the desk and changes no local state. The
 * selected button changes only when the model reports an event, so the display follows what the
 * model reports, not the click itself.
 */
package com.welvevia.consolepc.config.otherOptions;

import com.welvevia.consolepc.gui.enableDisableButtons.EnableDisableButtonCombo;
import com.welvevia.consolepc.gui.enableDisableButtons.behaviors.DisableBehavior;
import com.welvevia.consolepc.gui.enableDisableButtons.behaviors.EnableBehavior;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.panel.Control;
import com.welvevia.panel.DeskControlId;
import com.welvevia.panel.Feature;
import com.welvevia.util.Cleaner;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

class AutoFaderSettingControl extends JPanel implements Cleaner {


    private static final String LABEL_TEXT = "Touching a fader...";

    private static final String ADJUST_TEXT = "Adjusts fade in levels";
    private static final String OVERRIDE_TEXT = "Overrides AutoFader control";

    private final InnerButtonPanel innerButtonPanel = new InnerButtonPanel();


    AutoFaderSettingControl() {
        init();
    }


    private void init() {
        add(innerButtonPanel);
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }


    @Override
    public void activate() {
        innerButtonPanel.activate();
    }


    @Override
    public void cleanup() {
        innerButtonPanel.cleanup();
    }


    /**
     * Label, button texts and behaviours are set once in the constructor: the enabled button
     * stands for override and the disabled button for adjust.
     */
    class InnerButtonPanel extends EnableDisableButtonCombo implements CEventListener, Cleaner {


        private final OtherOptionsAutoFaderModel otherOptionsAutoFaderModel = new OtherOptionsAutoFaderModel();


        InnerButtonPanel() {
            setButtonLabelText(LABEL_TEXT);
            setDisabledButtonText(ADJUST_TEXT);
            setEnabledButtonText(OVERRIDE_TEXT);
            setAlignmentX(Component.LEFT_ALIGNMENT);
            // Only the enabled (override) button gets a fixed preferred size of 200 by 50.
            getEnabledButton().setPreferredSize(new Dimension(200,50));
            // These are two separate AdjustBehaviour instances; which command is sent depends on
            // whether the combo calls doDisable or doEnable, not on which instance it holds.
            setDisableBehavior(new AdjustBehaviour());
            setEnableBehavior(new AdjustBehaviour());
            // Without this registration eventGenerated would never run, and the buttons would keep
            // their initial selection.
            otherOptionsAutoFaderModel.addEDTListener(this);
        }



        @Override
        public void activate() {
            otherOptionsAutoFaderModel.activate();
        }


        @Override
        public void cleanup() {
            otherOptionsAutoFaderModel.cleanup();
        }


        @Override
        public void eventGenerated(EventType eventType, Object closure, Object source) {
            // Every event, whatever its type, re-reads both flags, so both buttons can end up
            // selected or both cleared if the model reports that combination.
            setEnabledButtonSelected(otherOptionsAutoFaderModel.isOverridesAutoFaderControl());
            setDisabledButtonSelected(otherOptionsAutoFaderModel.isAdjustsFadeInOrOutLevels());

        }

    }


    /**
     * Maps the combo's two callbacks to two separate desk toggles under the AUTO_FADER feature:
     * disable sends the adjust toggle and enable sends the override toggle.
     */
    private class AdjustBehaviour implements DisableBehavior, EnableBehavior {
        @Override
        public void doDisable() {
            ConsoleMsgDistributor.getInstance().sendControlPressEvent(
                    new DeskControlId(
                            Feature.AUTO_FADER,
                            Control.GlobalAutoFaderFeature.ADJUSTS_FADE_IN_OR_OUT_LEVELS_TOGGLE),
                    0, 0, true);
        }


        @Override
        public void doEnable() {
            ConsoleMsgDistributor.getInstance().sendControlPressEvent(
                    new DeskControlId(
                            Feature.AUTO_FADER,
                            Control.GlobalAutoFaderFeature.OVERRIDES_AUTOFADER_CONTROL_TOGGLE),
                    0, 0, true);
        }
    }

}
