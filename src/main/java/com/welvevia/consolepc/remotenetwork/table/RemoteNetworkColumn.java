/*
 * Defines the ordered columns of the remote network table, each with a header text and a width.
 * Declaration order is the column index, so reordering constants moves table columns. The last
 * constant, UNKNOWN, is the fallback for an index out of range.
 */
package com.welvevia.consolepc.remotenetwork.table;

public enum RemoteNetworkColumn {
    NAME("Name",101),
    CONNECT("On/Off", 128),
    BLOCK("<html>from RP unit<br>for paired faders<html>", 128),
    PRI_IP("IP Address", 128),
    PRI_STATUS("Status", 128),
    PRI_LATENCY("Latency", 128),
    SEC_IP("IP Address", 128),
    SEC_STATUS("Status", 128),
    SEC_LATENCY("Latency", 128),
    UNKNOWN("UNKNOWN", 128);

    private final String colName;
    private final int colWidth;

    private RemoteNetworkColumn(String name, int colWidth) {
        this.colName = name;
        this.colWidth = colWidth;
    }

    public static int getCount() {
        // don't count UNKNOWN
        return RemoteNetworkColumn.values().length - 1;
    }

    public int getColWidth() {
        return colWidth;
    }

    public static RemoteNetworkColumn getColumnByIndex(int index) {
        RemoteNetworkColumn remoteNetworkColumn = RemoteNetworkColumn.UNKNOWN;
        // Valid indices run from 0 to 8, since UNKNOWN has ordinal 9. For example, index 9, -1 or
        // 20 all return UNKNOWN rather than throwing.
        if (index > -1 && index < RemoteNetworkColumn.UNKNOWN.ordinal()) {
            remoteNetworkColumn = RemoteNetworkColumn.values()[index];
        }
        return remoteNetworkColumn;
    }

    @Override
    public String toString() {
        return colName;
    }
}
