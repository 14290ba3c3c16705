/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.systemstatus;

/**
 * The constants of the system status messages.
 */
public final class SystemStatusConstants {

    /**
     * The category of a system status message, from the least to the most serious. UNKNOWN stands
     * for no message at all.
     */
    public enum SystemStatusMessageType {
        UNKNOWN, INFO, WARNING, ERROR
    }

    private SystemStatusConstants() {
    }
}
