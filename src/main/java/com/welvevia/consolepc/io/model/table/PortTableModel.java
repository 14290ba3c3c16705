package com.welvevia.consolepc.io.model.table;

import com.welvevia.adv.datatypes.RemotePortID;

/**
 * Extension to be used to signal that it gives information related to Port Table.
 */
public interface PortTableModel {
    /**
     * Returns the RemotePortID identified at the row and column
     *
     * @param inputRow - The row that has the port
     * @param inputCol - The column the port is displayed in
     * @return The RemotePortID
     */
    public RemotePortID getPortIDAtRowCol(int inputRow, int inputCol);
}
