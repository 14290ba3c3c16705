/*
 * Ties a half-open row range to a port id, and lets the exclusive end move after construction.
 */
package com.welvevia.consolepc.io.model.util;

public class PortRange extends RangeRows {

    private int portId;

    public PortRange(int portId, int start, int end) {
        super(start, end);
        this.portId = portId;
    }

    public int getPortId() {
        return portId;
    }

    public void updateEnd(int end){
        this.end = end;
    }
}
