/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

/**
 * One port of a port list: the port's descriptor and its place in a set of the list.
 */
public class ListEntity extends SetListEntity {

    private final GenericPortDescriptor portDesc;

    public ListEntity(GenericPortDescriptor portDesc, int portSetId, int portSetPos) {
        super(portSetId, portSetPos);
        this.portDesc = portDesc;
    }

    public GenericPortDescriptor getPortDesc() {
        return portDesc;
    }

    public RemotePortID getRemotePortID() {
        return portDesc.getPortID();
    }

    @Override
    public String getName() {
        return portDesc.getPortName();
    }

    public boolean isAliased() {
        return portDesc.isAliased();
    }

    public String getAliasName() {
        return portDesc.getAliasName();
    }

    public int getPortSetId() {
        return getSetId();
    }

    public void setPortSetId(int portSetId) {
        setSetId(portSetId);
    }

    public int getPortSetPos() {
        return getSetPos();
    }

    public void setPortSetPos(int portSetPos) {
        setSetPos(portSetPos);
    }

    /** Entries are equal when they are for the same port. */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof ListEntity && getRemotePortID().equals(((ListEntity) obj).getRemotePortID());
    }

    @Override
    public int hashCode() {
        return getRemotePortID().hashCode();
    }

    @Override
    public String toString() {
        return getName();
    }
}
