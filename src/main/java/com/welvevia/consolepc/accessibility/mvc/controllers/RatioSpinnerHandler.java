/*
 * Configures the inherited variable-step spinner handling with a six-row table whose first values
 * rise from 1 to 50 and whose second values grow from 0 to 10, and a conversion factor of 10.
 */
package com.welvevia.consolepc.accessibility.mvc.controllers;

class RatioSpinnerHandler extends AbstractVariableStepSpinnerHandler
{
    public RatioSpinnerHandler()
    {
        setRanges(new double[][]{
                                 {1.0, 0.0},
                                 {4.0, 0.1},
                                  {10.0, 0.2},
                                 {20.0, 1.0},
                                 {40.0, 5.0},
                                 {50.0, 10.0}});
        setConversion(10);
    }
}
