/*
 * Compares each incoming fader-data snippet with the current fader setup model to decide whether
 * anything beyond a scratch-layer change arrived. If so, and a range check is armed with an action
 * in progress, it tests whether the changed paths overlap the from or to selections and, when they
 * do, runs three dialog managers and disarms itself. The no-argument check treats any non-empty
 * selection as affected. The affected flag is only touched through synchronized methods;
 * PairButtonHandler polls isAffected before sending. All collaborators come in through setters and
 * must be set before either check runs.
 */
package com.welvevia.consolepc.fadersetup.controller;

import com.welvevia.adv.datatypes.ADVAssignmentScreenFaderData;
import com.welvevia.adv.datatypes.ADVPathKey;
import com.welvevia.adv.datatypes.ADVPathModelData;
import com.welvevia.consolepc.fadersetup.ActiveAction;
import com.welvevia.consolepc.fadersetup.model.AbstractPathModel;
import com.welvevia.consolepc.fadersetup.model.EmptyPathModel;
import com.welvevia.consolepc.fadersetup.model.FaderSetupModel;
import com.welvevia.consolepc.fadersetup.model.PathKey;
import com.welvevia.consolepc.fadersetup.model.PathModel;
import com.welvevia.consolepc.fadersetup.view.DialogManager;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.util.DeskConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This class checks Fader Assignment Screen Fader data (snippet messages). If the incoming messages
 * influence the from and to selections, the range check dialogs are displayed.
 */
public class RangeCheckController implements RangeChanger {

   private PathSelectionController pathSelectionController;
   private FaderSetupModel faderSetupModel;
   private DialogManager dialogManager;
   /**
    * Used only by dismissDialog.
    */
   private DialogManager dialogCancelManager;
   private DialogManager confirmationDialogManager;
   private DialogManager cancelNewPathDialogManager;
   private boolean isAffected;

   /**
    * Gate for both check overloads; the snippet check clears it after an affected result.
    */
   private boolean rangeCheckActive;

   @Override
   public void doRangeCheck(final ADVAssignmentScreenFaderData snippet) {
      Map<ADVPathKey, ADVPathModelData> snippetMap = snippet.getPathModelMap();

      // Starts true, and any path that differs flips it to false for good; an empty snippet map
      // keeps it true and returns early.
      boolean isOnlyScratchLayerChange = true;
      PathModel pm;
      PathModel oldPm;
      EmptyPathModel epm;
      EmptyPathModel oldEpm;
      // Collects every real path key in the snippet, whether or not its data differs from the
      // model.
      List<PathKey> rangeChanged = new ArrayList<PathKey>();
      for (ADVPathKey key : snippetMap.keySet()) {
         oldPm = null;
         oldEpm = null;
         PathKey pk = new PathKey(key);

         //only interested in real paths.
         if (pk.getNumber() < 2000) {
            rangeChanged.add(pk);
            ADVPathModelData model = snippetMap.get(key);
            // The casts rely on isEmpty: an empty model is an EmptyPathModel, otherwise a
            // PathModel, so exactly one of oldPm and oldEpm is set.
            AbstractPathModel apm = faderSetupModel.getPathModel(pk);
            if (!apm.isEmpty()) {
               oldPm = (PathModel) apm;
            } else {
               oldEpm = (EmptyPathModel) apm;
            }
            WelveviaLogger.debug(LoggingCategory.FADER_SETUP_RANGE_CHECK, "key " + key.toString() + "  model type " + model.getPathType());

            if (null != oldPm) {
               WelveviaLogger.debug(LoggingCategory.FADER_SETUP_RANGE_CHECK, "oldPm :" + oldPm.toString());
            }
            if (null != oldEpm) {
               WelveviaLogger.debug(LoggingCategory.FADER_SETUP_RANGE_CHECK, "oldEpm :" + oldEpm.toString());
            }

            // Four cases: typed data on an existing path compares seven properties; unspecified
            // data on an empty path compares accessibility only; a type mismatch either way, such
            // as a typed path arriving where the model holds an empty one, is never scratch-only.
            if (model.getPathType() != DeskConstants.PathType.TYPE_UNSPECIFIED && null != oldPm) {
               pm = new PathModel(model);
               // The label is compared with equals and the rest with ==; any property outside
               // these seven is ignored.
               if (pm.isAccessible() == oldPm.isAccessible() &&
                     pm.isClone() == oldPm.isClone() &&
                     pm.getBuss() == oldPm.getBuss() &&
                     pm.getIsolate() == oldPm.getIsolate() &&
                     pm.getFaderLabel().equals(oldPm.getFaderLabel()) &&
                     pm.getPathWidth() == oldPm.getPathWidth() &&
                     pm.getVCAGroup() == oldPm.getVCAGroup()) {
                  // The && true leaves the value unchanged, so a match never resets an earlier
                  // false.
                  isOnlyScratchLayerChange = isOnlyScratchLayerChange && true;
               } else {
                  isOnlyScratchLayerChange = false;
               }
            } else if (model.getPathType() == DeskConstants.PathType.TYPE_UNSPECIFIED && null != oldEpm) {
               // Only accessibility is copied into the fresh empty model, so it is the only
               // property compared.
               epm = new EmptyPathModel();
               epm.setAccessible(model.isAccessible());
               if (epm.isAccessible() == oldEpm.isAccessible()) {
                  isOnlyScratchLayerChange = isOnlyScratchLayerChange && true;
               } else {
                  isOnlyScratchLayerChange = false;
               }
            } else if (model.getPathType() != DeskConstants.PathType.TYPE_UNSPECIFIED && null != oldEpm) {
               isOnlyScratchLayerChange = false;
            } else if (model.getPathType() == DeskConstants.PathType.TYPE_UNSPECIFIED && null != oldPm) {
               isOnlyScratchLayerChange = false;
            }
         }

      }
      WelveviaLogger.debug(LoggingCategory.FADER_SETUP_RANGE_CHECK, "isOnlyScratchLayerChange :" + isOnlyScratchLayerChange);
      // The early return leaves the affected flag, the dialogs and rangeCheckActive as they were.
      if (isOnlyScratchLayerChange) {
         return;
      }


      if (WelveviaLogger.isDebugEnabled(LoggingCategory.FADER_SETUP_RANGE_CHECK)) {
         WelveviaLogger.getLogger(LoggingCategory.FADER_SETUP_RANGE_CHECK).debug("Snippet Range Check Active " + rangeCheckActive);
      }
      if (rangeCheckActive && pathSelectionController.getActionInProgress() != ActiveAction.NONE) {
         // Short-circuits: the to-selections are not checked once a from-selection matches.
         boolean affected = fromFadersAffected(rangeChanged) || toFadersAffected(rangeChanged);
         // When affected, the flag is set back to false after the dialogs, so isAffected reports
         // true only while those dialog calls run.
         setAffected(affected);

         WelveviaLogger.getLogger(LoggingCategory.FADER_SETUP_RANGE_CHECK).debug("Affected " + affected);

         if (affected) {
            // The cancel-new-path, confirmation and range dialogs run in this order.
            cancelNewPathDialogManager.performDialogBehavior();
            confirmationDialogManager.performDialogBehavior();
            dialogManager.performDialogBehavior();
            setAffected(false);
            // Disarms both overloads until setRangeCheckActive(true) is called again.
            rangeCheckActive = false;
         }
      }
   }

