/*
 * Connects the presets panel view to the workers that back up presets to an external directory,
 * scan that directory for backup files and restore them into a preset folder. User actions read
 * and update the shared PresetsPanelControllerState, and results reach the view as events whose
 * closure is usually the PresetsPanelViewState wrapping that state. Inner listener adapters
 * receive progress, completion and error callbacks from the workers and turn them into progress,
 * glass and error-dialog events. The constructor wires the tables and loads preferences; activate
 * registers for model events and runs the first search once; cleanup reverses the registrations.
 */
package com.welvevia.consolepc.presets;

import com.welvevia.consolepc.presets.controller.PreferencesController;
import com.welvevia.consolepc.presets.controller.backupFiles.AbstractBackupController;
import com.welvevia.consolepc.presets.controller.backupFiles.BackupControllerFactory;
import com.welvevia.consolepc.presets.controller.backupFiles.BackupControllerInterface;
import com.welvevia.consolepc.presets.controller.restoreFiles.AbstractRestoreBackupFilesController;
import com.welvevia.consolepc.presets.controller.restoreFiles.RestoreBackupFilesControllerFactory;
import com.welvevia.consolepc.presets.controller.restoreFiles.RestoreBackupFilesControllerInterface;
import com.welvevia.consolepc.presets.controller.searchFiles.SearchController;
import com.welvevia.consolepc.presets.controller.searchFiles.SearchControllerInterface;
import com.welvevia.consolepc.presets.model.PresetInSurfaceModel;
import com.welvevia.consolepc.presets.model.PresetsModel;
import com.welvevia.consolepc.presets.model.data.SearchModel;
import com.welvevia.consolepc.presets.view.IOverwriteFilesDialog;
import com.welvevia.consolepc.presets.view.OverwriteFilesDialog;
import com.welvevia.consolepc.presets.view.PresetInConflict;
import com.welvevia.panel.ParentFrameHolder;
import com.welvevia.panel.gui.filechooser.WelveviaFileChooser;
import com.welvevia.panel.gui.table.AutoWidthTable;
import com.welvevia.presets.bean.FolderEntity;
import com.welvevia.presets.bean.PresetEntity;
import com.welvevia.presets.model.AbstractPresetsModel;
import com.welvevia.presets.table.FoldersTableModel;
import com.welvevia.presets.table.PresetsTableModel;
import com.welvevia.util.StringUtils;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;
import com.welvevia.util.event.SwingEventNotifier;
import com.welvevia.util.table.TableUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.io.FilenameUtils;

/**
 * The Class PresetsPanelController.
 */
