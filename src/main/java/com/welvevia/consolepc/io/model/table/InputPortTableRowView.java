/*
 * Immutable values for one table row: a port's text fields and status flags, plus one connected
 * destination and its index, which are passed to the parent. On every row of a holder with several
 * destinations, the port fields are repeated.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.adv.datatypes.DestinationInformation;

class InputPortTableRowView extends ConnectedDestinationRowView {
    private final String name;
    private final String description;
    private final String diagnostics;
    private final String micOpen;
    private final boolean isOffline;
    private final boolean isUnsupportedSampleRate;

    InputPortTableRowView(String name, String description, String diagnostics, String micOpen, boolean isOffline,
                          boolean isUnsupportedSampleRate,
                          DestinationInformation destinationInformation, int nDestinationInformation) {
        super(destinationInformation, nDestinationInformation);

        this.name = name;
        this.description = description;
        this.diagnostics = diagnostics;
        this.micOpen = micOpen;
        this.isOffline = isOffline;
        this.isUnsupportedSampleRate = isUnsupportedSampleRate;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getDiagnostics() {
        return diagnostics;
    }

    String getMicOpen() {
        return micOpen;
    }

    Object getDestinationInformationView() {
        // Offline takes precedence over an unsupported sample rate. Each yields an unavailable
        // message, flagged false or true respectively, and only a port with neither condition
        // shows its destination, which is null for ports without destinations.
        if (isOffline) {
            return new ConnectedDestinationsInformationUnavailableMessage(false);
        } else if (isUnsupportedSampleRate) {
            return new ConnectedDestinationsInformationUnavailableMessage(true);
        } else {
            return destinationInformation;
        }
    }
}
