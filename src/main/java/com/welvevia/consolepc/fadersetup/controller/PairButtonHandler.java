/*
 * Handles the pair, unpair and pair-confirm buttons of the fader setup screen. A PAIR press marks
 * pairing as the action in progress and moves selection to its second stage. UNPAIR and
 * PAIR_CONFIRM both build a desk command from the current from/to selections and send it, unless
 * the range check controller reports that the selection was affected. Before sending, the command
 * goes to the confirmation controller and this handler registers itself as the Clearable whose
 * tidy puts selection back to its first stage.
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

public class PairButtonHandler extends OverlayButtonHandler implements Clearable {
    public final static String PAIR_COMMAND = "PAIR";
    public final static String UNPAIR_COMMAND = "UNPAIR";
    public final static String PAIR_CONFIRM_COMMAND = "PAIR_CONFIRM";


    @Override
    public void actionPerformed(ActionEvent e) {
        // UNPAIR and PAIR_CONFIRM share one path and differ only in the boolean that picks the
        // unpair or pair factory method.
        if (e.getActionCommand().equals(PAIR_COMMAND)) {
            doPairAction();
        } else if (e.getActionCommand().equals(UNPAIR_COMMAND)) {
            doPairConfirmAction(e, false);
        } else if (e.getActionCommand().equals(PAIR_CONFIRM_COMMAND)) {
            doPairConfirmAction(e, true);
        } else {
            if (WelveviaLogger.isWarnEnabled(LoggingCategory.FADER_SETUP)) {
                WelveviaLogger.warn(LoggingCategory.FADER_SETUP, "Unrecognized Action sent to PairButtonHandler; Command was : " + e.getActionCommand());
            }
        }
    }

    private void doPairAction() {
        // Setting an action other than NONE matters: RangeCheckController only runs its snippet
        // check while an action is in progress.
        pathSelectionController.setActionInProgress(ActiveAction.PAIR);
        pathSelectionController.changeSelectionState(SelectionState.SECOND_SELECTION);
    }

    private void doPairConfirmAction(ActionEvent e, boolean pair) {
        disableSourceButton(e);

        // Build the from/to key lists and send the pair or unpair command
        List<ADVPathKey> advFromList = new ArrayList<ADVPathKey>();
        // The lists keep the model's selection order; an empty selection gives an empty list,
        // which is passed on to the factory unchanged.
        for (PathKey key : faderSelectionModel.getFromSelections()) {
            advFromList.add(key.getADVPathKey());
        }

        List<ADVPathKey> advToList = new ArrayList<ADVPathKey>();
        for (PathKey key : faderSelectionModel.getToSelections()) {
            advToList.add(key.getADVPathKey());
        }

        try {
            WriteableDeskCommand command;
            if (pair) {
                command = MCFaderAssignmentActionCommandFactory.createPairCommand(advFromList, advToList);
            } else {
                command = MCFaderAssignmentActionCommandFactory.createUnPairCommand(advFromList, advToList);
            }
            // Check for any incoming range changes; if the selection has been affected, nothing is sent
            // and the active action is left as it is.
            if (rangeCheckController.isAffected()) {
                if (WelveviaLogger.getLogger(LoggingCategory.FADER_SETUP).isDebugEnabled()) {
                    WelveviaLogger.getLogger(LoggingCategory.FADER_SETUP).debug("Selection range has been affected by MCS update");
                }
                return;
            } else {
                // The command and the clearable are both registered before the send, so they are
                // in place once the command is out.
                confirmationController.setActiveCommand(command);

                faderAssignmentResponseStatusController.setClearable(this);

                ConsoleMsgDistributor.getInstance().sendDeskCommand(command);
            }
        } catch (IOException e1) {
            if (WelveviaLogger.isErrorEnabled(LoggingCategory.COMMUNICATIONS)) {
                WelveviaLogger.error(LoggingCategory.COMMUNICATIONS, "IOException while sending MCFaderAssignmentActionCommand : " + e1.getMessage());
            }
        }
        // Reached after a send or after an IOException; only the affected-range return above skips
        // it.
        resetActiveAction();
    }

    @Override
    public void tidy() {
        // Returns selection to its first stage without touching the action in progress.
        pathSelectionController.changeSelectionState(SelectionState.FIRST_SELECTION);
    }
}
