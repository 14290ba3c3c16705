/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

/**
 * An entry of a console list that can belong to a set (ports or inserts kept together in set
 * order). Set id 0xFFFF means the entry is in no set.
 */
public abstract class SetListEntity {

    /** Set id of an entry that is in no set. */
    public static final int NO_SET = 0xFFFF;

    private int setId;
    private int setPos;

    protected SetListEntity(int setId, int setPos) {
        this.setId = setId;
        this.setPos = setPos;
    }

    /** The name the entry is listed and sorted by. */
    public abstract String getName();

    public int getSetId() {
        return setId;
    }

    protected void setSetId(int setId) {
        this.setId = setId;
    }

    /** Position inside its set, 0 for the first. */
    public int getSetPos() {
        return setPos;
    }

    protected void setSetPos(int setPos) {
        this.setPos = setPos;
    }
}
