package com.welvevia.consolepc.accessibility.mvc.controllers;

/**
 * Range -3 to 3 in 0.1 steps. For example, MCS 45 shows 1.5.
 */
class BalanceSpinnerHandler extends AbstractVariableStepSpinnerHandler {
    public BalanceSpinnerHandler(){
        this.setRanges(new double[][]{
            //  <Value at which to switch to new step  New Step size
                {-3, 0},     {3,  0.1},});
        this.setConversion(30); // MCS value is 30 times the spinner value
    }

}
