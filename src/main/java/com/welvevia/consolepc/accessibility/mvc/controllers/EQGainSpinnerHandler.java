package com.welvevia.consolepc.accessibility.mvc.controllers;

class EQGainSpinnerHandler extends AbstractVariableStepSpinnerHandler{   
        public EQGainSpinnerHandler(){
            // Range -18 to 18 in 0.2 steps. Conversion 10 means MCS 35 shows 3.5.
            this.setRanges(new double[][]{
                //  <Value at which to switch to new step  New Step size
                    {-18, 0.2},     {18, 0.2},
                    });
            this.setConversion(10); // MCS value is 10 times the spinner value
        }

}
