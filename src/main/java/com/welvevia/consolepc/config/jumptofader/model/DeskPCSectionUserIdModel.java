/*
 * Caches the latest desk section user id ADV and fires DESK_SECTION_USER_ID_UPDATE to its
 * listeners each time a new one arrives. getADVKeys asks for that single ADV, and
 * getDeskUserIdData returns the cached value.
 */
package com.welvevia.consolepc.config.jumptofader.model;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.DeskPCSectionUserIdData;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import java.util.HashSet;
import java.util.Set;

public class DeskPCSectionUserIdModel extends AbstractDisplayModel {
    public static final EventType DESK_SECTION_USER_ID_UPDATE = new DefaultEventType();

    /**
     * Null until the first matching data arrives, or after clearDeskUserIdData, so
     * getDeskUserIdData can return null.
     */
    private DeskPCSectionUserIdData userData = null;


    @Override
    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        // The instanceof check ignores other data types and null data.
        if (dataChange.getData() instanceof DeskPCSectionUserIdData) {
            userData = (DeskPCSectionUserIdData) dataChange.getData();
            // The debug check keeps the message strings from being built when debug logging is
            // off.
            if (WelveviaLogger.isDebugEnabled(LoggingCategory.DESK_SECTION)) {
                WelveviaLogger.debug(LoggingCategory.DESK_SECTION, "User " + userData.getCurrentUserAreaId().getValue());
                WelveviaLogger.debug(LoggingCategory.DESK_SECTION, "Bools [" + userData.getValidUserIds() + "]");
            }
            // Fired only after userData is stored, so listeners that read it back get the new
            // value.
            fireEventChanged(DESK_SECTION_USER_ID_UPDATE);
        }

    }

    @Override
    public Set<ADVKey> getADVKeys() {
        Set<ADVKey> keys = new HashSet<ADVKey>();
        keys.add(new ADVKey(ADVBaseKey.ADVDeskPCSectionUserIdData));
        return keys;
    }

    public DeskPCSectionUserIdData getDeskUserIdData() {
        return userData;
    }

    public void clearDeskUserIdData() {
        userData = null;
    }
}
