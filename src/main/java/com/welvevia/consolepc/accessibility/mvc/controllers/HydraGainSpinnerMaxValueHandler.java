/*
 * Drives a spinner for the highest of a set of gains, reading getMaxMinValues() with index 0 as
 * the highest and index 1 as the lowest. Unless exactly two values are present, the spinner value
 * falls back to zero and the spoken text to "0". Increments mode is always on, and focus always
 * forces a spoken readout. The status text comes from a StatusTextGeneratorHighLow, the same kind
 * the min handler uses.
 */
package com.welvevia.consolepc.accessibility.mvc.controllers;

import com.welvevia.consolepc.accessibility.mvc.bean.RangeGains;

/**
 * {@link HydraGainSpinnerHandler} implementation for operating with the controls of the max value gain.
 */
class HydraGainSpinnerMaxValueHandler extends HydraGainSpinnerHandler {

   private static final String ACCESSIBILITY_TEXT = "Highest @1dB, Lowest @2dB, Set Highest, Alters All";

   private final StatusTextGeneratorHighLow statusText = new StatusTextGeneratorHighLow();

   /**
    * Constructor.
    *
    * @param mainTitle Main title of the spinner.
    */
   HydraGainSpinnerMaxValueHandler(String mainTitle) {
      super(mainTitle);
   }

   @Override
   protected double getValueInRange(RangeGains rangeGains) {
      if(rangeGains.getMaxMinValues().length == 2){
         return rangeGains.getMaxMinValues()[0];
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
      if (rangeGains.getMaxMinValues().length == 2) {
         result = ACCESSIBILITY_TEXT
            .replace("@1", gainFormatter.format(rangeGains.getMaxMinValues()[0]))
            .replace("@2", gainFormatter.format(rangeGains.getMaxMinValues()[1]));
         // The title is added only inside the two-value branch, so the fallback is just "0" even
         // when the title is requested.
         if(includeTitle){
            result = mainTitle + ", " + result;
         }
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
