/*
 * When MCS is in use, this listens for delete-prompt data from the desk. It looks up the listed
 * paths in FaderSetupModel, publishes the ones it finds to ConfirmationModel, turns range checking
 * on and hands over to DialogManager. It also keeps the last desk command that a button handler
 * stored. If the user then confirms, resendCommandForced rebuilds that command as an overwrite
 * command and sends it with range checking turned off. All collaborators are wired through setters
 * and must be set before dataChange, getADVKeys or resendCommandForced run.
 */
package com.welvevia.consolepc.fadersetup.controller;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVPathKey;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.consolepc.fadersetup.model.ConfirmationModel;
import com.welvevia.consolepc.fadersetup.model.FaderSetupModel;
import com.welvevia.consolepc.fadersetup.model.PathKey;
import com.welvevia.consolepc.fadersetup.model.PathModel;
import com.welvevia.consolepc.fadersetup.util.FaderSetupUtilsHelper;
import com.welvevia.consolepc.fadersetup.view.DialogManager;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.DeletePromptCmdData;
import com.welvevia.panel.comms.KLV.deskcommands.MCFaderAssignmentActionCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCFaderAssignmentActionCommandFactory;
import com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ConfirmationController extends AbstractDisplayModel {
   private ConfirmationModel confirmationModel;
   private FaderSetupModel faderSetupModel;
   /**
    * The last command a clone or delete handler sent; null until setActiveCommand is first called,
    * and resendCommandForced does not change it.
    */
   private WriteableDeskCommand activeCommand;
   private FaderSetupController faderSetupController;
   private RangeCheckController rangeCheckController;
   private FaderSetupUtilsHelper faderSetupUtilsHelper;
   private DialogManager dialogManager;

   @Override
   public void dataChange(AudioDisplayDataChangeEvent dataChange) {
      // Every other base key is ignored. The model is filled before range checking is switched on
      // and before the dialog behaviour runs, so the dialog runs with the current list in place.
      if (dataChange.getADVBaseKey() == ADVBaseKey.ADVDeletePromptCmdData) {
         DeletePromptCmdData deletePromptCndData = (DeletePromptCmdData) dataChange.getData();
         List<ADVPathKey> deleteList = deletePromptCndData.getPathsToBeDeletedList();
         populateConfirmationModel(faderSetupUtilsHelper.convertADVPathKeyList(deleteList));
         rangeCheckController.setRangeCheckActive(true);
         dialogManager.performDialogBehavior();
      }

   }

   @Override
   public Set<ADVKey> getADVKeys() {
      HashSet<ADVKey> keys = new HashSet<ADVKey>();
      // The subscription depends on MCS; with MCS off the returned set is empty and no
      // delete-prompt key is requested.
      if (faderSetupController.isUseMCS()) {
         keys.add(new ADVKey(ADVBaseKey.ADVDeletePromptCmdData));
      }
      return keys;
   }

   public ConfirmationModel getConfirmationModel() {
      return confirmationModel;
   }

   public void setActiveCommand(WriteableDeskCommand activeCommand) {
      this.activeCommand = activeCommand;
   }

   public void setConfirmationModel(ConfirmationModel confirmationModel) {
      this.confirmationModel = confirmationModel;
   }

   public void setFaderSetupModel(FaderSetupModel faderSetupModel) {
      this.faderSetupModel = faderSetupModel;
   }

   public void setFaderSetupController(FaderSetupController faderSetupController) {
      this.faderSetupController = faderSetupController;
   }

   public void setRangeCheckController(RangeCheckController rangeCheckController) {
      this.rangeCheckController = rangeCheckController;
   }

   public void setFaderSetupUtilsHelper(FaderSetupUtilsHelper faderSetupUtilsHelper) {
      this.faderSetupUtilsHelper = faderSetupUtilsHelper;
   }

   public void setDialogManager(DialogManager dialogManager) {
      this.dialogManager = dialogManager;
   }

   /**
    * Clears the old list first, then keeps only keys that resolve to a model; an unknown key is
    * skipped with a warning. For example, three keys with one unknown give two affected paths, and
    * an empty key list leaves an empty list.
    */
   private void populateConfirmationModel(List<PathKey> keyList) {

      confirmationModel.clearAffectedPaths();
      List<PathModel> affectedPaths = new ArrayList<PathModel>();
      for (PathKey key : keyList) {
         // The model lookup result is cast to PathModel, so a model of another type would throw
         // ClassCastException here.
         PathModel currentPathModel = (PathModel) faderSetupModel.getPathModel(key);
         if (currentPathModel != null) {
            affectedPaths.add(currentPathModel);
         }
         else if (WelveviaLogger.isWarnEnabled(LoggingCategory.FADER_SETUP)) {
            WelveviaLogger.warn(LoggingCategory.FADER_SETUP, "Lookup failed for pathKey used in confirm dialog, key supplied was : " +
                  key.toString());
         }
      }
      confirmationModel.setAffectedPaths(affectedPaths);
   }

   public void resendCommandForced() {
      // With no stored command the call only logs an error and sends nothing.
      if (activeCommand == null) {
         if (WelveviaLogger.isErrorEnabled(LoggingCategory.FADER_SETUP)) {
            WelveviaLogger.error(LoggingCategory.FADER_SETUP, "No active command was set, unable to resend command following user interaction");
         }
         return;
      }

      // Only MCFaderAssignmentActionCommand can be resent. Range checking is switched off before
      // the rebuild, so it stays off even if the rebuild or send then fails.
      if (activeCommand instanceof MCFaderAssignmentActionCommand) {
         rangeCheckController.setRangeCheckActive(false);
         MCFaderAssignmentActionCommand command = (MCFaderAssignmentActionCommand) activeCommand;
         try {
            // Sends an overwrite version built from the stored command; the local variable is
            // reassigned, so activeCommand still holds the original.
            command = MCFaderAssignmentActionCommandFactory.createOverwriteCommand(command);
            ConsoleMsgDistributor.getInstance().sendDeskCommand(command);
         }
         catch (IOException ex) {
            if (WelveviaLogger.isErrorEnabled(LoggingCategory.COMMUNICATIONS)) {
               WelveviaLogger.error(LoggingCategory.COMMUNICATIONS, "Error building command for resend : "
                     + ex.getMessage());
            }
         }
      }
      else if (WelveviaLogger.isErrorEnabled(LoggingCategory.FADER_SETUP)) {
         WelveviaLogger.error(LoggingCategory.FADER_SETUP, "Unsupported command type expected MCFaderAssignmentActionCommand, but was " +
               activeCommand.getClass().getSimpleName());
      }
   }

}
