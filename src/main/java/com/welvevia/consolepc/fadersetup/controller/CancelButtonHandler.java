/*
 * Treats the three cancel commands the same way: the action in progress is cleared and path
 * selection goes back to its first step. Any other command is only logged as a warning.
 */
package com.welvevia.consolepc.fadersetup.controller;

import com.welvevia.consolepc.fadersetup.ActiveAction;
import com.welvevia.consolepc.fadersetup.SelectionState;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class CancelButtonHandler extends OverlayButtonHandler implements ActionListener {
   public static final String CLONE_CANCEL_COMMAND = "CLONE_CANCEL";
   public static final String SWAP_CANCEL_COMMAND = "SWAP_CANCEL";
   public static final String CANCEL_COMMAND = "CANCEL";

   public void actionPerformed(ActionEvent e) {
      // All three commands are compared with equals on the event's command string, so a null
      // command would throw here.
      if (e.getActionCommand().equals(CLONE_CANCEL_COMMAND) ||
            e.getActionCommand().equals(SWAP_CANCEL_COMMAND) ||
            e.getActionCommand().equals(CANCEL_COMMAND)) {
         doCancelAction();
      }
      else if (WelveviaLogger.isWarnEnabled(LoggingCategory.FADER_SETUP)) {
         WelveviaLogger.warn(LoggingCategory.FADER_SETUP, "Unrecognized Action sent to CancelButtonHandler; Command was : " +
               e.getActionCommand());
      }
   }

   /**
    * Leaves the same state that tidy in CloneButtonHandler and DeleteButtonHandler returns to,
    * plus ActiveAction.NONE.
    */
   private void doCancelAction() {

      pathSelectionController.setActionInProgress(ActiveAction.NONE);
      pathSelectionController.changeSelectionState(SelectionState.FIRST_SELECTION);

   }

}