   @Override
   public void dismissDialog() {
      cancelNewPathDialogManager.performDialogBehavior();
      confirmationDialogManager.performDialogBehavior();
      // Uses the cancel manager where the snippet check uses dialogManager.
      dialogCancelManager.performDialogBehavior();
   }

   @Override
   public void doRangeCheck() {
      // Ignores what changed: one from selection and no to selections already counts as affected.
      List<PathKey> fromFaders = pathSelectionController.getFromSelections();
      List<PathKey> toFaders = pathSelectionController.getToSelections();

      if (WelveviaLogger.isDebugEnabled(LoggingCategory.FADER_SETUP_RANGE_CHECK)) {
         WelveviaLogger.getLogger(LoggingCategory.FADER_SETUP_RANGE_CHECK).debug("Global Range Check Active " + rangeCheckActive);
      }

      if (rangeCheckActive) {

         boolean affected = fromFaders.size() > 0 || toFaders.size() > 0;

         setAffected(affected);

         if (affected) {
            dialogManager.performDialogBehavior();
            // Unlike the snippet check, rangeCheckActive stays on here.
            setAffected(false);
         }
      }
   }


   private synchronized void setAffected(boolean affected) {
      this.isAffected = affected;
   }

   public synchronized boolean isAffected() {
      return isAffected;
   }

   /**
    * Arms or disarms both overloads.
    */
   public void setRangeCheckActive(boolean rangeCheckActive) {
      this.rangeCheckActive = rangeCheckActive;
   }

   /**
    * Returns true on the first changed key found among the from selections, using PathKey equality
    * through contains; an empty list on either side gives false.
    */
   private boolean fromFadersAffected(List<PathKey> rangeChanged) {
      boolean affected = false;
      //Get the from Selections
      List<PathKey> fromFaders = pathSelectionController.getFromSelections();

      if (WelveviaLogger.isDebugEnabled(LoggingCategory.FADER_SETUP_RANGE_CHECK)) {
         WelveviaLogger.getLogger(LoggingCategory.FADER_SETUP_RANGE_CHECK).debug("From selections " + fromFaders);
      }

      //If any of these fall in the snippet range then dialog needs to be displayed
      for (PathKey pathKey : rangeChanged) {
         if (fromFaders.contains(pathKey)) {
            affected = true;
            break;
         }
      }

      return affected;
   }

   /**
    * Same test as fromFadersAffected, against the to selections.
    */
   private boolean toFadersAffected(List<PathKey> rangeChanged) {
      boolean affected = false;
      //Get the to Selections
      List<PathKey> toFaders = pathSelectionController.getToSelections();

      if (WelveviaLogger.isDebugEnabled(LoggingCategory.FADER_SETUP_RANGE_CHECK)) {
         WelveviaLogger.getLogger(LoggingCategory.FADER_SETUP_RANGE_CHECK).debug("To selections " + toFaders);
      }

      //If any of these fall in the snippet range then dialog needs to be displayed
      for (PathKey pathKey : rangeChanged) {
         if (toFaders.contains(pathKey)) {
            affected = true;
            break;
         }
      }

      return affected;
   }

   public void setPathSelectionController(PathSelectionController pathSelectionController) {
      this.pathSelectionController = pathSelectionController;
   }

   public void setFaderSetupModel(FaderSetupModel faderSetupModel) {
      this.faderSetupModel = faderSetupModel;
   }

   public void setDialogManager(DialogManager dialogManager) {
      this.dialogManager = dialogManager;
   }

   /**
    * Despite the parameter name, this stores the cancel manager used by dismissDialog.
    */
   public void setDialogCancelDisplayManager(DialogManager dialogDisplayManager) {
      this.dialogCancelManager = dialogDisplayManager;
   }

   public void setConfirmationDialogManager(DialogManager dialogManager) {
      this.confirmationDialogManager = dialogManager;
   }

   public void setCancelNewPathDialogManager(DialogManager dialogManager) {
      this.cancelNewPathDialogManager = dialogManager;
   }
}
