/*
 * Fixes one user-facing message at construction: the unsupported sample rate text when the flag is
 * true, the source offline text otherwise. toString returns it.
 */
package com.welvevia.consolepc.io.model.table;

public class ConnectedDestinationsInformationUnavailableMessage {

    private final String message;

    ConnectedDestinationsInformationUnavailableMessage(boolean isUnsupportedSampleRate) {
        if(isUnsupportedSampleRate) {
            message = "Info unavailable as source sample rate unsupported";
        } else {
            message = "Information unavailable as the source is offline";
        }
    }

    @Override
    public String toString() {
        return message;
    }

}
