/*
 * Holds a snapshot of a table selection: its SelectionMode, the selected column indexes and two
 * lists, one of RemotePortIDs and one of ConnectedDestinationInfo entries. The lists start empty
 * and the getters return them live, so callers fill them in place, while the columns array is
 * stored by reference.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.adv.datatypes.RemotePortID;

import java.util.ArrayList;
import java.util.List;

class SelectionKeeper {
    private SelectionMode mode;
    private List<RemotePortID> remotePortIDs = new ArrayList<RemotePortID>();
    private int[] columns;
    private List<ConnectedDestinationInfo> destinationInformations = new ArrayList<ConnectedDestinationInfo>();

    SelectionKeeper(SelectionMode mode) {
        this.mode = mode;
    }

    public int[] getColumns() {
        return columns;
    }

    public void setColumns(int[] columns) {
        this.columns = columns;
    }

    public List<RemotePortID> getIds() {
        return remotePortIDs;
    }

    public List<ConnectedDestinationInfo> getDestinationInformations() {
        return destinationInformations;
    }

    public SelectionMode getMode() {
        return mode;
    }

    public enum SelectionMode {
        LEGS, CONNECTED_DESTINATIONS
    }

    public static class ConnectedDestinationInfo {
        private RemotePortID remotePortID;
        private int pos;

        public ConnectedDestinationInfo(RemotePortID remotePortID, int pos) {
            this.remotePortID = remotePortID;
            this.pos = pos;
        }

        /**
         * Equality and hash use both the port id and pos, so the same port at two positions counts
         * as two entries; remotePortID must be non-null, as both methods dereference it.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ConnectedDestinationInfo that = (ConnectedDestinationInfo) o;

            if (pos != that.pos) return false;
            if (!remotePortID.equals(that.remotePortID)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = remotePortID.hashCode();
            // e.g. a port hash of 5 and pos 2 give 31*5+2 = 157.
            result = 31 * result + pos;
            return result;
        }
    }
}
