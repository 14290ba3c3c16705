// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.adv.datatypes.remotenetwork;

import com.welvevia.adv.datatypes.ADVData;

/**
 * A fader of a remote network, by its number (from 0).
 */
public class RemoteFaderID extends ADVData implements RemoteResourceId {

    private final int faderNo;

    public RemoteFaderID(int faderNo) {
        this.faderNo = faderNo;
    }

    public int getFaderNo() {
        return faderNo;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof RemoteFaderID && ((RemoteFaderID) obj).faderNo == faderNo;
    }

    @Override
    public int hashCode() {
        return faderNo;
    }

    @Override
    public String toString() {
        return "Remote fader " + faderNo;
    }
}
