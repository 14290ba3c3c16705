package com.welvevia.consolepc.config.jumptofader.model;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.UserAndFaderData;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds the jump to fader data, listened to through a JumpToFaderListener
 */
public class JumpToFaderModel extends AbstractDisplayModel {

    public static final EventType JUMP_TO_FADER_UPDATE = new DefaultEventType();
    public static final EventType JUMP_TO_FADER_OFF = new DefaultEventType();

    /**
     * Static, so the data is shared by every JumpToFaderModel. Clearing it through one instance
     * clears it for all.
     */
    private static UserAndFaderData userAndFaderData = null;
    /**
     * Set on each arrival and cleared by getUserAndFaderData, so isFaderPressed is true only until
     * the data is next read.
     */
    private boolean FaderBeenPressed = false;

    /**
     * @param dataChange the UserAndFaderData ADV
     */
    public void dataChange(AudioDisplayDataChangeEvent dataChange) {

        //only interested in JumpToFaderData
        if (dataChange.getData() instanceof UserAndFaderData) {
            if (WelveviaLogger.isDebugEnabled(LoggingCategory.JUMP_TO_FADER)) {
                WelveviaLogger.debug(LoggingCategory.JUMP_TO_FADER, "received dataChange event");
            }
            userAndFaderData = (UserAndFaderData) dataChange.getData();
            FaderBeenPressed = true;
            fireEventChanged(JUMP_TO_FADER_UPDATE);
        }
    }

    /**
     * The ADVs this model listens to
     */
    public Set<ADVKey> getADVKeys() {
        Set<ADVKey> keys = new HashSet<ADVKey>();
        keys.add(new ADVKey(ADVBaseKey.ADVJumpToFaderData));
        return keys;
    }

    public UserAndFaderData getUserAndFaderData() {
        // Reading the data clears the pressed flag.
        FaderBeenPressed = false;
        return userAndFaderData;
    }

    public void clearUserAndFaderData() {
        userAndFaderData = null;
    }

    /**
     * Tells the listeners that jump to fader has been turned off,
     * so they reset their current selections.
     */
    public void setJumpToFaderOff() {
        fireEventChanged(JUMP_TO_FADER_OFF);
    }

    public boolean isDefaultData() {
        // Default only when all four numbers are 255 or more. For example, fader 255, layer 255,
        // section 255, sublayer 254 counts as real data. Null data is never default.
        if (userAndFaderData != null && userAndFaderData.getFaderNo().getValue() >= 255 && userAndFaderData.getLayerNo().getValue() >= 255
                && userAndFaderData.getSectionNo().getValue() >= 255 && userAndFaderData.getSubLayerNo().getValue() >= 255) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @return true if the data came from a fader press rather than a snapshot, false if there is no data
     */
    public boolean isPressEvent() {
        if (userAndFaderData != null) {
            // Snapshot data counts as not being a press.
            return !userAndFaderData.isSnapShotData().getValue();
        } else {
            return false;
        }
    }

    public boolean isFaderPressed() {
        return FaderBeenPressed;
    }
}
