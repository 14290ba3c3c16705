/*
 * Mirrors the desk's global auto-fader settings for the options screen. getADVKeys subscribes to
 * the global auto-fader data, and dataChange copies its two flags and fires
 * AUTO_FADER_DATA_CHANGED. setAutoFadersOverRide sends a control press toward the desk. The local
 * flags change only when new data arrives, not when a press is sent.
 */
package com.welvevia.consolepc.config.otherOptions;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.GlobalAutoFaderData;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.panel.Control;
import com.welvevia.panel.DeskControlId;
import com.welvevia.panel.Feature;
import com.welvevia.panel.comms.KLV.deskcommands.OtherOptionType;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.panel.gui.exceptions.OtherOptionValidationFailureException;
import com.welvevia.panel.gui.options.OtherOption;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class OtherOptionsAutoFaderModel extends AbstractDisplayModel implements OtherOption {


    /**
     * Fired after both flags have been refreshed from desk data.
     */
    public static final EventType AUTO_FADER_DATA_CHANGED = new DefaultEventType();

    private boolean overridesAutoFaderControl;
    private boolean adjustsFadeInOrOutLevels;

    @Override
    public Set<ADVKey> getADVKeys() {
        HashSet<ADVKey> keys = new HashSet<ADVKey>();
        keys.add(new ADVKey(ADVBaseKey.ADVGlobalAutoFaderData));
        return keys;
    }

    @Override
    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        // The cast relies on the single subscribed key delivering GlobalAutoFaderData; a null
        // payload leaves both flags unchanged and fires nothing.
        GlobalAutoFaderData globalAutoFaderData = (GlobalAutoFaderData) dataChange.getData();

        if (globalAutoFaderData != null) {
            adjustsFadeInOrOutLevels = globalAutoFaderData.isAdjustsFadeInOrOutLevels();
            overridesAutoFaderControl = globalAutoFaderData.isOverridesAutoFaderControl();
            fireEventChanged(AUTO_FADER_DATA_CHANGED);
        }
    }


    @Override
    public ByteArrayOutputStream getModelDataToWrite()
            throws IOException, OtherOptionValidationFailureException {
        return null;
    }

    @Override
    public OtherOptionType getOtherOptionType() {
        return OtherOptionType.DEFAULT_SETTINGS;
    }

    @Override
    public boolean hasChanged() {
        // Always false, so this option never reports unsaved edits.
        return false;
    }

    /**
     * The flag picks which toggle is pressed rather than the value to set: true presses the
     * override toggle and false the fade-level toggle. The getters change only when the desk sends
     * back new data.
     */
    public void setAutoFadersOverRide(boolean autofadersOverRide) {
        sendAutoFaderState(autofadersOverRide);
    }
    private void sendAutoFaderState(boolean autofadersOverRide) {
        DeskControlId deskControlId;
        if (autofadersOverRide) {
            deskControlId = new DeskControlId(Feature.AUTO_FADER,
                                              Control.GlobalAutoFaderFeature.OVERRIDES_AUTOFADER_CONTROL_TOGGLE);
        } else {
            deskControlId = new DeskControlId(Feature.AUTO_FADER,
                                              Control.GlobalAutoFaderFeature.ADJUSTS_FADE_IN_OR_OUT_LEVELS_TOGGLE);
        }
        ConsoleMsgDistributor.getInstance().sendControlPressEvent(deskControlId, 0, 0, true);
    }

    public boolean isOverridesAutoFaderControl() {
        return overridesAutoFaderControl;
    }

    public boolean isAdjustsFadeInOrOutLevels() {
        return adjustsFadeInOrOutLevels;
    }
}
