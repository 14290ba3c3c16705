package com.welvevia.consolepc.presets.controller.backupFiles;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVUpdatableString;
import com.welvevia.adv.datatypes.PresetBackupData;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.StringUtils;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import java.util.HashSet;
import java.util.Set;

/**
 * Turns ADV backup-data and error frames into BACKUP_DATA_EVENT and BACKUP_ERROR_EVENT for its
 * listeners.
 */
class BackupDataModel extends AbstractDisplayModel {

    /**
     * Listeners compare event types by identity, so these exact instances must be used.
     */
    public static final EventType BACKUP_DATA_EVENT = new DefaultEventType();

    public static final EventType BACKUP_ERROR_EVENT = new DefaultEventType();


    private ADVKey presetBackupDataADVKey;
    private ADVKey presetErrorStringADVKey;

    /**
     * The key set this is interested in
     */
    private final Set<ADVKey> keys = new HashSet<ADVKey>();

    /**
     * Standard get method to return a set of ADVKeys that this model is interested.
     *
     * @return Returns keys.
     */
    @Override
    public Set<ADVKey> getADVKeys() {
        // The key fields are created only here. dataChange matches frames against them, so
        // getADVKeys must run before frames are handled.
        presetBackupDataADVKey = new ADVKey(ADVBaseKey.ADVPresetBackupData);
        presetErrorStringADVKey = new ADVKey(ADVBaseKey.ADVPresetErrorString);

        keys.add(presetBackupDataADVKey);
        keys.add(presetErrorStringADVKey);
        return keys;
    }

    /**
     * Receives and process different frames.
     *
     * @param dataChange The event received
     */
    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        if (dataChange.getEncKey().equals(presetBackupDataADVKey)) {
            // Fire all the PresetBackupData to the receiver
            PresetBackupData presetBackupData = (PresetBackupData) dataChange.getData();
            fireEventChanged(BACKUP_DATA_EVENT, presetBackupData, this);
        } else if (dataChange.getEncKey().equals(presetErrorStringADVKey)) {
            // Manage the error event occurred!!
            ADVUpdatableString errorMessage = (ADVUpdatableString)dataChange.getData();
            // Empty error strings are dropped and raise no event, so a running backup carries on.
            if (StringUtils.isNotEmpty(errorMessage.getString())) {
                fireEventChanged(BACKUP_ERROR_EVENT, errorMessage.getString(), this);

            }
        }
    }

}
