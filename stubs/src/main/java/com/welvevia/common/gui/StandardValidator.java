/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.common.gui;

/**
 * Checks the text of a StandardTextField as it is typed.
 */
public interface StandardValidator {

    /**
     * @return null when the text is valid, otherwise the message to show the user
     */
    String validate(String text);
}
