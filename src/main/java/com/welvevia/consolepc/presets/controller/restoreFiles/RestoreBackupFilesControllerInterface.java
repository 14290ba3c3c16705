package com.welvevia.consolepc.presets.controller.restoreFiles;

import java.io.File;
import java.util.List;

/**
 * Interface used to interact with the restore Controller.
 */
public interface RestoreBackupFilesControllerInterface {

    /**
     * This will notify listeners what is the current status of the restore process.
     */
    public static interface RestoreBackupFilesControllerListener{

        /**
         * We notify to the listener that we are restoring the given file.
         *
         * @param percentageProcessed
         * @param processingFile
         */
        void updateRestoringFilesProgress(int percentageProcessed, File processingFile);

        /**
         * Notify when the restore process has started.
         */
        void startRestoreProcess();

        /**
         * Notify when the restore process has finished.
         */
        void endRestoreProcess();

        /**
         * @param errorMessage Message from MCS when Restore Process has failed.
         */
        void restoreProcessError(String errorMessage);
    }

    /**
     * This will start the process to restore all the given backup files in the FileList. This process is done
     * in a sequential fashion.
     *
     * @param folderId  Folder where we want to restore the files.
     * @param fileList  Given the files to process.
     */
    public abstract void startRestoreProcess(long folderId,List<File> fileList);

}
