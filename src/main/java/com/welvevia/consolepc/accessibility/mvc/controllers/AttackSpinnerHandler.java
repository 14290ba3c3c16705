package com.welvevia.consolepc.accessibility.mvc.controllers;

/**
 * Range 0.05 to 200. Conversion 1000 means MCS 250 shows 0.25.
 */
class AttackSpinnerHandler extends AbstractVariableStepSpinnerHandler{
    AttackSpinnerHandler(){
        this.setRanges(new double[][]{
            //  <Value at which to switch to new step  New Step size
                {0.05, 0},     {0.2,  .025},                {0.5,  0.05},
                {1,  0.1},     {2.2, 0.2},                  {5,    0.4},
                {10, 1},       {30, 2},                     {100,  4},
                {200 , 10}});
        this.setConversion(1000);
    }
}
