package com.welvevia.consolepc.accessibility.mvc.controllers;

/**
 * Mutiplied Gain Spinner handler to update Multiplied Gain spinners.
 */
class MuGSpinnerHandler extends AbstractVariableStepSpinnerHandler{

   /**
    * Constructor
    */
   public MuGSpinnerHandler() {
      double[][] ranges = {{0, 0}, {20, 0.1}};
      setRanges(ranges);
      // Uses the same factor of 10 as GainSpinnerHandler.
      setConversion(10);
   }
}
