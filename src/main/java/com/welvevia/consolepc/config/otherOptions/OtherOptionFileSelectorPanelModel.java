/*
 * Keeps the console-side view of one option type's files in step with the desk. Request methods
 * send desk commands through the console or memory distributor. Replies come back as
 * MemoryDeskCommandEvents once activate() has registered this model with both distributors.
 * processMemoryDeskCommandEvent hands each command to updateModel, which ignores other option
 * types, stores the current path, edit path or file list, and fires one of the public event types
 * to Swing listeners. The edit path set by openOptions, saveOptionsAS or a desk reply is what
 * saveOptions and saveOptionsAndLoadToDesk later send as a bare name, and cleanup() unregisters
 * from both distributors.
 */
package com.welvevia.consolepc.config.otherOptions;

import com.welvevia.adv.datatypes.MemoryDeskCmd;
import com.welvevia.adv.datatypes.OptionsFilePathCmd;
import com.welvevia.adv.datatypes.OptionsLoadSaveResponseCmd;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.MCRenameOptionFileCommand;
import com.welvevia.panel.comms.KLV.deskcommands.OptionsCmd;
import com.welvevia.panel.comms.KLV.deskcommands.OtherOptionCommandType;
import com.welvevia.panel.comms.KLV.deskcommands.RequestOptionFilePathCmd;
import com.welvevia.panel.comms.KLV.deskcommands.RequestType;
import com.welvevia.panel.comms.MemoryMsgDistributor;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.panel.event.DisplayEventListener;
import com.welvevia.panel.event.MemoryDeskCommandEvent;
import com.welvevia.panel.event.TemplateSelectionEvent;
import com.welvevia.panel.gui.exceptions.OtherOptionValidationFailureException;
import com.welvevia.panel.gui.options.OtherOption;
import com.welvevia.util.Cleaner;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;
import com.welvevia.util.event.SwingEventNotifier;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class OtherOptionFileSelectorPanelModel extends SwingEventNotifier
        implements Cleaner, DisplayEventListener {

    /**
     * Fired once a current-option reply has updated activeFilePath; listeners read the new value
     * with getActiveFilePath.
     */
    public static final EventType CURRENT_OPTIONS_UPDATE = new DefaultEventType();

    /**
     * Fired after a current-edit reply with a true status has set the edit path.
     */
    public static final EventType CURRENT_EDIT_OPTIONS_UPDATE = new DefaultEventType();

    /**
     * Fired after an all-options reply has replaced filePathList.
     */
    public static final EventType ALL_OPTIONS_UPDATE = new DefaultEventType();

    /**
     * Fired for a save-as failure; when it comes from a load/save response it carries the desk's
     * error message.
     */
    public static final EventType OPTIONS_SAVE_AS_ERROR_UPDATE = new DefaultEventType();

    /**
     * Fired for the other option-file failures, including a current-edit reply whose status is
     * false.
     */
    public static final EventType OPTIONS_ERROR_UPDATE = new DefaultEventType();

    /**
     * Fired with the pending file's bare name as payload, or null when the pending list is empty.
     */
    public static final EventType PENDING_OPTIONS_UPDATE = new DefaultEventType();


    /**
     * Supplies the option type used to filter replies and the data bytes written on save or load.
     */
    private final OtherOption otherOption;

    /**
     * Holds the last list received from an all-options or pending-file-name reply; it is null
     * until one arrives.
     */
    private List<String> filePathList;

    //the file path selected
    private String activeFilePath = "";

    /**
     * May hold a full path or a bare name, since saves pass it through getFileNameFromPath before
     * sending.
     */
    private String editingFilePath;



    /**
     * Acts only on OptionsFilePathCmd and OptionsLoadSaveResponseCmd whose option type equals this
     * model's, so models for other option types sharing the same distributors ignore each other's
     * replies.
     */
    private void updateModel(MemoryDeskCmd command) {
        RequestType memCommandType = command.getMemoryDeskCommandType();
        if (command instanceof OptionsFilePathCmd) {
            OptionsFilePathCmd optionsFilePathCmd = (OptionsFilePathCmd) command;

            if (otherOption.getOtherOptionType()
                    .equals(optionsFilePathCmd.getOptionType())) {

                switch (memCommandType) {
                    case CURRENT_OPTION_DATA:
                        // This local shadows the field; the field changes only through
                        // setActiveFilePath below.
                        String activeFilePath = optionsFilePathCmd.getCurrentPath();
                        // Strips the extension from the whole path, so "presets/a.opt" becomes
                        // "presets/a". A path whose file name has no dot is kept whole.
                        int index = activeFilePath.lastIndexOf(".");
                        if (index > activeFilePath.lastIndexOf('/')) {
                            activeFilePath = activeFilePath.substring(0, index);
                        }
                        setActiveFilePath(activeFilePath);
                        fireEventChanged(CURRENT_OPTIONS_UPDATE);
                        break;
                    case CURRENT_EDIT_OPTIONS_DATA:
                        if (optionsFilePathCmd.getStatus()) {
                            String editingFilePath = optionsFilePathCmd.getCurrentPath();
                            // Same extension rule as the current-path case: "cfg/b.opt" stores
                            // "cfg/b", while "b" has both dot and slash at -1 and is kept whole.
                            index = editingFilePath.lastIndexOf(".");
                            if (index > editingFilePath.lastIndexOf('/')) {
                                setFileBeingEditedPath(editingFilePath.substring(0, index));
                            } else {
                                setFileBeingEditedPath(editingFilePath);
                            }
                            fireEventChanged(CURRENT_EDIT_OPTIONS_UPDATE);
                        } else {
                            // A failed edit reply leaves editingFilePath as it was.
                            fireEventChanged(OPTIONS_ERROR_UPDATE);
                        }
                        break;
                    case ALL_OPTIONS_DATA:
                        filePathList = optionsFilePathCmd.getFileList();
                        fireEventChanged(ALL_OPTIONS_UPDATE);
                        break;
                    case OPTIONS_SAVE_AS_ERROR:
                        fireEventChanged(OPTIONS_SAVE_AS_ERROR_UPDATE);
                        break;
                    case OPTIONS_ERROR:
                        fireEventChanged(OPTIONS_ERROR_UPDATE);
                        break;
                    case PENDING_OPTIONS_FILE_NAME:
                        // Overwrites any list from an all-options reply, so getFilePathList and
                        // getFileNameList then return the pending list.
                        filePathList = optionsFilePathCmd.getFileList();
                        String filePath = null;
                        String fileName = null;
                        if (filePathList.size() != 0) {
                            // Only the first entry is reported, reduced to its bare name by
                            // getFileNameFromPath.
                            filePath = filePathList.get(0);
                            fileName = getFileNameFromPath(filePath);
                        }
                        fireEventChanged(PENDING_OPTIONS_UPDATE, fileName);
                        break;
                    default:
                        if (WelveviaLogger.getLogger(LoggingCategory.OPTIONS)
                                .isDebugEnabled()) {
                            WelveviaLogger.getLogger(LoggingCategory.OPTIONS).debug(
                                    "Unknown command " + memCommandType + " in " + otherOption
                                            .getOtherOptionType());
                        }
                        break;
                }
            }

        }

        // Checked separately from the block above, so a command of neither type falls through and
        // is ignored.
        if (command instanceof OptionsLoadSaveResponseCmd) {
            OptionsLoadSaveResponseCmd responseCmd = (OptionsLoadSaveResponseCmd) command;
            if (otherOption.getOtherOptionType().equals(responseCmd.getOptionType())) {
                switch (responseCmd.getResponseType()) {
                    case ERROR_LOADING_FILE:
                    case ERROR_SAVING_FILE:
                    case ERROR_DELETING_FILE:
                    case ERROR_OPENING_FILE:
                    case ERROR_RENAMING_FILE:
                        fireEventChanged(OPTIONS_ERROR_UPDATE,
                                         responseCmd.getErrorMessage());
                        break;
                    // Only a failed create goes to the save-as error event; the other failures
                    // share OPTIONS_ERROR_UPDATE.
                    case ERROR_CREATING_FILE:
                        fireEventChanged(OPTIONS_SAVE_AS_ERROR_UPDATE,
                                         responseCmd.getErrorMessage());
                        break;
                    // Any other response type fires no event.
                    default:
                        break;
                }
            }
        }
    }

    public OtherOptionFileSelectorPanelModel(OtherOption otherOption) {
        this.otherOption = otherOption;

    }

    /**
     * Sends the same request class as requestCurrentFilePath, but with true and through
     * MemoryMsgDistributor instead of ConsoleMsgDistributor.
     */
    public void requestFilePathList() throws IOException {
        MemoryMsgDistributor.getInstance()
                .sendDeskCommand(
                        new RequestOptionFilePathCmd(otherOption.getOtherOptionType(),
                                                     true));
    }

    public void requestCurrentFilePath() throws IOException {
        ConsoleMsgDistributor.getInstance()
                .sendDeskCommand(
                        new RequestOptionFilePathCmd(otherOption.getOtherOptionType(),
                                                     false));
    }

    /**
     * Used by load and save-and-load; it pulls the current model bytes from otherOption, so a
     * validation failure there stops the command before it is sent.
     */
    private void sendOptionsCmd(OtherOptionCommandType optionType, String filePath)
            throws IOException, OtherOptionValidationFailureException {
        ConsoleMsgDistributor.getInstance()
                .sendDeskCommand(
                        new OptionsCmd(optionType, otherOption.getOtherOptionType(),
                                       filePath,
                                       otherOption.getModelDataToWrite()));
    }

    public void openActiveOptions() throws IOException {
        sendOpenActiveOptionsCmd(OtherOptionCommandType.OPEN);
    }

    private void sendOpenActiveOptionsCmd(OtherOptionCommandType optionType)
            throws IOException {
        sendOpenOptionsCmd(optionType, "");
    }

    private void sendOpenOptionsCmd(OtherOptionCommandType optionType, String filePath)
            throws IOException {
        // The stream stays empty, so OPEN sends only the path, unlike sendOptionsCmd, which sends
        // the model's data.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(new byte[0]); //no extra bytes just a path
        ConsoleMsgDistributor.getInstance()
                .sendDeskCommand(
                        new OptionsCmd(optionType, otherOption.getOtherOptionType(),
                                       filePath, baos));
    }

    public void openOptions(String filePathToOpen) throws IOException {
        if (WelveviaLogger.getLogger(LoggingCategory.OPTIONS).isDebugEnabled()) {
            WelveviaLogger.getLogger(LoggingCategory.OPTIONS)
                    .debug("OPEN " + filePathToOpen);
        }
        // Recorded before sending, so a later save targets this file even before any edit reply
        // arrives.
        editingFilePath = filePathToOpen;
        sendOpenOptionsCmd(OtherOptionCommandType.OPEN, filePathToOpen);
    }

    public void deleteFile(String fileName) throws IOException {
        if (WelveviaLogger.getLogger(LoggingCategory.OPTIONS).isDebugEnabled()) {
            WelveviaLogger.getLogger(LoggingCategory.OPTIONS).debug("DELETE " + fileName);
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(new byte[0]); //no extra bytes just a path
        // Delete and rename go through the memory distributor, while open, load and save use the
        // console distributor.
        MemoryMsgDistributor.getInstance()
                .sendDeskCommand(
                        new OptionsCmd(OtherOptionCommandType.DELETE,
                                       otherOption.getOtherOptionType(), fileName,
                                       baos));
    }

    public void renameFile(String oldName, String newName) throws IOException {
        MCRenameOptionFileCommand cmd = new MCRenameOptionFileCommand(
                otherOption.getOtherOptionType(), oldName, newName, false);
        MemoryMsgDistributor.getInstance().sendDeskCommand(cmd);
        if (WelveviaLogger.getLogger(LoggingCategory.OPTIONS).isDebugEnabled()) {
            WelveviaLogger.getLogger(LoggingCategory.OPTIONS)
                    .debug("RENAME " + oldName + " to " + newName);
        }
    }

    /**
     * Changes the edit path first, so the save that follows writes under the new name.
     */
    public void saveOptionsAS(String fileName)
            throws IOException, OtherOptionValidationFailureException {
        editingFilePath = fileName;
        saveOptions();
    }

    public void saveOptions()
            throws IOException, OtherOptionValidationFailureException {
        // Sends only the bare name: "presets/a.opt" goes out as "a", and a null edit path sends
        // null.
        ConsoleMsgDistributor.getInstance()
                .sendDeskCommand(
                        new OptionsCmd(OtherOptionCommandType.SAVE,
                                       otherOption.getOtherOptionType(),
                                       getFileNameFromPath(editingFilePath),
                                       otherOption.getModelDataToWrite()));
    }

    public void loadOptions(String fileName)
            throws IOException, OtherOptionValidationFailureException {
        sendOptionsCmd(OtherOptionCommandType.LOAD, fileName);
    }

    public void saveOptionsAndLoadToDesk()
            throws IOException, OtherOptionValidationFailureException {
        // Uses the same bare-name reduction of the edit path as saveOptions.
        sendOptionsCmd(OtherOptionCommandType.SAVE_LOAD,
                       getFileNameFromPath(editingFilePath));
    }

    @Override
    public final void activate() {
        // Replies can arrive through either distributor, so the model listens on both until
        // cleanup.
        ConsoleMsgDistributor.getInstance().addListener(this);
        MemoryMsgDistributor.getInstance().addListener(this);

    }

    @Override
    public final void cleanup() {
        ConsoleMsgDistributor.getInstance().removeListener(this);
        MemoryMsgDistributor.getInstance().removeListener(this);
    }

    public void dataChange(AudioDisplayDataChangeEvent dataChange) {

    }

    /**
     * Calls updateModel with the command in the MemoryDeskCommandEvent
     *
     * @param event
     */
    @Override
    public void processMemoryDeskCommandEvent(MemoryDeskCommandEvent event) {
        updateModel(event.getMemoryDeskCmd());
    }

    public void processPostTemplateLoaded() {

    }

    public void createImageFile() {

    }

    public void debugListener() {

    }

    public void processTemplateSelectionEvent(TemplateSelectionEvent event) {

    }

    //todo move to Utils
    public String getFileNameFromPath(String filePath) {
        if (filePath == null) {
            return null;
        }
        // Drops the directory and the extension. For "presets/a.opt" the dot is at 9 and the slash
        // at 7, so substring(8, 9) gives "a". Because of the +1, a dot right after the slash is
        // kept: "presets/.opt" returns ".opt". With no slash, lastIndexOf returns -1 and the name
        // starts at 0.
        if (filePath.lastIndexOf('.') > filePath.lastIndexOf('/') + 1) {
            return filePath
                    .substring(filePath.lastIndexOf('/') + 1, filePath.lastIndexOf('.'));
        }
        return filePath.substring(filePath.lastIndexOf('/') + 1);
    }

    public List<String> getFilePathList() {
        return filePathList;
    }

    public List<String> getFileNameList() {
        // Needs a list to have arrived first, since filePathList starts null; entries containing
        // no dot anywhere are left out.
        List<String> fileNames = new ArrayList<String>();
        for (String filePath : filePathList) {
            if (filePath != null && filePath.contains(".")) {
                fileNames.add(getFileNameFromPath(filePath));
            }
        }
        return fileNames;
    }

    public String getFileBeingEditedPath() {
        return editingFilePath;
    }

    /**
     * Desk edit replies also call this, with the extension already stripped.
     */
    public void setFileBeingEditedPath(String fileBeingEditedPath) {
        editingFilePath = fileBeingEditedPath;
    }

    /**
     * updateModel calls this with the extension already stripped.
     */
    public void setActiveFilePath(String activeFilePath) {
        this.activeFilePath = activeFilePath;
    }

    public String getActiveFilePath() {
        return activeFilePath;
    }

}
