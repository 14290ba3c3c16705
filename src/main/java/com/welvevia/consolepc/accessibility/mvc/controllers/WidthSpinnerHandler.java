/*
 * Configures the inherited variable-step spinner handling with rows at 0 and 270 and a conversion
 * factor of 1.
 */
package com.welvevia.consolepc.accessibility.mvc.controllers;

class WidthSpinnerHandler extends AbstractVariableStepSpinnerHandler
{
    public WidthSpinnerHandler()
    {
        setRanges(new double[][]{{0.0, 0.0}, {270.0, 1.0}});
        setConversion(1);
    }
}
