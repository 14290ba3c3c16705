/*
 * Drives a spinner for the right value of a left/right gain pair, using the values the base class
 * collects into RangeGains. The spinner value, the spoken text and the status text all take index
 * 1 of getLeftRightValues() as right and index 0 as left. Unless exactly two values are present,
 * the value falls back to zero and the spoken text to "0". Increments mode is always on, and focus
 * always forces a spoken readout.
 */
package com.welvevia.consolepc.accessibility.mvc.controllers;

import com.welvevia.consolepc.accessibility.mvc.bean.RangeGains;

/**
 * {@link HydraGainSpinnerHandler} implementation for operating with the controls of a right gain.
 */
class HydraGainSpinnerRightValueHandler extends HydraGainSpinnerHandler {

   private static final String ACCESSIBILITY_TEXT = "Right @1dB, Left @2dB, Set Right, Alters Both";

   private final StatusTextGeneratorLeftRight statusText = new StatusTextGeneratorLeftRight();

   /**
    * Constructor.
    *
    * @param mainTitle Main title of the spinner.
    */
   HydraGainSpinnerRightValueHandler(String mainTitle) {
      super(mainTitle);
   }

   @Override
   protected double getValueInRange(RangeGains rangeGains) {
      if(rangeGains.getLeftRightValues().length == 2){
         return rangeGains.getLeftRightValues()[1];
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
            .replace("@1", gainFormatter.format(rangeGains.getLeftRightValues()[1]))
            .replace("@2", gainFormatter.format(rangeGains.getLeftRightValues()[0]));
      }
      // The title is added even to the fallback, giving "<title>, 0", as in the left handler.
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
