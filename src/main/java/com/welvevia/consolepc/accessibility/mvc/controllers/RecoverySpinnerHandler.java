/*
 * Configures the inherited variable-step spinner handling with a six-row table running from 75 to
 * 4000. Unlike most of these handlers, it does not set a conversion factor.
 */
package com.welvevia.consolepc.accessibility.mvc.controllers;

class RecoverySpinnerHandler extends AbstractVariableStepSpinnerHandler
{
    public RecoverySpinnerHandler()
    {
        setRanges(new double[][] {
                {75.0, 0.0},
                {200.0, 25.0},
                {500.0, 50.0},
                {1000.0, 100.0},
                {2000.0, 200.0},
                {4000.0, 400.0}});
    }

}
