package com.welvevia.consolepc.Memory.showrestore;

import java.util.HashSet;
import java.util.Set;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVApolloBackRestoreError;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

/**
 * The console's answers to a show restore. The console reports on the backup/restore status key
 * after each show it has restored: a restore report with a message is an error
 * ({@link #RESTORE_ERROR_EVENT}, closure: the message); one without is the acknowledgement that
 * the show is done ({@link #RESTORE_ACK_EVENT}, closure: Boolean "still processing", false).
 * Backup reports are left to the backup model.
 */
public class ShowRestoreModel extends AbstractDisplayModel {

    public static final EventType RESTORE_ACK_EVENT = new DefaultEventType("RESTORE_ACK_EVENT");
    public static final EventType RESTORE_ERROR_EVENT = new DefaultEventType("RESTORE_ERROR_EVENT");

    private ADVKey statusKey;

    public ShowRestoreModel() {
    }

    @Override
    public Set<ADVKey> getADVKeys() {
        statusKey = new ADVKey(ADVBaseKey.ADVApolloShowBackupRestoreError);
        Set<ADVKey> keys = new HashSet<ADVKey>();
        keys.add(statusKey);
        return keys;
    }

    @Override
    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        if (statusKey == null || !statusKey.equals(dataChange.getEncKey())
                || !(dataChange.getData() instanceof ADVApolloBackRestoreError)) {
            return;
        }
        ADVApolloBackRestoreError report = (ADVApolloBackRestoreError) dataChange.getData();
        if (report.isBackup()) {
            return;
        }
        String message = report.getString();
        if (message != null && message.length() > 0) {
            fireEventChanged(RESTORE_ERROR_EVENT, message, this);
        } else {
            fireEventChanged(RESTORE_ACK_EVENT, Boolean.FALSE, this);
        }
    }
}
