/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Which user area of the surface this PC's section belongs to now, and which user ids are valid
 * (one flag per user, from user 0). Bytes: current user area id ({@link UINT8}), the number of
 * users (1, unsigned), then one {@link ADVBoolean} per user.
 */
public class DeskPCSectionUserIdData extends ADVData {

    private final UINT8 currentUserAreaId;
    private final List<ADVBoolean> validUserIds;

    public DeskPCSectionUserIdData(UINT8 currentUserAreaId, List<ADVBoolean> validUserIds) {
        this.currentUserAreaId = currentUserAreaId;
        this.validUserIds = Collections.unmodifiableList(new ArrayList<ADVBoolean>(validUserIds));
    }

    /**
     * Reads the data from the stream.
     */
    public DeskPCSectionUserIdData(InputStream in) throws IOException {
        DataInputStream data = dataIn(in);
        this.currentUserAreaId = new UINT8(data);
        int count = data.readUnsignedByte();
        List<ADVBoolean> valid = new ArrayList<ADVBoolean>(count);
        for (int i = 0; i < count; i++) {
            valid.add(new ADVBoolean(data));
        }
        this.validUserIds = Collections.unmodifiableList(valid);
    }

    public UINT8 getCurrentUserAreaId() {
        return currentUserAreaId;
    }

    public List<ADVBoolean> getValidUserIds() {
        return validUserIds;
    }

    /**
     * Writes the data, in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        DataOutputStream data = dataOut(out);
        currentUserAreaId.write(data);
        data.writeByte(validUserIds.size());
        for (ADVBoolean valid : validUserIds) {
            valid.write(data);
        }
    }
}
