/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui;

import java.awt.Component;

import javax.swing.SwingUtilities;

/**
 * Enables or disables a component as a model says, on the event thread. Made with a state to
 * compare, the component is enabled when the model's flag equals that state (so false makes a
 * component that is enabled while the model says no).
 */
public class SwingStateListener implements StateListener {

    private final Component component;
    private final boolean stateToCompare;

    public SwingStateListener(Component component) {
        this(component, true);
    }

    public SwingStateListener(Component component, boolean stateToCompare) {
        this.component = component;
        this.stateToCompare = stateToCompare;
    }

    public void setEnabled(boolean flag, Object src) {
        final boolean enabled = flag == stateToCompare;
        if (SwingUtilities.isEventDispatchThread()) {
            component.setEnabled(enabled);
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    component.setEnabled(enabled);
                }
            });
        }
    }
}
