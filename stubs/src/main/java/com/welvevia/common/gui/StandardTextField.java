/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.common.gui;

import com.welvevia.panel.gui.colours.ColourPalette;
import com.welvevia.panel.gui.editors.MaxLengthDocument;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.EventListener;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A text field with an optional length limit and a validator run on every change: while the text
 * is invalid the field has a red border and the validator's message as its tool tip. Listeners can
 * be told of Enter and Escape.
 */
public class StandardTextField extends JTextField {

    /**
     * Options of setText.
     */
    public enum TextOption {
        /** Set the text without running the validator. */
        noValidate
    }

    private static final Border INVALID_BORDER = BorderFactory.createLineBorder(ColourPalette.CAUTION_STYLE_GUIDE_RED, 2);

    private StandardValidator validator;
    private Border normalBorder;
    private boolean validating = true;
    private String validationMessage;

    public StandardTextField() {
        super();
        normalBorder = getBorder();
        getDocument().addDocumentListener(new ValidatingListener());
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    fireEscape();
                }
            }
        });
    }

    /**
     * Limits the text to maxChars characters (the current text is kept up to the limit).
     */
    public void setMaxChars(int maxChars) {
        String text = getText();
        MaxLengthDocument document = new MaxLengthDocument(maxChars);
        setDocument(document);
        document.addDocumentListener(new ValidatingListener());
        super.setText(text.length() > maxChars ? text.substring(0, maxChars) : text);
    }

    /**
     * The validator runs on each later change of the text.
     */
    public void setValidator(StandardValidator validator) {
        this.validator = validator;
    }

    /**
     * Called with an ActionEvent when Enter is pressed in the field.
     */
    public void addEnterListener(ActionListener listener) {
        addActionListener(listener);
    }

    /**
     * Called with an ActionEvent when Escape is pressed in the field.
     */
    public void addEscapeListener(ActionListener listener) {
        listenerList.add(EscapeListener.class, new EscapeListener(listener));
    }

    private void fireEscape() {
        ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "escape");
        for (EscapeListener l : listenerList.getListeners(EscapeListener.class)) {
            l.listener.actionPerformed(event);
        }
    }

    /**
     * Sets the text; with TextOption.noValidate the validator is not run for it.
     */
    public void setText(String text, TextOption... options) {
        boolean skip = false;
        for (TextOption option : options) {
            skip |= option == TextOption.noValidate;
        }
        validating = !skip;
        try {
            super.setText(text);
        } finally {
            validating = true;
        }
        if (skip) {
            clearValidation();
        }
    }

    /**
     * Removes the invalid marking, whatever the text.
     */
    public void clearValidation() {
        validationMessage = null;
        setBorder(normalBorder);
        setToolTipText(null);
    }

    private void runValidation() {
        if (validator == null || !validating) {
            return;
        }
        validationMessage = validator.validate(getText());
        if (validationMessage == null) {
            setBorder(normalBorder);
            setToolTipText(null);
        } else {
            setBorder(INVALID_BORDER);
            setToolTipText(validationMessage);
        }
    }

    private class ValidatingListener implements DocumentListener {
        public void insertUpdate(DocumentEvent e) {
            runValidation();
        }

        public void removeUpdate(DocumentEvent e) {
            runValidation();
        }

        public void changedUpdate(DocumentEvent e) {
            runValidation();
        }
    }

    private static final class EscapeListener implements EventListener {
        private final ActionListener listener;

        EscapeListener(ActionListener listener) {
            this.listener = listener;
        }
    }
}
