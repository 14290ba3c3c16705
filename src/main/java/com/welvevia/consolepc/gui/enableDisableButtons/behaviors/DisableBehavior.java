/*
 * Single-method contract for the action run when something is disabled.
 */
package com.welvevia.consolepc.gui.enableDisableButtons.behaviors;

public interface DisableBehavior {


    void doDisable();
}
