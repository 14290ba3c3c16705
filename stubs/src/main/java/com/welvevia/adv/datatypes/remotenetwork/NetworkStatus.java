// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.adv.datatypes.remotenetwork;

/**
 * The state of one link of a remote network, shown by its text.
 */
public enum NetworkStatus {
    NOT_VALID("Not Valid"),
    OFFLINE("Offline"),
    ERROR("Error"),
    CONNECTED("Connected"),
    IN_USE("In Use"),
    INCOMPATIBLE("Incompatible");

    private final String text;

    NetworkStatus(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
