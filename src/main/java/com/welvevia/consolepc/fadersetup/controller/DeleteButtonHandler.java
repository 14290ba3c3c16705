/*
 * Handles DELETE by building a delete desk command for every path in the from selection and
 * sending it, unless the range check reports that the selection was affected. Before it sends, it
 * stores the command in ConfirmationController for a possible forced resend and registers itself
 * as the Clearable, so a later tidy returns selection to its first step. Unlike cloning, there is
 * no second selection step and the active action is not reset here.
 */
package com.welvevia.consolepc.fadersetup.controller;

import com.welvevia.adv.datatypes.ADVPathKey;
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

public class DeleteButtonHandler extends OverlayButtonHandler implements Clearable {
   public static final String DELETE_COMMAND = "DELETE";

   public void actionPerformed(ActionEvent e) {
      // The source button is disabled for every command, recognised or not, before dispatching.
      disableSourceButton(e);

      if (e.getActionCommand().equals(DELETE_COMMAND)) {
         doDeleteAction();
      }
      else if (WelveviaLogger.isWarnEnabled(LoggingCategory.FADER_SETUP)) {
         WelveviaLogger.warn(LoggingCategory.FADER_SETUP, "Unrecognized Action sent to DeleteButtonHandler; Command was : " +
               e.getActionCommand());
      }
   }

   private void doDeleteAction() {
      // Key collection sits inside the try, so the IOException handler covers building the command
      // as well as sending it.
      try {
         List<ADVPathKey> advFromList = new ArrayList<ADVPathKey>();
         for (PathKey key : faderSelectionModel.getFromSelections()) {
            advFromList.add(key.getADVPathKey());
         }
         WriteableDeskCommand command = MCFaderAssignmentActionCommandFactory.createDeleteCommand(advFromList);
         // When the range is affected, the built command is only dropped with a debug log; nothing
         // is stored, registered or sent.
         if (rangeCheckController.isAffected()) {
            if (WelveviaLogger.getLogger(LoggingCategory.FADER_SETUP).isDebugEnabled()) {
               WelveviaLogger.getLogger(LoggingCategory.FADER_SETUP).debug("Selection range has been affected by MCS update");
            }
         }
         else {
            // Registered before sending so a forced resend or a later tidyUp finds this command
            // and handler once the desk replies.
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
   }

   /**
    * Called through FaderAssignmentResponseStatusController.tidyUp once this handler has
    * registered for cleanup.
    */
   public void tidy() {
      pathSelectionController.changeSelectionState(SelectionState.FIRST_SELECTION);
   }
}
