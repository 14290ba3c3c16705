/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui.dialogs;

/**
 * The small OK message dialog; it is the program's own com.welvevia.consolepc.io.dialog
 * MessageDialog under this library name.
 */
public class MessageDialog extends com.welvevia.consolepc.io.dialog.MessageDialog {

    public MessageDialog(String message) {
        super(message);
    }
}
