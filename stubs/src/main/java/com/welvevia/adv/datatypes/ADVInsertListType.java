/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.util.ArrayList;
import java.util.List;

import com.welvevia.paneldisplaycommon.ports.IOName;

/**
 * One insert list: its name, its index among the console's insert lists, whether it is the
 * console's default list, and (once its contents are received) its inserts in list order. Two
 * lists are equal when they have the same index; the name may change.
 */
public class ADVInsertListType extends ADVData implements IOName {

    private String listName;
    private int listIndex;
    private final boolean defaultList;
    private volatile List<InsertListEntity> listEntities = new ArrayList<InsertListEntity>();

    public ADVInsertListType(String listName, int listIndex, boolean defaultList,
            List<InsertListEntity> listEntities) {
        this.listName = listName == null ? "" : listName;
        this.listIndex = listIndex;
        this.defaultList = defaultList;
        this.listEntities.addAll(listEntities);
    }

    public String getListName() {
        return listName;
    }

    public void setListName(String listName) {
        this.listName = listName == null ? "" : listName;
    }

    /** The same as {@link #getListName()}. */
    @Override
    public String getName() {
        return listName;
    }

    public int getListIndex() {
        return listIndex;
    }

    public void setListIndex(int listIndex) {
        this.listIndex = listIndex;
    }

    /** True for the console's own list of all inserts, which can't be edited or deleted. */
    public boolean isDefaultList() {
        return defaultList;
    }

    /** The inserts of the list, live. */
    public List<InsertListEntity> getListEntities() {
        return listEntities;
    }

    /**
     * Replaces the inserts of the list by {@code entities}: a new list, so that a reader still going
     * through the old one (the pages read on the event thread) is not disturbed.
     */
    public void replaceListEntities(List<InsertListEntity> entities) {
        if (entities != listEntities) {
            listEntities = new ArrayList<InsertListEntity>(entities);
        }
    }

    public int size() {
        return listEntities.size();
    }

    /** One more than the highest set id in use (inserts in no set are left out), 0 when none is. */
    public int getMaxSetValue() {
        int max = -1;
        for (InsertListEntity entity : listEntities) {
            int set = entity.getInsertSetId();
            if (set != SetListEntity.NO_SET && set > max) {
                max = set;
            }
        }
        return max + 1;
    }

    /** The lowest set id from 1 that no insert uses. */
    public int getFirstFreeSetValue() {
        int set = 1;
        boolean used = true;
        while (used) {
            used = false;
            for (InsertListEntity entity : listEntities) {
                if (entity.getInsertSetId() == set) {
                    used = true;
                    set++;
                    break;
                }
            }
        }
        return set;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ADVInsertListType && ((ADVInsertListType) obj).listIndex == listIndex;
    }

    @Override
    public int hashCode() {
        return listIndex;
    }

    @Override
    public String toString() {
        return listName;
    }
}
