/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui;

/**
 * The value behind a TouchScreenSpinner: it steps the value and sends it on.
 */
public interface SpinnerHelper {

    void spinUp();

    void spinDown();

    int getValue();

    void setValue(int value);

    /**
     * Sends the value to where it is used (the console).
     */
    void sendMessage(int value);
}
