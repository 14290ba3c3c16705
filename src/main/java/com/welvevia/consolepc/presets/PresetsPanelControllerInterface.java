package com.welvevia.consolepc.presets;

import com.welvevia.util.Cleaner;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

/**
 * The Interface PresetsPanelControllerInterface.
 */
public interface PresetsPanelControllerInterface extends Cleaner{

    /** The show glass. */
    EventType SHOW_GLASS = new DefaultEventType();

    /** The remove glass. */
    EventType REMOVE_GLASS = new DefaultEventType();

    /** The update external device path label. */
    EventType UPDATE_EXTERNAL_DEVICE_PATH_LABEL = new DefaultEventType();

    /** The restore button update. */
    EventType RESTORE_BUTTON_UPDATE = new DefaultEventType();

    /** The backup button update. */
    EventType BACKUP_BUTTON_UPDATE = new DefaultEventType();

    /** The show error message dialog. */
    EventType SHOW_ERROR_MESSAGE_DIALOG = new DefaultEventType();

    /** The show glass backing up. */
    EventType SHOW_GLASS_BACKING_UP = new DefaultEventType();

    /** The show restoring. */
    EventType SHOW_RESTORING = new DefaultEventType();

    /** The toggle presets screen state. */
    EventType TOGGLE_PRESETS_SCREEN_STATE = new DefaultEventType();

    /** The update progress. */
    EventType UPDATE_PROGRESS = new DefaultEventType();

    /**
     * Select backup location action.
     */
    void selectBackupLocationAction();

    /**
     * Backup action.
     */
    void backupAction();

    /**
     * Restore action.
     *
     */
    void restoreAction();

    /**
     * Back button action.
     */
    void backButtonAction();

    /**
     * Sets the last selected folder.
     *
     * @param selectedFolderId the new last selected folder
     */
    void setLastSelectedFolder(long selectedFolderId);

    /**
     * Clear last selected folder.
     */
    void clearLastSelectedFolder();
}
