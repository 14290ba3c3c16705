/*
 * Fallback enable behavior that only prints a fixed message to standard output.
 */
package com.welvevia.consolepc.gui.enableDisableButtons.behaviors;

public class DefaultEnableBehavior  implements EnableBehavior{

    public DefaultEnableBehavior() {
    }

    @Override
    public void doEnable() {
        System.out.println("Do Enable Behavior");
    }
}
