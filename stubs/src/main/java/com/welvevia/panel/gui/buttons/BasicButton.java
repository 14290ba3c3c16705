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

    /**
     * Shows the lines one under the other, centred.
     */
    public void setText(String[] lines) {
        StringBuilder sb = new StringBuilder("<html><center>");
        for (int i = 0; i < lines.length; i++) {
            if (i > 0) {
                sb.append("<br>");
            }
            sb.append(escape(lines[i]));
        }
        setText(sb.append("</center></html>").toString());
    }

    private static String escape(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public Object getId() {
        return id;
    }
}
