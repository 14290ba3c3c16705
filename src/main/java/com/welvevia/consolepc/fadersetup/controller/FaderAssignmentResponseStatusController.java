/*
 * When MCS is in use, this receives the desk's fader-assignment status reply. It keeps the reply's
 * status and message for getStatus and getMessage, switches range checking off and hands over to
 * DialogManager. It also holds the Clearable that the last clone or delete handler registered, so
 * tidyUp can send that handler's selection back to its first step.
 */
package com.welvevia.consolepc.fadersetup.controller;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.consolepc.fadersetup.view.DialogManager;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.FaderAssignmentStatusCmdData;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;

import java.util.HashSet;
import java.util.Set;

public class FaderAssignmentResponseStatusController extends AbstractDisplayModel {
   private RangeCheckController rangeCheckController;
   /**
    * The handler that last registered before sending a command; it is replaced by each later
    * registration and is not cleared after tidyUp.
    */
   private Clearable clearable;
   private FaderSetupController faderSetupController;
   /**
    * Null until the first status reply arrives, then overwritten by each reply; the message field
    * follows the same pattern.
    */
   private FaderAssignmentStatusCmdData.FaderStatus status;
   private String message;
   private DialogManager dialogManager;

   @Override
   public void dataChange(AudioDisplayDataChangeEvent dataChange) {
      if (dataChange.getADVBaseKey() == ADVBaseKey.ADVFaderAssignmentStatusCmdData) {
         FaderAssignmentStatusCmdData faderAssignmentStatusCmdData = (FaderAssignmentStatusCmdData) dataChange.getData();
         // Status and message are stored before range checking is switched off and the dialog
         // behaviour runs, so getStatus and getMessage already reflect this reply.
         status = faderAssignmentStatusCmdData.getStatus();
         message = faderAssignmentStatusCmdData.getMessage();
         WelveviaLogger.getLogger(LoggingCategory.FADER_SETUP).debug("STATUS REPORT status = " + status + " message " + message);
         rangeCheckController.setRangeCheckActive(false);
         dialogManager.performDialogBehavior();
      }
   }

   public void setClearable(Clearable clearable) {
      this.clearable = clearable;
   }

   /**
    * Does nothing when no handler has registered; because the reference is kept, calling it again
    * tidies the same handler again.
    */
   public void tidyUp() {
      if (clearable != null) {
         clearable.tidy();
      }
   }

   @Override
   public Set<ADVKey> getADVKeys() {
      HashSet<ADVKey> keys = new HashSet<ADVKey>();
      // With MCS off the set is empty, so no status key is requested and status and message stay
      // null.
      if (faderSetupController.isUseMCS()) {
         keys.add(new ADVKey(ADVBaseKey.ADVFaderAssignmentStatusCmdData));
      }
      return keys;
   }

   public FaderAssignmentStatusCmdData.FaderStatus getStatus() {
      return status;
   }

   public String getMessage() {
      return message;
   }

   public void setFaderSetupController(FaderSetupController faderSetupController) {
      this.faderSetupController = faderSetupController;
   }

   public void setDialogManager(DialogManager dialogManager) {
      this.dialogManager = dialogManager;
   }

   public void setRangeCheckController(RangeCheckController rangeCheckController) {
      this.rangeCheckController = rangeCheckController;
   }
}
