/*
 * Represents one table row of the multi-span insert model. It holds the insert label and leg label
 * shown in the merged columns. ConnectedDestinationRowView holds the destination and its position
 * within the entry. The destination is null for an entry with no connections.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.adv.datatypes.DestinationInformation;

class AbstractInsertTableModelMultiSpanRow extends ConnectedDestinationRowView implements RowEntry {

    private String insertName;
    private String legType;

    AbstractInsertTableModelMultiSpanRow(String insertName, String legType, DestinationInformation destinationInformation, int nDestinationInformation) {
        super(destinationInformation, nDestinationInformation);
        this.insertName = insertName;
        this.legType = legType;
        this.destinationInformation = destinationInformation;
    }

    public String getInsertName() {
        return insertName;
    }

    public String getLegType() {
        return legType;
    }



}
