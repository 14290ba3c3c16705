package com.welvevia.util.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Lets only digits (and editing keys) be typed into the text field it is added to.
 */
public class NumberOnlyKeyListener extends KeyAdapter {

    @Override
    public void keyTyped(KeyEvent e) {
        char c = e.getKeyChar();
        if (!Character.isDigit(c) && c != KeyEvent.VK_BACK_SPACE && c != KeyEvent.VK_DELETE
                && c != KeyEvent.CHAR_UNDEFINED && !e.isControlDown()) {
            e.consume();
        }
    }
}
