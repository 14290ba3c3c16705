/*
 * Keeps a toggle button's text in step with its state, starting as "No": user clicks go through
 * the item listener, and setSelected calls rewrite the text from isSelected.
 */
package com.welvevia.consolepc.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JToggleButton;

/**
 * A toggle button that reads "Yes" while selected and "No" while not.
 */
public class YesNoButton extends JToggleButton {

    private static final long serialVersionUID = 1L;
    public static final String YES = "Yes";
    public static final String NO = "No";

    public YesNoButton() {
        super(NO);
        setFocusable(false);
        addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                updateText();
            }
        });
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Also updated here, because setting the state it already has fires no item event.
        updateText();
    }

    private void updateText() {
        setText(isSelected() ? YES : NO);
    }
}
