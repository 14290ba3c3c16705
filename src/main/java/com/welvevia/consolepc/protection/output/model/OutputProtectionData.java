/*
 * Holds one row of output protection details: a remote port id plus five text values wrapped as
 * NaturalOrderString. Ordering, equality and hashing use the remote port id alone, so two rows for
 * the same port count as equal even if their text differs. List lookups in the table model, such
 * as contains and remove, depend on this.
 */
package com.welvevia.consolepc.protection.output.model;

import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.consolepc.protection.NaturalOrderString;

public class OutputProtectionData implements Comparable<OutputProtectionData> {
    private RemotePortID remotePortId;
    private NaturalOrderString existingSource;
    private NaturalOrderString newSource;
    private NaturalOrderString protectedDestination;
    private NaturalOrderString protectedBy;
    private NaturalOrderString protectedDestinationAlias;


    /**
     * Each string is wrapped in a NaturalOrderString, which is the class the table model reports
     * for its text columns; the remote port id is stored as given.
     */
    public OutputProtectionData(RemotePortID remotePort, String existingSource, String newSource,
                                String protectedDestination, String protectedBy,
                                String protectedDestinationAlias) {
        this.remotePortId = remotePort;
        this.existingSource = new NaturalOrderString(existingSource);
        this.newSource = new NaturalOrderString(newSource);
        this.protectedDestination = new NaturalOrderString(protectedDestination);
        this.protectedBy = new NaturalOrderString(protectedBy);
        this.protectedDestinationAlias = new NaturalOrderString(protectedDestinationAlias);
    }

    public RemotePortID getRemotePortId() {
        return remotePortId;
    }

    public NaturalOrderString getExistingSource() {
        return existingSource;
    }

    public NaturalOrderString getNewSource() {
        return newSource;
    }

    public NaturalOrderString getProtectedDestination() {
        return protectedDestination;
    }

    public NaturalOrderString getProtectedBy() {
        return protectedBy;
    }

    public NaturalOrderString getProtectedDestinationAlias() {
        return protectedDestinationAlias;
    }

    // only the remoteportId is important.
    public int compareTo(OutputProtectionData comp) {
        // A null port id on this row gives a NullPointerException.
        return this.remotePortId.compareTo(comp.remotePortId);
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        // This is an exact class match rather than instanceof, so an instance of a subclass never
        // equals an OutputProtectionData.
        if (getClass() != obj.getClass()) {
            return false;
        }

        // Only compare the remote port id.
        OutputProtectionData opd = (OutputProtectionData) obj;
        return this.remotePortId.equals(opd.remotePortId);
    }

    // Consistent with equals: only the remote port id.
    public int hashCode() {
        return this.remotePortId.hashCode();
    }


}
