/*
 * Stores the JButton passed to setControl and keeps the base class's data-object handling; the
 * cast throws if another component type is passed.
 */
package com.welvevia.consolepc.accessibility.mvc.controllers;

import javax.swing.JButton;
import javax.swing.JComponent;

public class ButtonHandler extends AbstractDataHandlingStrategy{
    public transient JButton jButton;

    public ButtonHandler() {
        super();
    }

    public void setControl(JComponent jComponent) {
        jButton = (JButton)jComponent;
    }
}
