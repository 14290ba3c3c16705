/*
 * Drives a spinner for the left value of a left/right gain pair, using the values the base class
 * collects into RangeGains. The spinner value, the spoken text and the status text all take index
 * 0 of getLeftRightValues() as left and index 1 as right. Unless exactly two values are present,
 * the value falls back to zero and the spoken text to "0". Increments mode is always on, and focus
 * always forces a spoken readout.
 */
package com.welvevia.consolepc.accessibility.mvc.controllers;

import com.welvevia.consolepc.accessibility.mvc.bean.RangeGains;

/**
 * {@link HydraGainSpinnerHandler} implementation for operating with the controls of a left gain.
 */
class HydraGainSpinnerLeftValueHandler extends HydraGainSpinnerHandler {

   private static final String ACCESSIBILITY_TEXT = "Left @1dB, Right @2dB, Set Left, Alters Both";

   private final StatusTextGeneratorLeftRight statusText = new StatusTextGeneratorLeftRight();

   /**
    * Constructor.
    *
    * @param mainTitle Main title of the spinner.
    */
   HydraGainSpinnerLeftValueHandler(String mainTitle) {
      super(mainTitle);
   }

   @Override
   protected double getValueInRange(RangeGains rangeGains) {
      if(rangeGains.getLeftRightValues().length == 2){
         return rangeGains.getLeftRightValues()[0];
      }
      return 0;
   }

   @Override
   protected boolean isIncrementsMode() {
      return true;
   }

   @Override
   protected String getAccessibilityInfo(RangeGains rangeGains, boolean includeTitle) {
      String result = "0";
      if (rangeGains.getLeftRightValues().length == 2) {
         result = ACCESSIBILITY_TEXT
            .replace("@1", gainFormatter.format(rangeGains.getLeftRightValues()[0]))
            .replace("@2", gainFormatter.format(rangeGains.getLeftRightValues()[1]));
      }
      // The title is added even to the fallback, giving "<title>, 0", unlike the max and min
      // handlers.
      if (includeTitle) {
         result = mainTitle + ", " + result;
      }
      return result;
   }

   @Override
   protected String getStatusInfo(RangeGains rangeGains) {
      return statusText.getText(mainTitle, rangeGains);
   }

   @Override
   protected boolean forceReadAccessibilityOnFocus() {
      return true;
   }
}
