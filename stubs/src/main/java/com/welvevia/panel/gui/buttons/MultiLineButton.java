/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui.buttons;

import javax.swing.JButton;

/**
 * A button whose text may run over several lines: each '\n' starts a new line, and the lines are
 * centred.
 */
public class MultiLineButton extends JButton {

    private final String multiLineText;

    public MultiLineButton(String text) {
        super(toHtml(text));
        this.multiLineText = text;
    }

    /**
     * The text as given, with its line breaks.
     */
    public String getMultiLineText() {
        return multiLineText;
    }

    private static String toHtml(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder("<html><center>");
        for (char c : text.toCharArray()) {
            switch (c) {
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '&':
                    sb.append("&amp;");
                    break;
                case '\n':
                    sb.append("<br>");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.append("</center></html>").toString();
    }
}
