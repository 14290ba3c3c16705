/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The paths on the faders of the assignment screen: either a snapshot of the whole surface or a
 * snippet with only the faders that changed. Bytes: snapshot flag (1), number of paths (2,
 * unsigned), then per path its {@link ADVPathKey} and its {@link ADVPathModelData}.
 */
public class ADVAssignmentScreenFaderData extends ADVData {

    private final boolean snapShot;
    private final Map<ADVPathKey, ADVPathModelData> pathModelMap;

    /**
     * Reads the paths from the stream.
     */
    public ADVAssignmentScreenFaderData(InputStream in) throws IOException {
        DataInputStream data = dataIn(in);
        this.snapShot = data.readBoolean();
        int count = data.readUnsignedShort();
        Map<ADVPathKey, ADVPathModelData> map = new LinkedHashMap<ADVPathKey, ADVPathModelData>();
        for (int i = 0; i < count; i++) {
            ADVPathKey key = new ADVPathKey(data);
            map.put(key, new ADVPathModelData(data));
        }
        this.pathModelMap = Collections.unmodifiableMap(map);
    }

    /**
     * True for the whole surface, false for a snippet.
     */
    public boolean isSnapShot() {
        return snapShot;
    }

    public Map<ADVPathKey, ADVPathModelData> getPathModelMap() {
        return pathModelMap;
    }

    /**
     * Writes the paths, in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        DataOutputStream data = dataOut(out);
        data.writeBoolean(snapShot);
        data.writeShort(pathModelMap.size());
        for (Map.Entry<ADVPathKey, ADVPathModelData> entry : pathModelMap.entrySet()) {
            entry.getKey().write(data);
            entry.getValue().write(data);
        }
    }
}
