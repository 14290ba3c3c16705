package com.welvevia.consolepc.fadersetup.controller;

import com.welvevia.consolepc.UserSplitData;
import com.welvevia.consolepc.fadersetup.model.FaderSetupModel;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.util.collections.SimpleOrderedHashMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class keeps a SimpleOrderedHashMap of split points, describing the
 * surface, user and inaccessible splits in the fader blocks of the desk.
 */
public class SplitController {
   private FaderSetupModel faderSetupModel;
   /**
    * Keyed by fader section index. One index can hold several split types, e.g. SURFACE and USER
    * at the same point.
    */
   private SimpleOrderedHashMap<Integer, List<SplitType>> splitMap;
   /**
    * Maps fader block number to user. A later split on the same block overwrites the earlier user.
    */
   private Map<Integer, Integer> userIdMap;

   public enum SplitType {
      SURFACE, USER, INACCESSIBLE
   }

   private int configEndPoint = 0;


   /**
    * Must run before isSplitPoint, getSplitLabelMap and getFaderBlockRunLengthList, since splitMap
    * is null until then. Each call rebuilds both maps from scratch.
    */
   public void update() {
      if (faderSetupModel == null) {
         throw new IllegalStateException("Call setFaderSetupModel before calling update");
      }

      List<SplitType> splitList = new ArrayList<SplitType>();
      splitMap = new SimpleOrderedHashMap<Integer, List<SplitType>>();
      // Index 0 is always a SURFACE split.
      splitList.add(SplitType.SURFACE);
      splitMap.put(0, splitList);

      int primaryFaderSplitPoint = faderSetupModel.getFaderSectionsInPrimarySurface();
      // With a primary point of 0, index 0 holds SURFACE twice, and the label map counts both.
      if (primaryFaderSplitPoint < faderSetupModel.getFaderSectionsInConfigCount()) {
         if (splitMap.containsKey(primaryFaderSplitPoint)) {
            splitList = splitMap.get(primaryFaderSplitPoint);
            splitList.add(SplitType.SURFACE);
            splitMap.put(primaryFaderSplitPoint, splitList);
         } else {
            splitList = new ArrayList<SplitType>();
            splitList.add(SplitType.SURFACE);
            splitMap.put(primaryFaderSplitPoint, splitList);
         }
      }

      List<UserSplitData> userSplitList = faderSetupModel.getUserSplits();
      userIdMap = new HashMap<Integer, Integer>();
      int userSplitPoint;

      for (UserSplitData data : userSplitList) {
         userSplitPoint = data.getFaderBlockNumber();
         // Block number 0xFF adds no split and no user entry.
         if (userSplitPoint != 0xFF) {
            userIdMap.put(userSplitPoint, data.getUser());
            if (splitMap.containsKey(userSplitPoint)) {
               splitList = splitMap.get(userSplitPoint);
               splitList.add(SplitType.USER);
               splitMap.put(userSplitPoint, splitList);
            } else {
               splitList = new ArrayList<SplitType>();
               splitList.add(SplitType.USER);
               splitMap.put(userSplitPoint, splitList);
            }
         }
      }

      // add the INACCESSIBLE split point where the fader sections extend beyond the hardware config
      configEndPoint = faderSetupModel.getFaderSectionsInConfigCount();
      // Sections past the config count exist only when the show has more sections than the config.
      if (getMaxFaderSections() > configEndPoint) {
         if (splitMap.containsKey(configEndPoint)) {
            splitList = splitMap.get(configEndPoint);
            splitList.add(SplitType.INACCESSIBLE);
            splitMap.put(configEndPoint, splitList);
         } else {
            splitList = new ArrayList<SplitType>();
            splitList.add(SplitType.INACCESSIBLE);
            splitMap.put(configEndPoint, splitList);
         }
      }
   }

   /**
    * Method to determine if the index provided is a split point.
    *
    * @param index the fader section index
    * @return true if index is a split point, false otherwise.
    */
   public boolean isSplitPoint(Integer index) {
      if (splitMap.containsKey(index))
         return true;
      else
         return false;
   }

