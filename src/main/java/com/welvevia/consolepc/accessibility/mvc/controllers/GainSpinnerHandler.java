package com.welvevia.consolepc.accessibility.mvc.controllers;

/**
 * Gain Spinner handler to update Gain spinners.
 */
class GainSpinnerHandler extends AbstractVariableStepSpinnerHandler{

   /**
    * Constructor
    */
   public GainSpinnerHandler() {
      double[][] ranges = {{-18, 0.2}, {78, 0.2}};
      setRanges(ranges);
      // Uses the same factor of 10 as the Hydra gain handlers.
      setConversion(10);
   }
}
