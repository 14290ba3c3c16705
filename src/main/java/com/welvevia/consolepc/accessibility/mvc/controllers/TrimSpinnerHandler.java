/*
 * Configures the inherited variable-step spinner handling with rows at -24 and 24, both 0.2, and a
 * conversion factor of 10.
 */
package com.welvevia.consolepc.accessibility.mvc.controllers;

class TrimSpinnerHandler extends AbstractVariableStepSpinnerHandler
{
    public TrimSpinnerHandler()
    {
        setRanges(new double[][]{
                {-24, 0.2},
                {24, 0.2}});
        setConversion(10);
    }

}
