// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.autofader;

/**
 * What an autofader fader command (AutoFaderFaderControlData) asks of the console for one fader.
 */
public enum AutoFaderFaderCommandType {
    /** Put the fader under the control of the autofader. */
    AF_ADD_FADER,
    /** Take the fader out of the autofader. */
    AF_REMOVE_FADER
}
