/*
 * Configures the inherited variable-step spinner handling with a six-row table whose first values
 * rise from 0.3 to 10 and whose second values grow from 0 to 3, and a conversion factor of 10.
 */
package com.welvevia.consolepc.accessibility.mvc.controllers;

class QSpinnerHandler extends AbstractVariableStepSpinnerHandler
{
    public QSpinnerHandler()
    {
        setRanges(new double[][] { {0.3, 0.0},
                                    {0.7, 0.2},
                                     {1.0, 0.3},
                                    {3.0, 1.0},
                                    {7.0, 2.0},
                                     {10.0, 3.0}});
        setConversion(10);
    }
}
