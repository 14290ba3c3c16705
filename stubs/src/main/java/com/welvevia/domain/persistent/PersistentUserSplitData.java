// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.domain.persistent;

import com.welvevia.adv.datatypes.ADVData;
import com.welvevia.adv.datatypes.UINT8;
import com.welvevia.domain.Persistent;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The user sections split of the surface (the USER_SECTIONS_SETUP option file, key ADVUserSplits):
 * for each of the three users, the user id and the first fader section that is theirs. Six bytes,
 * in the order that UserSplitModel writes them: user one id, user one first section, then user
 * two, then user three.
 */
public class PersistentUserSplitData extends ADVData implements Persistent {

    /** The number of users of a split surface. */
    public static final int NUM_USERS = 3;

    private final UINT8[] ids = new UINT8[NUM_USERS];
    private final UINT8[] firstFaderSections = new UINT8[NUM_USERS];

    /**
     * Reads the split from the stream.
     */
    public PersistentUserSplitData(InputStream in) throws IOException {
        for (int i = 0; i < NUM_USERS; i++) {
            ids[i] = new UINT8(in);
            firstFaderSections[i] = new UINT8(in);
        }
    }

    /**
     * Writes the split in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        for (int i = 0; i < NUM_USERS; i++) {
            ids[i].write(out);
            firstFaderSections[i].write(out);
        }
    }

    /**
     * @param user 0, 1 or 2
     * @return the id of that user
     */
    public int getId(int user) {
        return ids[user].getValue();
    }

    /**
     * @param user 0, 1 or 2
     * @return the first fader section of that user
     */
    public int getFaderSection(int user) {
        return firstFaderSections[user].getValue();
    }

    public UINT8 getUserOneId() {
        return ids[0];
    }

    public UINT8 getUserTwoId() {
        return ids[1];
    }

    public UINT8 getUserThreeId() {
        return ids[2];
    }

    public UINT8 getUserOneFirstFaderSection() {
        return firstFaderSections[0];
    }

    public UINT8 getUserTwoFirstFaderSection() {
        return firstFaderSections[1];
    }

    public UINT8 getUserThreeFirstFaderSection() {
        return firstFaderSections[2];
    }

    /**
     * Splits are equal when every user has the same id and first fader section.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PersistentUserSplitData)) {
            return false;
        }
        PersistentUserSplitData other = (PersistentUserSplitData) obj;
        for (int i = 0; i < NUM_USERS; i++) {
            if (getId(i) != other.getId(i) || getFaderSection(i) != other.getFaderSection(i)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;
        for (int i = 0; i < NUM_USERS; i++) {
            result = 31 * (31 * result + getId(i)) + getFaderSection(i);
        }
        return result;
    }

    @Override
    public String toString() {
        return "PersistentUserSplitData[" + ids[0] + "/" + firstFaderSections[0] + ", " + ids[1] + "/"
            + firstFaderSections[1] + ", " + ids[2] + "/" + firstFaderSections[2] + "]";
    }
}
