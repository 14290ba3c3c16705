/*
 * Gives code outside the package a restore controller through the public abstract type, since the
 * concrete class is package-private.
 */
package com.welvevia.consolepc.presets.controller.restoreFiles;

public class RestoreBackupFilesControllerFactory {

    public static AbstractRestoreBackupFilesController createController(RestoreBackupFilesControllerInterface.RestoreBackupFilesControllerListener listener){
        return new RestoreBackupFilesController(listener);
    }
}
