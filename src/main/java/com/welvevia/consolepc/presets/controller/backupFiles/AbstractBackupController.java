package com.welvevia.consolepc.presets.controller.backupFiles;

import com.welvevia.util.Cleaner;

/**
 * Base abstract class for a Controller layer for backups of Preset Files
 */
public abstract class AbstractBackupController  implements BackupControllerInterface, Cleaner {
}
