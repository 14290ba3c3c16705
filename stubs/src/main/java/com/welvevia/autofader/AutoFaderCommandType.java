// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.autofader;

/**
 * What an autofader control command (AutoFaderControlData) asks of the console for one autofader.
 */
public enum AutoFaderCommandType {
    /** Rename the autofader; the data is its new name. */
    AF_CHANGE_NAME
}
