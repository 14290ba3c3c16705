package com.welvevia.consolepc.accessibility.mvc.controllers;

/**
 * Default spinner handler for simple spinners where step size and range don't change on the fly.
 */
public abstract class DefaultSpinnerHandler extends AbstractDataHandlingStrategy implements SpinnerHandler {

}
