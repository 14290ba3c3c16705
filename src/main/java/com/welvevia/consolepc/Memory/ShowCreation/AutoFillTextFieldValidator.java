/*
 * Decides whether a text is valid; the auto-fill document draws rejected text in red.
 */
package com.welvevia.consolepc.Memory.ShowCreation;

interface AutoFillTextFieldValidator {
    public boolean isTextValid(String text);
}
