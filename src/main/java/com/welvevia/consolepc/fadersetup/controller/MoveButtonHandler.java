/*
 * Drives the move and swap workflow of the overlay buttons. A MOVE press marks a move as the
 * action in progress and switches selection to the second pick. A later MOVE_CONFIRM or
 * SWAP_CONFIRM press turns the from and to fader selections into a fader-assignment desk command
 * and sends it. Sending is skipped, with only a debug log, when the range check controller reports
 * the selection range as affected. Before each send this handler registers itself as the Clearable
 * on the response status controller, and tidy() then returns selection to the first pick.
 */
package com.welvevia.consolepc.fadersetup.controller;

import com.welvevia.adv.datatypes.ADVPathKey;
import com.welvevia.consolepc.fadersetup.ActiveAction;
import com.welvevia.consolepc.fadersetup.SelectionState;
import com.welvevia.consolepc.fadersetup.model.PathKey;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.MCFaderAssignmentActionCommandFactory;
import com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Performs the button presses for the MOVE/SWAP buttons on the overlay graphic.
 */
public class MoveButtonHandler extends OverlayButtonHandler implements Clearable {

    /**
     * These strings are matched exactly and case-sensitively against the event's action command,
     * so the buttons must carry these same values.
     */
    public static final String MOVE_COMMAND         = "MOVE";
    public static final String MOVE_CONFIRM_COMMAND = "MOVE_CONFIRM";
    public static final String SWAP_CONFIRM_COMMAND = "SWAP_CONFIRM";


    @Override
    public void actionPerformed(ActionEvent e) {
        // Any string other than the three constants falls through to the warning branch and
        // changes no state.
        if (e.getActionCommand().equals(MOVE_COMMAND)) {
            doMoveAction();
        } else if (e.getActionCommand().equals(MOVE_CONFIRM_COMMAND)) {
            doMoveConfirmAction(e);
        } else if (e.getActionCommand().equals(SWAP_CONFIRM_COMMAND)) {
            doSwapConfirmAction(e);
        } else {
            if (WelveviaLogger.isWarnEnabled(LoggingCategory.FADER_SETUP)) {
                WelveviaLogger.warn(LoggingCategory.FADER_SETUP, "Unrecognized Action sent to MoveButtonHandler; Command was : " +
                        e.getActionCommand());
            }
        }
    }


    /**
     * Start a move action and wait for the second selection.
     */
    private void doMoveAction() {
        // Only the in-progress action and the selection state change here; nothing is sent until a
        // confirm command arrives.
        pathSelectionController.setActionInProgress(ActiveAction.MOVE);
        pathSelectionController.changeSelectionState(SelectionState.SECOND_SELECTION);
    }


    /**
     * Send the move command built from the current selections.
     *
     * @param e the ActionEvent that initiated this action (used to disable the move button).
     */
    private void doMoveConfirmAction(ActionEvent e) {
        //Disable the move button.
        disableSourceButton(e);

        //Obtain list of ADV paths to move.
        List<ADVPathKey> advFromList = new ArrayList<ADVPathKey>();
        // Selections are converted to ADV keys in the order the model returns them, without
        // sorting. The from and to lists are passed to the factory as separate lists.
        for (PathKey key : faderSelectionModel.getFromSelections()) {
            advFromList.add(key.getADVPathKey());
        }

        List<ADVPathKey> advToList = new ArrayList<ADVPathKey>();
        for (PathKey key : faderSelectionModel.getToSelections()) {
            advToList.add(key.getADVPathKey());
        }

        WriteableDeskCommand command = null;
        try {
            command = MCFaderAssignmentActionCommandFactory.createMoveCommand(advFromList, advToList);
            // When the range has been affected, the built command is dropped and only logged at
            // debug level. The button stays disabled and the active action is still reset below.
            if (!rangeCheckController.isAffected()){
                // Only the move path stores its command as the confirmation controller's active
                // command; the swap path below does not.
                confirmationController.setActiveCommand(command);
                // Registration happens before the send, so the response status controller already
                // holds this handler when the command goes out.
                faderAssignmentResponseStatusController.setClearable(this);
                ConsoleMsgDistributor.getInstance().sendDeskCommand(command);
            } else {
                WelveviaLogger.getLogger(LoggingCategory.FADER_SETUP).debug("Selection range has been affected by MCS update");
            }
        } catch (IOException ex) {
            if (WelveviaLogger.isErrorEnabled(LoggingCategory.COMMUNICATIONS)) {
                WelveviaLogger.error(LoggingCategory.COMMUNICATIONS, "IOException while sending MCFaderAssignmentActionCommand : " + ex
                        .getMessage());
            }
        }

        // Runs on every outcome (sent, skipped by the range check, or failed with IOException), so
        // the active action returns to NONE in each case.
        resetActiveAction();
    }


    /**
     * Follows the same steps as doMoveConfirmAction, building a swap command from the same from
     * and to lists. The button is disabled first and the active action is reset at the end,
     * whatever the outcome.
     */
    private void doSwapConfirmAction(ActionEvent e) {
        //Disable the swap button.
        disableSourceButton(e);

        //Obtain list of ADV paths to swap.
        List<ADVPathKey> advFromList = new ArrayList<ADVPathKey>();
        for (PathKey key : faderSelectionModel.getFromSelections()) {
            advFromList.add(key.getADVPathKey());
        }

        List<ADVPathKey> advToList = new ArrayList<ADVPathKey>();
        for (PathKey key : faderSelectionModel.getToSelections()) {
            advToList.add(key.getADVPathKey());
        }

        WriteableDeskCommand command = null;
        try {
            command = MCFaderAssignmentActionCommandFactory.createSwapCommand(advFromList, advToList);
            if (!rangeCheckController.isAffected()){
                faderAssignmentResponseStatusController.setClearable(this);
                ConsoleMsgDistributor.getInstance().sendDeskCommand(command);
            } else {
                WelveviaLogger.getLogger(LoggingCategory.FADER_SETUP).debug("Selection range has been affected by MCS update");
            }
        } catch (IOException ex) {
            if (WelveviaLogger.isErrorEnabled(LoggingCategory.COMMUNICATIONS)) {
                WelveviaLogger.error(LoggingCategory.COMMUNICATIONS, "IOException while sending MCFaderAssignmentActionCommand : " + ex
                        .getMessage());
            }
        }
        resetActiveAction();
    }


    @Override
    public void tidy() {
        //reset the selection state to first selection INSTEAD of calling resetActiveAction().
        pathSelectionController.changeSelectionState(SelectionState.FIRST_SELECTION);
    }

}
