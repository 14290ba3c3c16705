/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui.buttons;

import javax.swing.JToggleButton;

/**
 * A plain toggle button that can carry an id: the value it stands for.
 */
public class BasicToggleButton extends JToggleButton {

    private Object id;

    public BasicToggleButton() {
        super();
        setFocusPainted(false);
    }

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }
}
