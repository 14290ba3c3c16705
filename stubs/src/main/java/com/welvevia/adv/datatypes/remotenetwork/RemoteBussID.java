// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.adv.datatypes.remotenetwork;

import com.welvevia.adv.datatypes.ADVData;

/**
 * A buss (aux) of a remote network, by its number (from 0).
 */
public class RemoteBussID extends ADVData implements RemoteResourceId {

    private final int number;

    public RemoteBussID(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof RemoteBussID && ((RemoteBussID) obj).number == number;
    }

    @Override
    public int hashCode() {
        return number;
    }

    @Override
    public String toString() {
        return "Remote buss " + number;
    }
}
