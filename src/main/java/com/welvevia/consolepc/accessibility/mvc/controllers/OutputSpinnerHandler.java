/*
 * Configures the inherited variable-step spinner handling with a five-row table whose first values
 * rise from -100 to 10, and a conversion factor of 10.
 */
package com.welvevia.consolepc.accessibility.mvc.controllers;

class OutputSpinnerHandler extends AbstractVariableStepSpinnerHandler
{
    public OutputSpinnerHandler()
    {
        setRanges(new double[][]{
                {-100.0, 0.0},
                {-70.0, 1.0},
                {-30.0, 0.5},
                {-10.0, 0.2},
                {10.0, 0.1}});
        setConversion(10);
    }

}
