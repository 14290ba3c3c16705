package com.welvevia.consolepc.io.model.table;

import com.welvevia.adv.datatypes.DestinationInformation;

/**
 * Holds information about rows when destinations exists, each row will have the information of a single destination.
 */
public abstract class ConnectedDestinationRowView {

    /**
     * The destination information shown in this row
     */
    protected DestinationInformation destinationInformation;

    /**
     * Holds the position of the information in the DestinationInformation list
     */
    protected int nDestinationInformation;

    /**
     * The position is the index of this destination in the port's destination list, as counted by
     * the caller.
     */
    protected ConnectedDestinationRowView(DestinationInformation destinationInformation, int nDestinationInformation) {
        this.destinationInformation = destinationInformation;
        this.nDestinationInformation = nDestinationInformation;
    }

    /**
     * Leaves the destination null and the position 0. Used for a port row that has no connected
     * destination.
     */
    protected ConnectedDestinationRowView() {
    }

    public DestinationInformation getDestinationInformation() {
        return destinationInformation;
    }

    public int getPositionDestinationInformation() {
        return nDestinationInformation;
    }

}
