package com.welvevia.consolepc.presets.controller.backupFiles;

/**
 * Factory to create Backup Controllers
 */
public class BackupControllerFactory {

    /**
     * Create a BackupController from the provided listener
     *
     * @param listener BackupControllerListener
     * @return BackupController
     */
    public static AbstractBackupController createController(BackupControllerInterface.BackupControllerListener listener) {
        // Always returns a BackupController. A null listener throws NullPointerException here.
        return new BackupController(listener);
    }
}
