/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.UINT64;

import java.io.IOException;

/**
 * Makes the commands on the presets (such as meter presets) that the console stores: create,
 * edit, update, load, delete, and the backup and restore of preset files.
 */
public final class PresetCommandFactory {

    private PresetCommandFactory() {
    }

    /**
     * A new preset in the folder, with its label, description and the flags of what it holds.
     */
    public static WriteableDeskCommand createNewPresetCommand(long folderId, String label, String description, UINT64 flags)
                throws IOException {
        return new GenericDeskCmd(DeskCommand.CommandID.PRESET_NEW, folderId, label, description, flags);
    }

    /**
     * Changes the label, description and flags of the preset.
     */
    public static WriteableDeskCommand createEditPresetCommand(long presetId, String label, String description, UINT64 flags) {
        return new GenericDeskCmd(DeskCommand.CommandID.PRESET_EDIT, presetId, label, description, flags);
    }

    /**
     * Stores the current settings in the preset.
     */
    public static WriteableDeskCommand createUpdatePresetCommand(long presetId) throws IOException {
        return new GenericDeskCmd(DeskCommand.CommandID.PRESET_UPDATE, presetId);
    }

    /**
     * Loads the preset.
     */
    public static WriteableDeskCommand createLoadPresetCommand(long presetId) {
        return new GenericDeskCmd(DeskCommand.CommandID.PRESET_LOAD, presetId);
    }

    public static WriteableDeskCommand createDeletePresetCommand(long presetId) {
        return new GenericDeskCmd(DeskCommand.CommandID.PRESET_DELETE, presetId);
    }

    /**
     * Asks for the presets with the given ids, to back them up; they come back one at a time.
     */
    public static WriteableDeskCommand createBackupPresetCommand(long[] presetIds) {
        return new GenericDeskCmd(DeskCommand.CommandID.PRESET_BACKUP, presetIds);
    }

    /**
     * Acknowledges one backed-up preset, so that the next one comes.
     */
    public static WriteableDeskCommand createBackupPresetACK() throws IOException {
        return new GenericDeskCmd(DeskCommand.CommandID.PRESET_BACKUP_ACK);
    }

    /**
     * Restores a backed-up preset into the folder, with its label and contents.
     */
    public static WriteableDeskCommand createRestorePresetCommand(long folderId, String label, byte[] contents) {
        return new GenericDeskCmd(DeskCommand.CommandID.PRESET_RESTORE, folderId, label, contents);
    }
}
