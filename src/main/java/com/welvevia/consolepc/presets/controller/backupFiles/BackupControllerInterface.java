package com.welvevia.consolepc.presets.controller.backupFiles;

import com.welvevia.presets.bean.PresetEntity;

import java.io.File;
import java.util.List;

/**
 * Interface to communicate between two layers the Backup processus of Presets
 */
public interface BackupControllerInterface {
    /**
     * Interface that the listeners have to implement to get info on the status of the Backup process
     */
    public interface BackupControllerListener {
        /**
         * Sent when a new preset begins to be processed
         *
         * @param preset
         * @param percentageOfPending
         */
        void processingPreset(PresetEntity preset, int percentageOfPending);

        /**
         * The backup process has finished
         */
        void backupProcessFinished();

        /**
         * There has been an error in the Backup Process
         *
         * @param errorMsg
         */
        void backupProcessError(String errorMsg);
    }

    /**
     * Send a list of Presets to the outputdir desired.
     *
     * @param listPresets List of PresetEntity
     * @param outputDir   File directory to dump the backup
     */
    void launchBackupPresets(List<PresetEntity> listPresets, File outputDir);
}
