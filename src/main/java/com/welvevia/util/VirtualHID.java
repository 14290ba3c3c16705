package com.welvevia.util;

/**
 * The hardware id of a virtual processing box, read from the long form the console gives ports.
 * The decoding (unit id, type, network bytes, validity) is the project's own
 * {@link com.welvevia.consolepc.vpb.VirtualHID}; this type gives it to the I/O pages under the
 * name they import.
 */
public class VirtualHID extends com.welvevia.consolepc.vpb.VirtualHID {

    public VirtualHID(long hid) {
        super(hid);
    }
}
