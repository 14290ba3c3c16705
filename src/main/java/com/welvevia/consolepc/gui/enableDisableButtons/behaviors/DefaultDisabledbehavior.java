/*
 * Fallback disable behavior that only prints a fixed message to standard output.
 */
package com.welvevia.consolepc.gui.enableDisableButtons.behaviors;

public class DefaultDisabledbehavior  implements DisableBehavior{

    public DefaultDisabledbehavior() {
    }

    @Override
    public void doDisable() {
        System.out.println("Do Disabled Behavior");
    }
}
