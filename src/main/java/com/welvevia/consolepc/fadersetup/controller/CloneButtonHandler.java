/*
 * Runs a clone in two steps. CLONE puts the selection controller into clone mode and moves it to
 * the second selection. CLONE_CONFIRM turns the from and to selections into ADV path keys, builds
 * a clone desk command, and sends it unless the range check reports the selection was affected.
 * Before it sends, it stores the command in ConfirmationController for a possible forced resend
 * and registers itself as the Clearable, so a later tidy returns selection to its first step. The
 * models and controllers it uses are inherited from OverlayButtonHandler.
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

public class CloneButtonHandler extends OverlayButtonHandler implements Clearable {
   public static final String CLONE_COMMAND = "CLONE";
   public static final String CLONE_CONFIRM_COMMAND = "CLONE_CONFIRM";

   public void actionPerformed(ActionEvent e) {

      if (e.getActionCommand().equals(CLONE_COMMAND)) {
         doCloneAction();
      }
      else if (e.getActionCommand().equals(CLONE_CONFIRM_COMMAND)) {
         doCloneConfirmAction(e);
      }
      else if (WelveviaLogger.isWarnEnabled(LoggingCategory.FADER_SETUP)) {
         WelveviaLogger.warn(LoggingCategory.FADER_SETUP, "Unrecognized Action sent to CloneButtonHandler; Command was : " +
               e.getActionCommand());
      }
   }

   /**
    * Records CLONE as the action in progress before asking for the second selection, which holds
    * the clone targets.
    */
   private void doCloneAction() {
      pathSelectionController.setActionInProgress(ActiveAction.CLONE);
      pathSelectionController.changeSelectionState(SelectionState.SECOND_SELECTION);

   }

   /**
    * Each list keeps the selection order of the model, and the from and to lists are passed to the
    * factory as built, with no check that they match in size.
    */
   private void doCloneConfirmAction(ActionEvent e) {

      disableSourceButton(e);
      List<ADVPathKey> advFromList = new ArrayList<ADVPathKey>();
      for (PathKey key : faderSelectionModel.getFromSelections()) {
         advFromList.add(key.getADVPathKey());
      }
      List<ADVPathKey> advToList = new ArrayList<ADVPathKey>();
      for (PathKey key : faderSelectionModel.getToSelections()) {
         advToList.add(key.getADVPathKey());
      }
      try {
         WriteableDeskCommand command = MCFaderAssignmentActionCommandFactory.createCloneCommand(advFromList, advToList);
         // The command is already built at this point, but if the range was affected it is dropped
         // and the method returns early, which also skips resetActiveAction, so clone mode stays
         // active.
         if (rangeCheckController.isAffected()) {
            if (WelveviaLogger.getLogger(LoggingCategory.FADER_SETUP).isDebugEnabled()) {
               WelveviaLogger.getLogger(LoggingCategory.FADER_SETUP).debug("Selection range has been affected by MCS update");
            }
            return;
         }
         else {
            // These are set before sending so that ConfirmationController.resendCommandForced and
            // FaderAssignmentResponseStatusController.tidyUp can find this command and handler
            // once the desk replies.
            confirmationController.setActiveCommand(command);
            faderAssignmentResponseStatusController.setClearable(this);
            ConsoleMsgDistributor.getInstance().sendDeskCommand(command);
         }
      }
      catch (IOException ex) {
         if (WelveviaLogger.isErrorEnabled(LoggingCategory.COMMUNICATIONS)) {
            WelveviaLogger.error(LoggingCategory.COMMUNICATIONS, "IOException while sending MCFaderAssignmentActionCommand : " +
                  ex.getMessage());
         }
      }
      // Reached after a send or after an IOException, but not after the early return for an
      // affected range.
      resetActiveAction();

   }

   /**
    * Called through FaderAssignmentResponseStatusController.tidyUp once this handler has
    * registered for cleanup.
    */
   public void tidy() {
      pathSelectionController.changeSelectionState(SelectionState.FIRST_SELECTION);
   }
}
