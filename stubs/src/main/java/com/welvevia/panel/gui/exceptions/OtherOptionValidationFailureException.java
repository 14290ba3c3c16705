/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui.exceptions;

/**
 * The data of an option file failed its check and can't be saved or loaded.
 */
public class OtherOptionValidationFailureException extends Exception {

    public OtherOptionValidationFailureException(String message) {
        super(message);
    }
}
