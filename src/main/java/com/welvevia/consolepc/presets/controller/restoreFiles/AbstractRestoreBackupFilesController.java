/*
 * Joins the restore controller contract with Cleaner so that a single type exposes both.
 */
package com.welvevia.consolepc.presets.controller.restoreFiles;

import com.welvevia.util.Cleaner;

public abstract class AbstractRestoreBackupFilesController implements RestoreBackupFilesControllerInterface, Cleaner {


}
