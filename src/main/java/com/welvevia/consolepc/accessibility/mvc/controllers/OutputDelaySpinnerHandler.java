/*
 * Configures the inherited variable-step spinner handling with a three-row table whose first
 * values run from 0 to 2730, and a conversion factor of 10.
 */
package com.welvevia.consolepc.accessibility.mvc.controllers;

class OutputDelaySpinnerHandler extends AbstractVariableStepSpinnerHandler
{
    public OutputDelaySpinnerHandler()
    {
        setRanges(new double[][]{{0.0, 0.0}, {1000.0, 0.1}, {2730.0, 1.0}});
        setConversion(10);
    }
}
