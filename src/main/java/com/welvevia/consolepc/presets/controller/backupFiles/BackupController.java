package com.welvevia.consolepc.presets.controller.backupFiles;

import com.welvevia.adv.datatypes.PresetBackupData;
import com.welvevia.consolepc.presets.exception.BackupGeneralException;
import com.welvevia.consolepc.presets.exception.BackupNoEnoughSpaceException;
import com.welvevia.consolepc.presets.exception.BackupNoOutputDirectoryAvailable;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.presets.bean.PresetEntity;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.SwingUtilities;

/**
 * Implementation of BackupController to process Presets in the Backup Process with all their elements
 *
 * @see AbstractBackupController
 */
class BackupController extends AbstractBackupController implements CEventListener {

    /**
     * Different messages for not expected errors, folders not available or no enough space
     */

    private static final String GENERIC_MESSAGE_ERROR = "The backup process could not be finished";

    private static final String OUTPUT_DIR_NOT_FOUND = "The selected destination doesn't exist";

    private static final String NO_ENOUGH_SPACE_FOUND = "Not Enough Space to Backup Preset(s)";

    private BackupControllerListener listener;

    private BackupDataModel backupDataModel;

    private BackupCommandController backupCommandController;

    private List<PresetEntity> listPresetsToBackup;

    private Set<PresetEntity> listProcessedPresets;

    private PresetEntity currentPreset;

    private int currentProcessingPreset;

    private boolean currentlyProcessing;

    private BackupFileManager backupFileManager;

    private PresetsBackupDialogInterface presetsBackupDialogInterface;

    /**
     * Base Controller constructor
     *
     * @param listener
     */

    public BackupController(BackupControllerListener listener) {
        // Fails at construction rather than later, when a callback runs on the EDT.
        if (listener == null) {
            throw new NullPointerException();
        }

        this.listener = listener;
        this.backupDataModel = new BackupDataModel();
        backupCommandController = new BackupCommandController();

        // Leaves the controller idle, with empty lists and the index at -1.
        clearPresetsProcessing();
    }

    @Override
    public void activate() {
        backupDataModel.activate();
        // Registers for data and error events. cleanup removes the registration again.
        backupDataModel.addWorkerListener(this);
    }

    /**
     * @see com.welvevia.util.Cleaner
     */
    @Override
    public void cleanup() {
        backupDataModel.cleanup();
        backupDataModel.removeListener(this);
    }

    /**
     * Launch the Backup Process
     *
     * @param listPresets Presets to process, different kind of presets and different banks
     * @param outputDir   Output directory where the Presets should be dumped
     */
    @Override
    public void launchBackupPresets(List<PresetEntity> listPresets, File outputDir) {
        // An empty list, or a launch while a backup is already running, is silently ignored.
        if (listPresets.size() > 0 && !currentlyProcessing) {
            startBackupProcess(listPresets, outputDir);
        }
    }

    /**
     * Initialize all the variables needed for the backup process
     *
     * @param listPresets Presets to process
     * @param outputDir   Output Directory where add the files
     */
    private void startBackupProcess(List<PresetEntity> listPresets, File outputDir) {
        // Set before anything else. Every exit path goes through clearPresetsProcessing, which
        // resets it.
        currentlyProcessing = true;

        listPresetsToBackup = listPresets;
        listProcessedPresets = new HashSet<PresetEntity>();
        currentProcessingPreset = 0;

        presetsBackupDialogInterface = new PresetsBackupDialog(outputDir.getAbsolutePath());

        backupFileManager = new BackupFileManager(outputDir.getAbsolutePath());
        // The space check runs before any command is sent. If it fails, nothing is requested from
        // the desk.
        try {
            // Checking if there's enough space to save the presets in the Selected Directory
            backupFileManager.checkEnoughSpaceToStorePresets(listPresets);
            // Now we processthem all
            processPresets();
        } catch (BackupGeneralException e) {
            processBackupException(e);
        }
    }

    /**
     * Method exposed to manage BackupGeneralExceptions
     *
     * @param e BackupGeneralException (WithDir or NoEnoughSpace)
     */
    void processBackupException(BackupGeneralException e) {
        WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error(e);
        // State is cleared before the error is posted, so a new launch is accepted by the time the
        // listener runs.
        clearPresetsProcessing();
        if (e instanceof BackupNoOutputDirectoryAvailable) {
            launchBackupProcessErrorInEDT(OUTPUT_DIR_NOT_FOUND);
        } else if (e instanceof BackupNoEnoughSpaceException) {
            launchBackupProcessErrorInEDT(NO_ENOUGH_SPACE_FOUND);
        } else {
            launchBackupProcessErrorInEDT(GENERIC_MESSAGE_ERROR);
        }
    }

    /**
     * We initialize the variables so clean the backup process!!
     */
    void clearPresetsProcessing() {
        currentlyProcessing = false;
        listPresetsToBackup = new ArrayList<PresetEntity>();
        listProcessedPresets = new HashSet<PresetEntity>();
        currentProcessingPreset = -1;
        backupFileManager = null;
    }

