/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui.editors;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * A MaxLengthDocument that takes digits only; other characters typed or pasted are dropped.
 */
public class NumberOnlyDocument extends MaxLengthDocument {

    public NumberOnlyDocument(int maxLength) {
        super(maxLength);
    }

    @Override
    public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
        if (str == null) {
            return;
        }
        StringBuilder digits = new StringBuilder();
        for (char c : str.toCharArray()) {
            if (Character.isDigit(c)) {
                digits.append(c);
            }
        }
        super.insertString(offset, digits.toString(), a);
    }
}
