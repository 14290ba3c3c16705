/*
 * Drives a spinner for a single gain whose value comes from RangeGains.getUniqueValue(), with
 * increments mode off. The status text is the title, the value with at most two decimals, and
 * "dB", so 1.256 reads "<title> 1.26dB". The spoken text is always empty, so the readout the base
 * class forces on focus has nothing to say.
 */
package com.welvevia.consolepc.accessibility.mvc.controllers;

import com.welvevia.consolepc.accessibility.mvc.bean.RangeGains;

/**
 * {@link HydraGainSpinnerHandler} implementation for operating with the controls of a unique gain value.
 */
class HydraGainSpinnerMainValueHandler extends HydraGainSpinnerHandler {

   /**
    * Constructor.
    *
    * @param mainTitle Main title of the spinner.
    */
   HydraGainSpinnerMainValueHandler(String mainTitle) {
      super(mainTitle);
   }

   @Override
   protected double getValueInRange(RangeGains rangeGains) {
      return rangeGains.getUniqueValue();
   }

   @Override
   protected boolean isIncrementsMode() {
      return false;
   }

   @Override
   protected String getAccessibilityInfo(RangeGains rangeGains, boolean includeTitle) {
      return "";
   }

   @Override
   protected String getStatusInfo(RangeGains rangeGains) {
      return mainTitle + " " + getUniqueValueInString(rangeGains) + "dB";
   }

   @Override
   protected boolean forceReadAccessibilityOnFocus() {
      return true;
   }

   /**
    * This goes through getValueInRange, so the status text always matches the value shown in the
    * spinner.
    */
   private String getUniqueValueInString(RangeGains rangeGains) {
      double uniqueValue = getValueInRange(rangeGains);
      return gainFormatter.format(uniqueValue);
   }
}
