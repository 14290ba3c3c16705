/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * One static route for external control: the target network and the gateway that reaches it, as
 * the operator entered them ("" when not set).
 * <p>
 * Bytes, in order: target (string), gateway (string).
 */
public class StaticRouteData extends ADVData {

    private final String target;
    private final String gateway;

    /**
     * A route with nothing set.
     */
    public StaticRouteData() {
        this("", "");
    }

    public StaticRouteData(String target, String gateway) {
        this.target = target == null ? "" : target;
        this.gateway = gateway == null ? "" : gateway;
    }

    /**
     * Reads the route from the stream.
     */
    public StaticRouteData(InputStream in) throws IOException {
        DataInputStream data = dataIn(in);
        this.target = data.readUTF();
        this.gateway = data.readUTF();
    }

    public String getTarget() {
        return target;
    }

    public String getGateway() {
        return gateway;
    }

    /**
     * Writes the route, in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        DataOutputStream data = dataOut(out);
        data.writeUTF(target);
        data.writeUTF(gateway);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof StaticRouteData && ((StaticRouteData) obj).target.equals(target)
                && ((StaticRouteData) obj).gateway.equals(gateway);
    }

    @Override
    public int hashCode() {
        return target.hashCode() * 31 + gateway.hashCode();
    }

    @Override
    public String toString() {
        return "StaticRouteData[" + target + " via " + gateway + "]";
    }
}
