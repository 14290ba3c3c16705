/*
 * Accepts only SharedInputData and passes its wrapped value on to GainSpinnerHandler. Any other
 * object is ignored and is not passed to the superclass.
 */
package com.welvevia.consolepc.accessibility.mvc.controllers;

import com.welvevia.adv.datatypes.INT32;
import com.welvevia.consolepc.accessibility.mvc.data.SharedInputData;

/**
 * Shared mic gain spinner handler.
 */
public class MicGainSharedSpinnerHandler extends GainSpinnerHandler {

   @Override
   public void setDataObject(Object dataObject) {
      if (dataObject instanceof SharedInputData) {
         SharedInputData<INT32> sharedGainData = (SharedInputData<INT32>) dataObject;
         super.setDataObject(sharedGainData.getValue());
      }
   }
}
