package com.welvevia.consolepc.presets.controller.restoreFiles;

import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

/**
 * Controller that manages the Preset Restore Process when the user wants to restore a given number of files.
 */
class RestoreBackupFilesController extends AbstractRestoreBackupFilesController implements CEventListener {

    // Collaborator that is informed of the status of the restore process.
    private RestoreBackupFilesControllerListener listener;

    // Collaborator that is responsible by sending the restore file command.
    private RestoreBackupCommandController restoreBackupCommandController;

    // Collaborator that will generate an event when the MCS goes through the process of restore file.
    private ProcessFilesToRestoreModelInterface processFilesToRestoreModel;

    // List of files that we want to restore from.
    private List<File> listFilesToRestore;

    // File that we are processing now.
    private File currentFile;

    // Folder where we want to restore the their contents.
    private long currentFolderId;

    // Variable that holds how many files have been processed.
    private int currentProcessingFile;

    // Variable that holds if we are now processing some files.
    private boolean currentlyProcessing;


    /**
     * Constructor that holds the reference to the Listener.
     *
     * @param listener
     */
    public RestoreBackupFilesController(RestoreBackupFilesControllerListener listener){
        // The model and command controller built here can be replaced through the setters before
        // activate.
        this.listener = listener;

        this.processFilesToRestoreModel = new ProcessFilesToRestoreModel();
        this.restoreBackupCommandController = new RestoreBackupCommandController();
    }


    @Override
    public void activate() {
        processFilesToRestoreModel.activate();
        processFilesToRestoreModel.addWorkerListener(this);
    }

    @Override
    public void cleanup() {
        processFilesToRestoreModel.cleanup();
        processFilesToRestoreModel.removeListener(this);
    }

    /**
     * Here we manage the events that is generated in the back-end after sending a
     * Command to restore a file.
     *
     * @param eventType
     * @param closure
     * @param source
     */
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        // Events that arrive while no restore is running, or after an error has ended one, are
        // ignored.
        if(currentlyProcessing){
            if(eventType.equals(ProcessFilesToRestoreModelInterface.RESTORE_ACK_EVENT)){
                // The next file is sent only on an ack, so only one restore command is outstanding
                // at a time.
                if(isPendingFilesForProcess()){
                    processNextFileToRestore();
                }else{
                    // When we finish the Process we clear all the File Processing models.
                    clearFilesProcessing();
                    launchRestoreProcessFinishedInEDT();
                }
            }else if(eventType.equals(ProcessFilesToRestoreModelInterface.RESTORE_ERROR_EVENT)){
                // When the Query MCS goes wrong we set the model to initial state before to launch the event.
                clearFilesProcessing();
                // The error event must carry the message as a String.
                launchRestoreProcessErrorInEDT((String)closure);
            }
        }
    }

    /**
     * @return true if there are files left to process.
     */
    private boolean isPendingFilesForProcess(){
        // currentProcessingFile counts files already sent, so it is also the index of the next
        // file.
        return currentProcessingFile < listFilesToRestore.size();
    }


    /**
     * Starting point when we are asked to start the restoring process.
     *
     * @param currentFolderId Folder where we want to retrieve the contents.
     * @param listFilesToRestore  The list of files to be processed.
     */
    @Override
    public void startRestoreProcess(long currentFolderId, List<File> listFilesToRestore) {
        // Must be set before processNextFileToRestore, which does nothing otherwise. The list must
        // hold at least one file, since the first one is fetched without a check.
        currentlyProcessing = true;
        this.listFilesToRestore = listFilesToRestore;
        this.currentFolderId = currentFolderId;
        this.currentProcessingFile = 0;
        this.listener.startRestoreProcess();
        processNextFileToRestore();
    }

    /**
     * Utility method that sets to the initials states after processing a series of File.
     */
    void clearFilesProcessing(){
        currentlyProcessing = false;
        listFilesToRestore = new ArrayList<>();
        // -1 marks that no run is active; currentlyProcessing guards every use as an index.
        currentProcessingFile = -1;
    }

    /**
     * Gets the next file to retrieve from MCS and call to the Interface to notify that we want
     * to restore that path. This method is called in a sequential fashion when the MCS has completed
     * the previous request.
     */
    private void processNextFileToRestore(){
        if(currentlyProcessing){
            // Sends the file at index n and leaves the counter at n+1, e.g. the first call sends
            // index 0 and leaves 1.
            currentFile = listFilesToRestore.get(currentProcessingFile++);
            byte[] contents = getContentsFile(currentFile);
            if(contents == null){
                clearFilesProcessing();
                launchRestoreProcessErrorInEDT("Unable to read file " + currentFile.getName());
                return;
            }
            // The name sent is the file name without directory or extension.
            restoreBackupCommandController.sendRestoreCommand(currentFolderId,getFileName(currentFile),contents);
            launchProcessingFileEventInEDT(currentFile);
        }
    }

    /**
     * When the restore process has finished we notify the listener.
     */
    private void launchRestoreProcessFinishedInEDT(){
        // Listener calls are posted to the Swing event thread because acks and errors can arrive
        // on other threads.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                listener.endRestoreProcess();
            }
        });

    }

    /**
     * Notify the listener of the progress when a file is being restored.
     *
     * @param currentFile
     */
    private void launchProcessingFileEventInEDT(final File currentFile){
        final int percentageProcessed = calculatePercentageProcessed();
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                listener.updateRestoringFilesProgress(percentageProcessed,currentFile);
            }
        });
    }

    /**
     * Broadcast the error to the listener.
     *
     * @param messageError
     */
    private void launchRestoreProcessErrorInEDT(final String messageError){
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                listener.restoreProcessError(messageError);
            }
        });
    }

    private int calculatePercentageProcessed(){
        // Subtracts one because the counter already points past the file being sent. With 4 files,
        // the first gives (1-1)/4 = 0% and the last (4-1)/4 = 75%. 100% is never reported;
        // endRestoreProcess follows instead.
        float processedFraction = (float)(currentProcessingFile-1) / listFilesToRestore.size();

        return (int)(processedFraction * 100);
    }

    /**
     * A read failure is logged and null is returned in place of the contents.
     */
    private byte[] getContentsFile(File file){
        byte[] result = null;
        FileInputStream inputStream = null;
        try{
            inputStream = new FileInputStream(file);
            result = IOUtils.toByteArray(inputStream);
        }catch (IOException e){
            WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error(e);
        }finally {
            IOUtils.closeQuietly(inputStream);
        }

        return result;
    }

    private String getFileName(File file){
        // Drops the directory and extension, e.g. "Mic 1.WelveviaPathPreset" gives "Mic 1".
        return FilenameUtils.getBaseName(file.getName());
    }

    /**
     * Setter for dependency injection.
     *
     * @param restoreBackupCommandController
     */
    public void setRestoreBackupCommandController(RestoreBackupCommandController restoreBackupCommandController) {
        this.restoreBackupCommandController = restoreBackupCommandController;
    }

    /**
     * Setter for dependency injection.
     *
     * @param listener
     */
    public void setListener(RestoreBackupFilesControllerListener listener) {
        this.listener = listener;
    }

    /**
     * Setter for dependency injection.
     *
     * @param processFilesToRestoreModel
     */
    public void setProcessFilesToRestoreModel(ProcessFilesToRestoreModelInterface processFilesToRestoreModel) {
        this.processFilesToRestoreModel = processFilesToRestoreModel;
    }
}
