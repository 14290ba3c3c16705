/*
 * Turns the new-path dialog's choices into fader-assignment desk commands for the faders in the
 * current from selection. actionPerformed first runs the DialogManager's dialog behavior and then
 * routes by action command. A MAIN_, GROUP_, AUX_ or TRACK_ prefix plus an index selects a path
 * type and start index, while a channel format's short label selects a channel format.
 * remoteChannelSelected handles resources picked from a remote network. Every route sends nothing
 * when no faders are selected or the range check reports the selection as affected; otherwise it
 * registers this controller as the response status controller's Clearable before sending.
 */
package com.welvevia.consolepc.fadersetup.controller;

import com.welvevia.adv.datatypes.ADVPathKey;
import com.welvevia.adv.datatypes.NewChannelAux;
import com.welvevia.adv.datatypes.NewChannelGroup;
import com.welvevia.adv.datatypes.NewChannelMain;
import com.welvevia.adv.datatypes.NewChannelTrack;
import com.welvevia.adv.datatypes.remotenetwork.ADVRemoteNetworkPaths;
import com.welvevia.adv.datatypes.remotenetwork.RemoteBussID;
import com.welvevia.adv.datatypes.remotenetwork.RemoteFaderID;
import com.welvevia.adv.datatypes.remotenetwork.RemoteResourceId;
import com.welvevia.common.gui.glasspane.StandardDialog;
import com.welvevia.consolepc.fadersetup.SelectionState;
import com.welvevia.consolepc.fadersetup.model.FaderSelectionModel;
import com.welvevia.consolepc.fadersetup.model.NewChannelModel;
import com.welvevia.consolepc.fadersetup.model.PathKey;
import com.welvevia.consolepc.fadersetup.model.RemoteNetworksModel;
import com.welvevia.consolepc.fadersetup.view.CancelNewPathDialogBehavior;
import com.welvevia.consolepc.fadersetup.view.DialogManager;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.MCFaderAssignmentActionCommandFactory;
import com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand;
import com.welvevia.util.Cleaner;
import com.welvevia.util.DeskConstants;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewChannelController implements ActionListener, Clearable, Cleaner {

    /**
     * Prefixes recognised by actionPerformed. The full command must split on underscores into
     * exactly two parts, as in MAIN_3, for parseIndex to accept it.
     */
    public static final String MAIN_COMMAND_PREPEND  = "MAIN_";
    public static final String GROUP_COMMAND_PREPEND = "GROUP_";
    public static final String AUX_COMMAND_PREPEND   = "AUX_";
    public static final String TRACK_COMMAND_PREPEND = "TRACK_";


    /**
     * Supplies the group, main, aux and track lists and the mono resource count, and is switched
     * on and off by activate() and cleanup().
     */
    private NewChannelModel    newChannelModel;
    /**
     * Source of the from selections that every assign route converts into ADV path keys.
     */
    private FaderSelectionModel faderSelectionModel;

    /**
     * Used only by tidy() to return selection to the first pick.
     */
    private PathSelectionController pathSelectionController;

    /**
     * Read only in activate(), to copy its MCS flag into the new-channel model.
     */
    private FaderSetupController faderSetupController;


    /**
     * Each send is preceded by registering this controller here as the Clearable.
     */
    private FaderAssignmentResponseStatusController faderAssignmentResponseStatusController;

    /**
     * Gates every send: when isAffected() is true, the built command is dropped with a debug log.
     */
    private RangeCheckController rangeCheckController;

    /**
     * Receives the dialog passed to setNewPathDialog, so setCancelNewPathDialogBehavior must be
     * called before that setter.
     */
    private CancelNewPathDialogBehavior cancelNewPathDialogBehavior;

    /**
     * Its behavior runs at the start of actionPerformed and remoteChannelSelected, before any
     * command is built.
     */
    private DialogManager dialogManager;


    /**
     * Activated and cleaned up together with the new-channel model, and handed out through
     * getRemoteNetworksModel().
     */
    private RemoteNetworksModel remoteNetworksModel;


    public List<NewChannelGroup> getGroupData()  {
        return newChannelModel.getGroupData();
    }
    public List<NewChannelMain> getMainData() {
        return newChannelModel.getMainData();
    }
    public List<NewChannelAux> getAuxData() {
        return newChannelModel.getAuxData();
    }
    public List<NewChannelTrack> getTrackData() {
        return newChannelModel.getTrackData();
    }

    public int getMonoResourceCount() {
        return newChannelModel.getMonoResourceCount();
    }


    /**
     * Switch on all listeners
     */
    @Override
    public void activate() {
        // The MCS flag is copied before newChannelModel.activate(), so the model activates with
        // the current setting.
        newChannelModel.setUseMCS(faderSetupController.isUseMCS());
        newChannelModel.activate();
        remoteNetworksModel.activate();
    }

    /**
     * Switch off listeners
     */
    @Override
    public void cleanup() {
        newChannelModel.cleanup();
        remoteNetworksModel.cleanup();
    }



    /**
     * Called when the user presses a button. The action command is either a prefixed path type with an index
     * ("MAIN_", "GROUP_", "AUX_", "TRACK_") or the short label of a channel format.
     *
     * @param e the actionEvent details.
     */
    @Override
    public void actionPerformed(ActionEvent e) {

        // Runs before the command string is examined, so it happens even for commands that are
        // later rejected.
        dialogManager.performDialogBehavior();


        String actionString = e.getActionCommand();
        //Get the format if it is a Channel type path.
        DeskConstants.Format format = DeskConstants.Format.getFormatByShortLabel(actionString);

        // For example, MAIN_3 sends a MAIN path command with start index 3. MAIN_ or MAIN_x raises
        // NumberFormatException, which is logged as an error, and nothing is sent.
        if (actionString.startsWith(MAIN_COMMAND_PREPEND)) {
           try {
               assignMainPaths(parseIndex(actionString));
           } catch (NumberFormatException exc){
               if (WelveviaLogger.isErrorEnabled(LoggingCategory.FADER_SETUP)){
                WelveviaLogger.error(LoggingCategory.FADER_SETUP, "Unrecognized action command string : " + actionString);
               }
           }
        }
        else if (actionString.startsWith(GROUP_COMMAND_PREPEND)) {
            try {
               assignGroupPaths(parseIndex(actionString));
            } catch (NumberFormatException exc) {
                if (WelveviaLogger.isErrorEnabled(LoggingCategory.FADER_SETUP)){
                    WelveviaLogger.error(LoggingCategory.FADER_SETUP, "Unrecognized action command string : " + actionString);
                }
            }
        }
        else if (actionString.startsWith(AUX_COMMAND_PREPEND)) {
            try {
                assignAuxPaths(parseIndex(actionString));
            } catch (NumberFormatException exc){
                if (WelveviaLogger.isErrorEnabled(LoggingCategory.FADER_SETUP)){
                    WelveviaLogger.error(LoggingCategory.FADER_SETUP, "Unrecognized action command string : " + actionString);
                }
            }
        }
        else if (actionString.startsWith(TRACK_COMMAND_PREPEND)) {
            try {
                assignTrackPaths(parseIndex(actionString));
            } catch (NumberFormatException exc){
                if (WelveviaLogger.isErrorEnabled(LoggingCategory.FADER_SETUP)){
                    WelveviaLogger.error(LoggingCategory.FADER_SETUP, "Unrecognized action command string : " + actionString);
                }
            }
        }
        else if (format != DeskConstants.Format.NO_WIDTH) {
            assignChannelPaths(format);
        }
        else {
            if (WelveviaLogger.isWarnEnabled(LoggingCategory.FADER_SETUP)) {
                WelveviaLogger
                        .warn(LoggingCategory.FADER_SETUP, "Unrecognized Action sent to NewChannelController; Command was : " +
                                e.getActionCommand());
            }
        }
    }



    /**
     * Resets the selection state to the first selection.
     */
    @Override
    public void tidy() {
        if (WelveviaLogger.getLogger(LoggingCategory.FADER_SETUP).isDebugEnabled()){
            WelveviaLogger.getLogger(LoggingCategory.FADER_SETUP).debug("Do some tidying");
        }
        pathSelectionController.changeSelectionState(SelectionState.FIRST_SELECTION);
    }


    /**
     * Assigns new channel paths of the given format to the selected faders.
     *
     * @param pathFormat the channel format.
     */
    private void assignChannelPaths(DeskConstants.Format pathFormat) {
        assignPaths(pathFormat);
    }



    private void assignMainPaths(Integer startIndex){
        // Each typed wrapper only fixes the path type passed to the shared indexed overload.
        assignPaths(startIndex, DeskConstants.PathType.MAIN);
    }


    private void assignGroupPaths(Integer startIndex){
        assignPaths(startIndex, DeskConstants.PathType.GROUP);
    }


    private void assignAuxPaths(Integer startIndex){
        assignPaths(startIndex, DeskConstants.PathType.AUX);
    }


    private void assignTrackPaths(Integer startIndex){
        assignPaths(startIndex, DeskConstants.PathType.TRACK);
    }


    /**
     * @param pathFormat the channel format.
     */
    private void assignPaths(DeskConstants.Format pathFormat) {


        List<PathKey> fromSelections = faderSelectionModel.getFromSelections();
        // The selection is sorted into PathKey's natural order, so the channel command lists the
        // faders in that order. The indexed overload and remoteChannelSelected keep the model's
        // order. The sort acts on the list object returned by getFromSelections.
        Collections.sort(fromSelections);

        // With no selected faders, nothing is built or sent; only a warning is logged.
        if (fromSelections.size() != 0 ) {


            //Obtain list of ADV paths to assign.
            List<ADVPathKey> advFromList = new ArrayList<ADVPathKey>();
            for (PathKey key : fromSelections) {
                advFromList.add(key.getADVPathKey());
            }

            WriteableDeskCommand command = null;
            try {

                // Channel paths always use the CHANNEL type and pass the format's id in the slot
                // where the indexed overload passes its start index.
                command =
                        MCFaderAssignmentActionCommandFactory.createChannelCommand(advFromList, DeskConstants.PathType.CHANNEL, pathFormat.getId());
                // The range check follows command creation, so an IOException from the factory is
                // logged even when the range is affected.
                if (!rangeCheckController.isAffected()){
                    faderAssignmentResponseStatusController.setClearable(this);
                    ConsoleMsgDistributor.getInstance().sendDeskCommand(command);
                }
                else {
                    WelveviaLogger.getLogger(LoggingCategory.FADER_SETUP).debug("Selection range has been affected by MCS update");
                }
            } catch (IOException ex) {
                if (WelveviaLogger.isErrorEnabled(LoggingCategory.COMMUNICATIONS)) {
                    WelveviaLogger.error(LoggingCategory.COMMUNICATIONS, "IOException while sending MCFaderAssignmentActionCommand : " + ex
                            .getMessage());
                }
            }
        }
        else  {
            if (WelveviaLogger.isWarnEnabled(LoggingCategory.FADER_SETUP)) {
                WelveviaLogger.warn(LoggingCategory.FADER_SETUP, "New path called without valid fromPath selection - aborting");
            }
        }
    }

    /**
     * Sends the path assignment command for the given path type.
     *
     * @param startIndex the index of the first resource to use.
     * @param pathType the type of path to assign.
     */
    private void assignPaths(Integer startIndex, DeskConstants.PathType pathType) {

        // Unlike the format overload, the selection is used in the model's order without sorting.
        List<PathKey> fromSelections = faderSelectionModel.getFromSelections();
        if (fromSelections.size() != 0 ) {
            //Obtain list of ADV paths to assign.
            List<ADVPathKey> advFromList = new ArrayList<ADVPathKey>();
            for (PathKey key : fromSelections) {
                advFromList.add(key.getADVPathKey());
            }

            WriteableDeskCommand command = null;
            try {
                // For example, GROUP_2 arrives here as start index 2 with type GROUP.
                command =
                        MCFaderAssignmentActionCommandFactory.createChannelCommand(advFromList, pathType, startIndex);
                if (!rangeCheckController.isAffected()){
                    faderAssignmentResponseStatusController.setClearable(this);
                    ConsoleMsgDistributor.getInstance().sendDeskCommand(command);
                }
                else {
                    WelveviaLogger.getLogger(LoggingCategory.FADER_SETUP).debug("Selection range has been affected by MCS update");
                }
            } catch (IOException ex) {
                if (WelveviaLogger.isErrorEnabled(LoggingCategory.COMMUNICATIONS)) {
                    WelveviaLogger.error(LoggingCategory.COMMUNICATIONS, "IOException while sending MCFaderAssignmentActionCommand : " + ex
                            .getMessage());
                }
            }
        }
        else  {
            if (WelveviaLogger.isWarnEnabled(LoggingCategory.FADER_SETUP)) {
                WelveviaLogger.warn(LoggingCategory.FADER_SETUP, "New path called without valid fromPath selection - aborting");
            }
        }
    }


    /**
     * Entry point for a resource picked from a remote network. Like actionPerformed, it first runs
     * the dialog behavior, then follows the same empty-selection check, range check, Clearable
     * registration and send. The network's ID is passed to whichever remote command is built.
     */
    public void remoteChannelSelected(ADVRemoteNetworkPaths remoteNetwork, RemoteResourceId resourceId) {

        dialogManager.performDialogBehavior();

        List<PathKey> fromSelections = faderSelectionModel.getFromSelections();
        // With no selected faders, nothing is built or sent; only a warning is logged.
        if (fromSelections.size() != 0 ) {
            //Obtain list of ADV paths to assign.
            List<ADVPathKey> advFromList = new ArrayList<ADVPathKey>();
            for (PathKey key : fromSelections) {
                advFromList.add(key.getADVPathKey());
            }

            WriteableDeskCommand command;
            try {
                //A remote fader becomes a channel; anything else is treated as a remote buss.
                if (resourceId instanceof RemoteFaderID){
                    RemoteFaderID fader = (RemoteFaderID)resourceId;
                    command = MCFaderAssignmentActionCommandFactory.createRemoteChannelCommand(advFromList, remoteNetwork.getID(), fader);
                }
                else {
                    RemoteBussID buss = (RemoteBussID)resourceId;
                    command = MCFaderAssignmentActionCommandFactory.createRemoteAuxCommand(advFromList, remoteNetwork.getID(), buss);
                }


                // The command is built before the range check, so factory errors surface even when
                // the send would be skipped.
                if (!rangeCheckController.isAffected()){
                    faderAssignmentResponseStatusController.setClearable(this);
                    ConsoleMsgDistributor.getInstance().sendDeskCommand(command);
                }
                else {
                    WelveviaLogger.getLogger(LoggingCategory.FADER_SETUP).debug("Selection range has been affected by MCS update");
                }
            } catch (IOException ex) {
                if (WelveviaLogger.isErrorEnabled(LoggingCategory.COMMUNICATIONS)) {
                    WelveviaLogger.error(LoggingCategory.COMMUNICATIONS, "IOException while sending MCFaderAssignmentActionCommand : " + ex
                            .getMessage());
                }
            }
        }
        else  {
            if (WelveviaLogger.isWarnEnabled(LoggingCategory.FADER_SETUP)) {
                WelveviaLogger.warn(LoggingCategory.FADER_SETUP, "New path called without valid fromPath selection - aborting");
            }
        }
    }


    /**
     * Splits on underscores and parses the second part: TRACK_12 gives [TRACK, 12] and returns 12.
     * TRACK_ yields a single part because split drops trailing empty strings, and TRACK_1_2 yields
     * three; both throw. A non-numeric second part makes Integer.parseInt throw the same exception
     * type, so callers handle every case with one catch. AUX_-1 returns -1, since no range is
     * checked here.
     */
    private Integer parseIndex(String commandString) throws NumberFormatException {
        String[] splitStrings = commandString.split("_");
        Integer result = 0;
        if (splitStrings.length == 2 ) {
            result = Integer.parseInt(splitStrings[1]);
        }
        else {
            throw new NumberFormatException("Unexpected command string format");
        }
        return result;
    }




    public void setCancelNewPathDialogBehavior(CancelNewPathDialogBehavior cancelNewPathDialogBehavior) {
        this.cancelNewPathDialogBehavior = cancelNewPathDialogBehavior;
    }


    public void setDialogManager(DialogManager dialogManager) {
        this.dialogManager = dialogManager;
    }



    public void setNewChannelModel(NewChannelModel model) {
        this.newChannelModel = model;
    }


    public void setFaderSelectionModel(FaderSelectionModel faderSelectionModel) {
        this.faderSelectionModel = faderSelectionModel;
    }


    /**
     * Forwards the dialog to the cancel behavior, which must already be set through
     * setCancelNewPathDialogBehavior.
     */
    public void setNewPathDialog(StandardDialog dialog) {
        cancelNewPathDialogBehavior.setNewPathDialog(dialog);
    }


    public void setPathSelectionController(PathSelectionController pathSelectionController) {
        this.pathSelectionController = pathSelectionController;
    }


    public void setFaderSetupController(FaderSetupController faderSetupController) {
        this.faderSetupController = faderSetupController;
    }


    public void setFaderAssignmentResponseStatusController(FaderAssignmentResponseStatusController faderAssignmentResponseStatusController) {
        this.faderAssignmentResponseStatusController = faderAssignmentResponseStatusController;
    }


    public void setRangeCheckController(RangeCheckController rangeCheckController) {
        this.rangeCheckController = rangeCheckController;
    }


    public void setRemoteNetworksModel(RemoteNetworksModel remoteNetworksModel) {
        this.remoteNetworksModel = remoteNetworksModel;
    }


    /**
     * Exposes the same model instance this controller activates and cleans up.
     */
    public RemoteNetworksModel getRemoteNetworksModel() {
        return remoteNetworksModel;
    }







}
