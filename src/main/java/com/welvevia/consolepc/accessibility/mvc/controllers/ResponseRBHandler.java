/*
 * Inherits RadioButtonHandler unchanged, so an Integer data object selects that child button.
 */
package com.welvevia.consolepc.accessibility.mvc.controllers;

public class ResponseRBHandler extends RadioButtonHandler {


}
