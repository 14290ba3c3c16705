/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui.exceptions;

/**
 * A meter file does not fit the current surface layout.
 */
public class MeterAndSurfaceLayoutMismatchException extends Exception {

    public MeterAndSurfaceLayoutMismatchException() {
        super("The meter file does not match the current surface layout");
    }
}
