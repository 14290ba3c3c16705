/*
 * Declares conversions in both directions between a spinner's Double value and an int form.
 */
package com.welvevia.consolepc.accessibility.mvc.controllers;

public interface SpinnerHandler
{
    public int convertForMCS(double value);

    public Double convertForSpinner(Object from);

}
