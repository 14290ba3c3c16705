/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

/**
 * One output port that a patch would take from a protected destination: the port, its existing
 * and new source, and the destination that protects it (name, alias and who protects it).
 */
public class ADVOutputPortConflictData extends ADVData {

    private final RemotePortID portId;
    private final ADVString existingSource;
    private final ADVString newSource;
    private final ADVString protectedDestination;
    private final ADVString protectedDestinationAlias;
    private final ADVString protectedBy;

    public ADVOutputPortConflictData(RemotePortID portId, String existingSource, String newSource,
            String protectedDestination, String protectedDestinationAlias, String protectedBy) {
        this.portId = portId;
        this.existingSource = new ADVString(existingSource);
        this.newSource = new ADVString(newSource);
        this.protectedDestination = new ADVString(protectedDestination);
        this.protectedDestinationAlias = new ADVString(protectedDestinationAlias);
        this.protectedBy = new ADVString(protectedBy);
    }

    public RemotePortID getPortId() {
        return portId;
    }

    public ADVString getExistingSource() {
        return existingSource;
    }

    public ADVString getNewSource() {
        return newSource;
    }

    public ADVString getProtectedDestination() {
        return protectedDestination;
    }

    public ADVString getProtectedDestinationAlias() {
        return protectedDestinationAlias;
    }

    /** The console that protects the destination. */
    public ADVString getProtectedBy() {
        return protectedBy;
    }
}
