/*
 * Single-method contract for the action run when something is enabled.
 */
package com.welvevia.consolepc.gui.enableDisableButtons.behaviors;

public interface EnableBehavior {


	void doEnable();
}