    /**
     * Take the first Preset from the List and request the backup of all the presets
     */
    private void processPresets() {
        // Only the first preset becomes current here, yet a single command requests every id.
        // Replies are matched to presets purely by their position in the list. The index
        // post-increments, so it now points at the next preset.
        currentPreset = listPresetsToBackup.get(currentProcessingPreset++);
        backupCommandController.sendBackupCommand(getListIds());
        launchProcessingEventInEDT(currentPreset, calculatePercentageProcessed());
    }

    /**
     * Return the preset ID's in an array of longs
     *
     * @return long[]
     */
    private long[] getListIds() {
        long[] listId = new long[listPresetsToBackup.size()];
        for (int i = 0; i < listPresetsToBackup.size(); i++) {
            // Ids are sent in list order, the same order in which replies are assigned to presets.
            listId[i] = listPresetsToBackup.get(i).getId();
        }
        return listId;
    }

    private boolean isPendingPresetsForProcess() {
        // The index counts presets already taken, so this is true while untaken entries remain.
        return currentProcessingPreset < listPresetsToBackup.size();
    }

    /**
     * Inform the listener that we're processing a new preset in the process
     *
     * @param presetEntity
     * @param percentageProcessed
     */
    private void launchProcessingEventInEDT(final PresetEntity presetEntity, final int percentageProcessed) {
        // The listener is always called on the EDT. The preset and percentage are captured now,
        // not when the callback runs.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                listener.processingPreset(presetEntity, percentageProcessed);
            }
        });
    }

    /**
     * Calculate the percentage processed to update the listener
     *
     * @return
     */
    private int calculatePercentageProcessed() {
        // Percentage of presets finished before the current one. With 4 presets, taking the second
        // gives index 2, and (2-1)/4 gives 25. The first preset reports 0 and the last reports 75,
        // never 100. Truncation applies: with 3 presets, the second reports 33.
        float processedFraction = (float) (currentProcessingPreset - 1) / (float) listPresetsToBackup.size();
        return (int) (processedFraction * 100);
    }

    /**
     * Inform the listener that the process has finished
     */
    private void launchBackupProcessFinishedInEDT() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                listener.backupProcessFinished();
            }
        });
    }

    /**
     * Inform the listener that we've got an error in the process
     *
     * @param messageError
     */
    private void launchBackupProcessErrorInEDT(final String messageError) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                listener.backupProcessError(messageError);
            }
        });
    }

    /**
     * This is what happens when we receive an ADVPresetBackupData or a ADVPresetError ADV Msg!!!
     *
     * @param eventType
     * @param event
     * @param eventSource
     * @see BackupDataModel
     */
    @Override
    public void eventGenerated(EventType eventType, Object event, Object eventSource) {
        if (eventType == BackupDataModel.BACKUP_DATA_EVENT) {
            PresetBackupData presetBackupData = (PresetBackupData) event;
            try {
                // Each data frame is written as the current preset's backup.
                backupFileManager.processPresetBackupData(currentPreset, presetBackupData);

                // The ACK is sent only after the write succeeded. A write failure aborts the
                // backup without an ACK.
                launchACKToMCSCommand(currentPreset);
                listProcessedPresets.add(currentPreset);

                if (isPendingPresetsForProcess()) {
                    // We process the next preset
                    currentPreset = listPresetsToBackup.get(currentProcessingPreset++);
                    launchProcessingEventInEDT(currentPreset, calculatePercentageProcessed());
                } else {
                    // We are in the last preset to process
                    backupFileManager.finishProcessing();
                    // Clearing all preset processing and their objects and their variables
                    clearPresetsProcessing();
                    launchBackupProcessFinishedInEDT();
                }
            } catch (BackupGeneralException e) {
                processBackupException(e);
            }
        } else if (eventType == BackupDataModel.BACKUP_ERROR_EVENT) {
            // Error frames outside a running backup are only logged.
            if (currentlyProcessing) {
                // We break the process
                clearPresetsProcessing();
                String messageError = (String) event;
                launchBackupProcessErrorInEDT(messageError);
            } else {
                WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error("Received ADVPresetErrorString but it was not expected");
            }
        }
    }

    /**
     * Launch the ACK MCS Preset Command, informing it that we got it correctly
     *
     * @param currentPreset - PrestEntity
     */
    private void launchACKToMCSCommand(PresetEntity currentPreset) {
        backupCommandController.sendACKToMCSCommand();
    }

    // region Setters for testing

    void setBackupDataModel(BackupDataModel backupDataModel) {
        // Replacing the data model must happen before activate, or the listener is registered on
        // the old instance.
        this.backupDataModel = backupDataModel;
    }

    void setBackupCommandController(BackupCommandController backupCommandController) {
        this.backupCommandController = backupCommandController;
    }

    // endregion

}
