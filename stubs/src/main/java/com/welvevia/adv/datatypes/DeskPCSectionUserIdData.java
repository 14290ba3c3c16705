/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.io.DataOutputStream;
import java.io.IOException;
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
