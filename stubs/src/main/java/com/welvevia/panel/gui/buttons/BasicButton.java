/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui.buttons;

import javax.swing.JButton;

/**
 * A plain button that can carry an id: the value it stands for.
 */
public class BasicButton extends JButton {

    private Object id;

    public BasicButton() {
        super();
        setFocusPainted(false);
    }

    public BasicButton(Object id) {
        this();
        this.id = id;
    }

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }
}