public class PresetsPanelController extends SwingEventNotifier implements
        PresetsPanelControllerInterface, CEventListener {

    /** The Constant SELECT_PRESETS_PATH_DIALOG_TITLE. */
    private static final String SELECT_PRESETS_PATH_DIALOG_TITLE = "Create new or select an existing path preset folder";

    /** The Constant SEARCHING_PRESETS_MESSAGE. */
    private static final String SEARCHING_PRESETS_MESSAGE = "Checking For Existing Presets ";

    /** The Constant DEFAULT_SELECTED_DIR. */
    private static final String DEFAULT_SELECTED_DIR = File.separator + "tmp";

    /**
     * The view; it also parents each overwrite dialog.
     */
    private PresetsPanelView presetsPanel;

    /**
     * Selection is mapped through TableUtils.convertRowsToModel before use because a row sorter is
     * enabled, so view rows can differ from model rows.
     */
    private AutoWidthTable foldersPresetsTable;
    /**
     * Shows the search controller's table model, so each completed search changes its contents.
     */
    private AutoWidthTable backedUpPresetsTable;

    /**
     * Runs backups and reports back through BackupControllerListenerAdapter.
     */
    private AbstractBackupController backupController;
    /**
     * Scans the selected directory for backup files and supplies both the backed-up table's model
     * and its list of current file names used for conflict checks.
     */
    private SearchController restoreController;
    private AbstractRestoreBackupFilesController processFilesToRestoreController;
    private PreferencesController preferencesController;

    private WelveviaFileChooser fileChooser;
    /**
     * Replaced by a new dialog on every conflict prompt.
     */
    private IOverwriteFilesDialog overwriteDialog;

    private AbstractPresetsModel presetsModel;
    private PresetInSurfaceModel presetInSurfaceModel;

    private FoldersTableModel foldersTableModel;
    private PresetsTableModel presetsTableModel;

    /**
     * Shared by the view states and read by the view through viewState, which wraps this same
     * instance.
     */
    private final PresetsPanelControllerState state = new PresetsPanelControllerState();
    private final PresetsPanelViewState viewState = new PresetsPanelViewState(state);
    /**
     * Only changeCurrentState switches between these two states, and backButtonAction acts only
     * while the presets state is current.
     */
    private final PresetsViewState viewFoldersState = new StateViewFolders(this);
    private final PresetsViewState viewPresetsState = new StateViewPresets(this);
    /**
     * Day, short month name, year and 24-hour time, used only in backup progress messages.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
    /**
     * Makes the search on activate happen once per controller, even if activate is called again.
     */
    private boolean isSearchOnActivateDone = false;
    /**
     * Only the first FOLDERS_UPDATED event restores the saved folder; later ones are ignored.
     */
    private boolean isHaveReceivedFolderInformation = false;
    /**
     * Read at construction but resolved only once folder data arrives, since getFolder needs the
     * model to be populated.
     */
    private String initialLoadedPreferencesForLastFolderId;

    /**
     * Instantiates a new presets panel controller.
     *
     * @param view
     */
    public PresetsPanelController(PresetsPanelView view,
            AbstractPresetsModel presetsModel, SearchModel searchModel) {
        this.presetsPanel = view;
        // The view receives this controller before it is registered for events and before its
        // tables are read.
        this.presetsPanel.setController(this);
        registerViewAsListener(view);
        this.presetsModel = presetsModel;
        this.presetInSurfaceModel = new PresetInSurfaceModel();

        this.foldersPresetsTable = this.presetsPanel.getFoldersPresetsTable();
        this.backedUpPresetsTable = this.presetsPanel.getBackedUpPresetsTable();
        // Each worker is given an adapter as its listener, so its callbacks run the private
        // helpers of this controller.
        this.backupController = BackupControllerFactory.createController(new BackupControllerListenerAdapter());
        this.restoreController = new SearchController(new RestoreControllerListenerAdapter(), searchModel);
        this.processFilesToRestoreController
                = RestoreBackupFilesControllerFactory.createController(new RestoreBackupFilesControllerListenerAdapter());
        this.preferencesController = new PreferencesController();
        this.foldersTableModel = new FoldersTableModel(this.presetsModel);
        this.presetsTableModel = new PresetsTableModel(this.presetsModel);
        // Tables are wired before setupScreens enters the first view state.
        setupTables();
        setupScreens();
        // Runs last so the button and path label events see the selected directory loaded from
        // preferences.
        setupInitDir();
    }

    /**
     * Setup tables.
     */
    private void setupTables() {
        // No model is set on this table here; only the backed-up table gets one below.
        foldersPresetsTable.setAutoCreateRowSorter(true);
        // Both tables get separate instances of the same adapter class, which tells the tables
        // apart by comparing the event source.
        foldersPresetsTable.getSelectionModel()
                .addListSelectionListener(new ListSelectionListenerAdapter());
        backedUpPresetsTable.setModel(this.restoreController.getTableModel());
        backedUpPresetsTable.setAutoCreateRowSorter(true);
        backedUpPresetsTable.getSelectionModel()
                .addListSelectionListener(new ListSelectionListenerAdapter());
    }

    /**
     * Setup screens.
     */
    private void setupScreens() {
        // A saved id is kept as a string; an empty value means no folder is restored later.
        initialLoadedPreferencesForLastFolderId = preferencesController.readLastSelectedFolder();
        changeCurrentState(viewFoldersState);
    }

    /**
     * Setup init dir.
     */
    private void setupInitDir() {
        // The directory is not checked for existence here; checkExternalDevice tests it at backup
        // time.
        File selectedDir = getDefaultDir();
        this.state.setSelectedDir(selectedDir);
        fireEventChanged(BACKUP_BUTTON_UPDATE, viewState, this);
        fireEventChanged(UPDATE_EXTERNAL_DEVICE_PATH_LABEL, viewState, this);
    }

    private File getDefaultDir() {
        // Falls back to the platform separator followed by tmp, giving /tmp on Unix-like systems
        // and \tmp on Windows.
        return new File(preferencesController.readPreferencesSelectedDir(DEFAULT_SELECTED_DIR));
    }

    /**
     * Register view as listener.
     *
     * @param view the view
     */
    private void registerViewAsListener(CEventListener view) {
        // Every fireEventChanged from this notifier reaches the view through this registration.
        addEDTListener(view);
    }

    @Override
    public void activate() {
        this.presetsModel.activate();
        this.presetInSurfaceModel.activate();
        // Registers for FOLDERS_UPDATED and PRESETS_SCREENS_STATE_UPDATED, which eventGenerated
        // handles.
        this.presetsModel.addEDTListener(this);
        this.presetInSurfaceModel.addEDTListener(this);
        this.backupController.activate();
        this.restoreController.activate();
        this.processFilesToRestoreController.activate();
        // Runs after the workers are activated because it starts a search through
        // restoreController.
        doInitialSearchIfNecessary();
    }

    @Override
    public void cleanup() {
        this.presetsModel.cleanup();
        this.presetInSurfaceModel.cleanup();
        this.presetsModel.removeListener(this);
        this.presetInSurfaceModel.removeListener(this);
        this.backupController.cleanup();
        this.restoreController.cleanup();
        this.processFilesToRestoreController.cleanup();
    }

    /**
     * Do initial search if necessary.
     */
    private void doInitialSearchIfNecessary() {
        // Later searches come only from a location change or from the end of a backup.
        if (!isSearchOnActivateDone) {
            doSearchRequest();
            isSearchOnActivateDone = true;
        }
    }

    /**
     * Do search request.
     */
    private void doSearchRequest() {
        // Searches whatever directory is current, including the default one when it does not
        // exist.
        this.restoreController.doSearchRequest(state.getSelectedDir());
    }

    /**
     * Change selection folders presets table.
     */
    public void changeSelectionFoldersPresetsTable() {
        // The current view state decides what a folders-table selection change means.
        this.state.getCurrentState().changedSelectionAction();
    }

    /**
     * Change selection backed up presets table.
     */
    public void changeSelectionBackedUpPresetsTable() {
        int[] convertedRows = TableUtils.convertRowsToModel(backedUpPresetsTable);
        // The result feeds the restore button state through the shared state.
        boolean validPresetsSelected = this.restoreController.isValidPresetsSelected(convertedRows);
        this.state.setValidPresetsSelected(validPresetsSelected);
    }

    @Override
    public void selectBackupLocationAction() {
        System.setProperty("java.util.prefs.syncInterval", "2000000");
        String dir = preferencesController.readPreferencesSelectedDir(DEFAULT_SELECTED_DIR);
        this.fileChooser = new WelveviaFileChooser(new File(dir));
        this.fileChooser.getCurrentDirectory().setWritable(true);
        this.fileChooser = new WelveviaFileChooser(new File(dir));
        // Only directories can be chosen, since the result becomes the backup location.
        this.fileChooser.setDialogTitle(SELECT_PRESETS_PATH_DIALOG_TITLE);
        this.fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        // The dialog is parented by the application's main frame, and its result decides which
        // path runs below.
        int result = fileChooser.showDialog(ParentFrameHolder.instance().getMainFrame(), "Select");
        if (result == JFileChooser.APPROVE_OPTION) {
            final File selectedDir = fileChooser.getSelectedFile();
            fireEventChanged(BACKUP_BUTTON_UPDATE, viewState, this);
            // Storing the directory, saving the preference and starting the search run on a new
            // thread; the path label and glass events fire only after the search request returns.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    state.setSelectedDir(selectedDir);
                    preferencesController.storePreferencesSelectedDir(selectedDir.getAbsolutePath());
                    doSearchRequest();
                    fireEventChanged(UPDATE_EXTERNAL_DEVICE_PATH_LABEL, viewState, PresetsPanelController.this);
                    fireEventChanged(REMOVE_GLASS, viewState, PresetsPanelController.this);
                }
            }).start();
        } else {
            // REMOVE_GLASS is fired on cancel as well, so the view is released on both paths.
            fireEventChanged(REMOVE_GLASS, viewState, this);
        }
    }

    private boolean askUserToOverwriteFilesInBackup(List<PresetInConflict> conflictFiles) {
        return showOverwriteFilesDialog(OverwriteFilesDialog.Mode.BACKUP, conflictFiles);
    }

    private boolean askUserToOverwriteFilesInRestore(List<PresetInConflict> conflictFiles) {
        return showOverwriteFilesDialog(OverwriteFilesDialog.Mode.RESTORE, conflictFiles);
    }

    private boolean showOverwriteFilesDialog(OverwriteFilesDialog.Mode mode,
            List<PresetInConflict> conflictFiles) {
        // A new dialog is built for each prompt; its answer is read from isOverwrite right after
        // showDialog returns.
        this.overwriteDialog = new OverwriteFilesDialog(presetsPanel);
        this.overwriteDialog.showDialog(mode, conflictFiles);
        return this.overwriteDialog.isOverwrite();
    }

    @Override
    public void backupAction() {
        // Only existence of the selected directory is tested; a null or missing directory ends in
        // the error dialog instead.
        if (checkExternalDevice()) {
            int[] convertedRows = TableUtils.convertRowsToModel(foldersPresetsTable);
            // With no selected rows the action does nothing.
            if (convertedRows.length > 0) {
                List<PresetEntity> presetEntityList = new ArrayList<>();
                for (int row : convertedRows) {
                    presetEntityList.add(getPresetsTableModel().getPresetInRow(row));
                }
                // Example: selecting presets A and B while the backed-up list already contains B
                // yields one conflict, so the user is asked before anything is written.
                List<PresetInConflict> conflictPresets = getConflictPresetsForBackup(presetEntityList);
                boolean userWantsToOverwrite = false;
                if (conflictPresets.size() > 0) {
                    userWantsToOverwrite = askUserToOverwriteFilesInBackup(conflictPresets);
                }
                // Backup starts when there is no conflict or the user agreed to overwrite;
                // declining cancels the whole batch, not just the conflicting presets.
                if (conflictPresets.size() == 0 || userWantsToOverwrite) {
                    fireEventChanged(SHOW_GLASS_BACKING_UP);
                    backupController.launchBackupPresets(presetEntityList,
                            state.getSelectedDir());
                }
            }
        } else {
            showErrorDialog("Location " + state.getSelectedDir().getAbsolutePath() + " cannot be read");
        }
    }

    private List<PresetInConflict> getConflictPresetsForBackup(List<PresetEntity> selectedPresets) {
        List<PresetInConflict> result = new ArrayList<>();
        List<String> existingPresetNamesInFileSystem = this.restoreController.getTableModel().getCurrentFilesNames();
        for (PresetEntity selectedPreset : selectedPresets) {
            // Matching is exact and case-sensitive, against the file names last loaded by the
            // search controller.
            if (existingPresetNamesInFileSystem.indexOf(selectedPreset.getLabel()) != -1) {
                result.add(new PresetInConflict(selectedPreset.getLabel(),
                        selectedPreset.getModifiedDate()));
            }
        }
        return result;
    }

    /**
     * Reacts to selection changes in the folders/presets table and in the
     * backed up presets table, updating the matching button state.
     */
    private class ListSelectionListenerAdapter implements ListSelectionListener {

        @Override
        public void valueChanged(ListSelectionEvent e) {
            // The source is compared by identity with each table's selection model.
            if (e.getSource() == foldersPresetsTable.getSelectionModel()) {
                changeSelectionFoldersPresetsTable();
                // The source passed here is the adapter instance, not the controller, unlike most
                // other events.
                fireEventChanged(BACKUP_BUTTON_UPDATE, viewState, this);
            } else if (e.getSource() == backedUpPresetsTable.getSelectionModel()) {
                changeSelectionBackedUpPresetsTable();
                fireEventChanged(RESTORE_BUTTON_UPDATE, viewState, this);
            }
        }
    }

    @Override
    public void restoreAction() {
        // Restored files go into the preset folder currently held in state.
        FolderEntity actualFolder = state.getSelectedPresetFolder();
        int[] convertedSelectedRows = TableUtils.convertRowsToModel(backedUpPresetsTable);
        if (convertedSelectedRows.length > 0) {
            List<File> selectedFiles = new ArrayList<>();
            // Only files the search model treats as valid are taken from the selected rows, so
            // this list may be shorter than the selection.
            selectedFiles.addAll(this.restoreController.getTableModel().getValidFilesInRows(convertedSelectedRows));
            // If no selected row holds a valid file, the list is empty, every check passes and
            // startRestoreProcess gets an empty list.
            boolean allFilesExist = checkAllFilesExist(selectedFiles);
            if (allFilesExist) {
                List<PresetInConflict> conflictFiles = getConflictPresetsForRestore(selectedFiles);
                boolean userWantsToOverwrite = false;
                if (conflictFiles.size() > 0) {
                    userWantsToOverwrite = askUserToOverwriteFilesInRestore(conflictFiles);
                }
                if (conflictFiles.size() == 0 || userWantsToOverwrite) {
                    // Restore starts when there is no conflict or the user agreed to overwrite;
                    // declining cancels the whole batch.
                    processFilesToRestoreController.startRestoreProcess(actualFolder.getId(), selectedFiles);
                }
            } else {
                showErrorDialog("Some file(s) in " + state.getSelectedDir().getAbsolutePath() + " cannot be read");
            }
        }
    }

    /**
     * Stops at the first missing file; an empty list yields true.
     */
    private boolean checkAllFilesExist(List<File> selectedFiles) {
        boolean result = true;
        for (File file : selectedFiles) {
            if (!file.exists()) {
                result = false;
                break;
            }
        }
        return result;
    }

    private List<PresetInConflict> getConflictPresetsForRestore(List<File> files) {
        List<PresetInConflict> result = new ArrayList<>();
        List<String> existingPresetNamesInFolder
                = presetsModel.getExistingPresetNamesInFolder(state.getSelectedPresetFolder().getId());
        for (File file : files) {
            // FilenameUtils.getBaseName strips the path and extension, so Show.bak becomes Show
            // and is compared with preset names in the target folder.
            String baseName = FilenameUtils.getBaseName(file.getName());
            if (existingPresetNamesInFolder.indexOf(baseName) != -1) {
                PresetInConflict presetInConflict = new PresetInConflict(baseName,
                        new Date(file.lastModified()));
                result.add(presetInConflict);
            }
        }
        return result;
    }

    @Override
    public void backButtonAction() {
        // In the folders view the back button has no effect.
        if (state.getCurrentState() == viewPresetsState) {
            this.state.getCurrentState().cancelAction();
        }
    }

    @Override
    public void setLastSelectedFolder(long selectedFolderId) {
        // Stored as a decimal string and parsed with Long.valueOf when read back at the next
        // construction.
        preferencesController.storeLastSelectedFolder(String.valueOf(selectedFolderId));
    }

    @Override
    public void clearLastSelectedFolder() {
        preferencesController.clearLastSelectedFolder();
    }

    /**
     * Check external device.
     *
     * @return true, if successful
     */
    private boolean checkExternalDevice() {
        boolean result = false;
        // Null or nonexistent gives false; readability is not tested.
        if (state.getSelectedDir() != null && state.getSelectedDir().exists()) {
            result = true;
        }
        return result;
    }

    @Override
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        if (eventType.equals(PresetsModel.FOLDERS_UPDATED)
                && !isHaveReceivedFolderInformation) {
            this.isHaveReceivedFolderInformation = true;
            checkPreferencesLastSelectedFolder();
        } else if(eventType.equals(PresetInSurfaceModel.PRESETS_SCREENS_STATE_UPDATED)) {
            // The closure must be a non-null Boolean, otherwise the cast or unboxing throws.
            boolean isSomeSurfacePresetsScreensInActive = (Boolean) closure;
            this.state.setSomeSurfacePresetsScreensInActive(isSomeSurfacePresetsScreensInActive);
            // Both buttons depend on this flag through isBackupButtonAllowed and
            // isRestoreButtonAllowed in the state.
            fireControllerEvent(BACKUP_BUTTON_UPDATE);
            fireControllerEvent(RESTORE_BUTTON_UPDATE);
        }
    }

    private void checkPreferencesLastSelectedFolder() {
        if (StringUtils.isNotEmpty(initialLoadedPreferencesForLastFolderId)) {
            // Long.valueOf throws NumberFormatException if the stored value is not a number.
            Long id = Long.valueOf(initialLoadedPreferencesForLastFolderId);
            FolderEntity folder = this.presetsModel.getFolder(id);
            // If the saved folder no longer exists the panel stays in the folders view.
            if (folder != null) {
                this.state.setSelectedPresetFolder(folder);
                changeCurrentState(viewPresetsState);
            }
        }
    }

    /**
     * Change current state.
     *
     * @param newState the new state
     */
    void changeCurrentState(PresetsViewState newState) {
        // The new state is stored before showAction runs, so showAction sees itself as current.
        this.state.setCurrentState(newState);
        state.getCurrentState().showAction();
    }

    /**
     * Fires a new event to the view
     *
     * @param event , the event to be fired
     */
    void fireControllerEvent(EventType event) {
        fireEventChanged(event, viewState, this);
    }

    /**
     * Package-level accessors used by the view state classes, which receive this controller at
     * construction.
     */
    AutoWidthTable getFoldersPresetsTable() {
        return foldersPresetsTable;
    }

    FoldersTableModel getFoldersTableModel() {
        return foldersTableModel;
    }

    PresetsTableModel getPresetsTableModel() {
        return presetsTableModel;
    }

    PresetsPanelControllerState getState() {
        return state;
    }

    PresetsViewState getViewFoldersState() {
        return viewFoldersState;
    }

    PresetsViewState getViewPresetsState() {
        return viewPresetsState;
    }


    private class BackupControllerListenerAdapter implements BackupControllerInterface.BackupControllerListener {
        @Override
        public void processingPreset(PresetEntity presetEntity, int percentageProcessed) {
            // The progress text combines the preset's label, description and formatted modified
            // date.
            updateProgress(percentageProcessed, getProgressMessage(presetEntity));
        }

        @Override
        public void backupProcessFinished() {
            clearGUI();
            // Searching again after a backup makes the new files appear in the backed-up table;
            // the error path below does the same because some files may have been written.
            doSearchRequest();
        }

        @Override
        public void backupProcessError(String errorMessage) {
            clearGUI();
            showErrorDialog(errorMessage);
            doSearchRequest();
        }
    }

    private class RestoreControllerListenerAdapter
            implements SearchControllerInterface.RestoreControllerListener {
        @Override
        public void updateSearchFilesProgress(int percentageProcessed, String message) {
            updateProgress(percentageProcessed, message);
        }

        @Override
        public void initFileSearch() {
            // The glass shows a fixed message while the directory is scanned.
            showGlass(SEARCHING_PRESETS_MESSAGE);
        }

        @Override
        public void endFileSearch() {
            removeGlass();
        }
    }

    private class RestoreBackupFilesControllerListenerAdapter
            implements RestoreBackupFilesControllerInterface.RestoreBackupFilesControllerListener {
        @Override
        public void updateRestoringFilesProgress(int percentageProcessed, File currentFile) {
            // Progress text is only the name of the file being restored.
            updateProgress(percentageProcessed, currentFile.getName());
        }

        @Override
        public void startRestoreProcess() {
            // Fired without a closure, unlike the progress events.
            fireEventChanged(SHOW_RESTORING);
        }

        @Override
        public void endRestoreProcess() {
            // Only the glass is removed here; progress values are reset only on the error path
            // through clearGUI.
            removeGlass();
        }

        @Override
        public void restoreProcessError(String messageError) {
            clearGUI();
            showErrorDialog(messageError);
        }
    }

    void showGlass(String message) {
        // The closure here is the message string, not viewState.
        fireEventChanged(SHOW_GLASS, message, this);
    }

    void removeGlass() {
        fireEventChanged(REMOVE_GLASS, null, this);
    }

    void updateProgress(int percentageProcessed, String message) {
        // State is updated before the event so the view reads the new values from viewState.
        this.state.setProgress(percentageProcessed);
        this.state.setProgressMessage(message);
        fireEventChanged(UPDATE_PROGRESS, this.viewState, this);
    }

    private void clearGUI() {
        clearProgress();
        removeGlass();
    }

    private void clearProgress() {
        // Resets progress to zero and the message to an empty string, then notifies the view.
        this.state.setProgress(0);
        this.state.setProgressMessage("");
        fireEventChanged(UPDATE_PROGRESS, this.viewState, this);
    }

    private String getProgressMessage(PresetEntity presetEntity) {
        return presetEntity.getLabel()
                + " "
                + presetEntity.getDescription()
                + " "
                + this.simpleDateFormat.format(presetEntity.getModifiedDate());
    }

    private void showErrorDialog(String errorMsg) {
        // The closure is the message text itself.
        fireEventChanged(SHOW_ERROR_MESSAGE_DIALOG, errorMsg, this);
    }

    public PresetsPanelView getPresetsPanel() {
        return presetsPanel;
    }
}