   /**
    * Method to determine if the index provided is Inaccessible
    *
    * @param index the fader section index
    * @return true if index is inaccessible, false otherwise.
    */
   public boolean isInaccessible(Integer index) {
      boolean result = false;
      if (faderSetupModel == null) {
         WelveviaLogger.getLogger(LoggingCategory.FADER_SETUP).error("Unknown InAccesible FaderSectionIndex FaderSetupModel Is Null");
      }
      int faderSectionsInHardwareConfigCount = faderSetupModel == null ? 0 : faderSetupModel.getFaderSectionsInConfigCount();
      // With no model the count is 0, so every non-negative index is inaccessible.
      if (index >= (faderSectionsInHardwareConfigCount))
         result = true;
      return result;
   }

   public Map<Integer, String> getSplitLabelMap() {
      Map<Integer, String> result = new HashMap<Integer, String>();

      int currentSurface = 0;
      int currentUser = 0;
      String currentLabel = "";

      // Surface and user counts accumulate in getKeyList order, so each label depends on the
      // splits before it.
      for (Integer index : splitMap.getKeyList()) {
         List<SplitType> splitList = splitMap.get(index);
         if (index == 0) {
            for (SplitType type : splitList)
               if (type == SplitType.SURFACE)
                  currentSurface++;
         } else {
            if (splitList.contains(SplitType.SURFACE)) currentSurface++;
         }

         // A split without USER keeps the previous split's user. Users are shown 1-based, so user
         // 0 gives "User 1".
         if (splitList.contains(SplitType.USER)) currentUser = userIdMap.get(index);
         currentLabel += "Surface Section " + currentSurface + " - User " + (currentUser + 1);

         // INACCESSIBLE replaces the whole label.
         if (splitList.contains(SplitType.INACCESSIBLE)) {
            currentLabel = "Virtual Faders";
         }
         result.put(index, currentLabel);
         currentLabel = "";
      }
      return result;
   }

   /**
    * Example: splits at 0, 4 and 8 with 12 sections in the show give [4, 4, 4]. With 0 sections
    * the result is [0]. Split points above the maximum are ignored.
    */
   public List<Integer> getFaderBlockRunLengthList() {
      List<Integer> result = new ArrayList<Integer>();

      // Each entry is the number of fader sections between consecutive split
      // points, from the left of the desk to the right.
      int runStart = 0;
      int runEnd = 0;

      for (int index = 0; index <= getMaxFaderSections(); index++) {
         // a run ends at a split point other than 0, or at the last fader section
         if (splitMap.get(index) != null && index != 0 || index == getMaxFaderSections()) {
            runEnd = index;
            result.add(runEnd - runStart);
            runStart = runEnd;
         }
      }

      if (WelveviaLogger.isDebugEnabled(LoggingCategory.FADER_SETUP)) {
         WelveviaLogger.debug(LoggingCategory.FADER_SETUP, "Fader Block Run Length List : " + result.toString());
      }
      return result;
   }

   /**
    * Unlike getMaxFaderSections, this has no null check on the model.
    */
   public Integer getFaderSectionsInShowCount() {
      return faderSetupModel.getFaderSectionsInShowCount();
   }

   /**
    * This method returns the maximum number of fader sections, the larger of
    * the fader sections in the hardware config and in the show.
    *
    * @return the maximum number of fader sections, 0 if no FaderSetupModel is set
    */
   public int getMaxFaderSections() {

      if (faderSetupModel == null) {
         WelveviaLogger.getLogger(LoggingCategory.FADER_SETUP).error("Unknown Max fader Sections FaderSetupModel Is Null");
      }
      int faderSectionsInHardwareConfigCount = faderSetupModel == null ? 0 : faderSetupModel.getFaderSectionsInConfigCount();
      int faderSectionsInShowCount = faderSetupModel == null ? 0 : faderSetupModel.getFaderSectionsInShowCount();
      return Math.max(faderSectionsInHardwareConfigCount, faderSectionsInShowCount);
   }

   public void setFaderSetupModel(FaderSetupModel faderSetupModel) {
      this.faderSetupModel = faderSetupModel;
   }
}
