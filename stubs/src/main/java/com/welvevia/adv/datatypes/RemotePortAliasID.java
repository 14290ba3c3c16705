/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A port reached through an alias: the port's ids plus the alias name. Equal to the plain port
 * with the same ids. Sent as the port's ids, then the alias name.
 */
public class RemotePortAliasID extends RemotePortID {

    private final String aliasName;

    public RemotePortAliasID(RemotePortID port, String aliasName) {
        super(port);
        this.aliasName = aliasName == null ? "" : aliasName;
    }

    public String getAliasName() {
        return aliasName;
    }

    @Override
    public void write(OutputStream out) throws IOException {
        super.write(out);
        writeString(out, aliasName);
    }

    @Override
    public String toString() {
        return super.toString() + " (" + aliasName + ")";
    }
}
