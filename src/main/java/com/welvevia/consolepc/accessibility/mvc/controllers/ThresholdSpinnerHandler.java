/*
 * Configures the inherited variable-step spinner handling with rows at -20 and 20, both 0.1, and a
 * conversion factor of 10.
 */
package com.welvevia.consolepc.accessibility.mvc.controllers;

class ThresholdSpinnerHandler extends AbstractVariableStepSpinnerHandler
{
    public ThresholdSpinnerHandler()
    {
        setRanges(new double[][]{{-20.0, 0.1}, {20.0, 0.1}});
        setConversion(10);
    }
}
