/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui;

import java.awt.Component;

import javax.swing.SwingUtilities;

/**
 * Enables or disables a component as a model says, on the event thread.
 */
public class SwingStateListener implements StateListener {

    private final Component component;
    private final String name;

    public SwingStateListener(Component component) {
        this(component, component == null ? "" : component.getName());
    }

    public SwingStateListener(Component component, String name) {
        this.component = component;
        this.name = name;
    }

    public void setEnabled(final boolean flag, Object src) {
        if (SwingUtilities.isEventDispatchThread()) {
            component.setEnabled(flag);
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    component.setEnabled(flag);
                }
            });
        }
    }

    @Override
    public String toString() {
        return "SwingStateListener[" + name + "]";
    }
}
