// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.paneldisplaycommon.ports;

import com.welvevia.adv.datatypes.ListEntity;
import com.welvevia.adv.datatypes.UINT32;

import java.util.ArrayList;
import java.util.List;

/**
 * One IO list of the console: its id, name, whether the console made it itself (auto), the
 * hardware id (IP address) of the box it belongs to, and the port entries received for it.
 * Two lists are equal when they have the same list id; the name may change between summaries.
 */
public class IOList implements IOName, Comparable<IOList> {

    /** Set id of an entry that belongs to no set. */
    public static final int NO_SET = 65535;

    /** Id of the console's default list, which can't be edited. */
    public static final int DEFAULT_LIST_ID = 0;

    private String name;
    private final int listId;
    private final boolean auto;
    private final UINT32 hardwareID;
    private final List<ListEntity> listItems = new ArrayList<ListEntity>();

    public IOList(String name, int listId) {
        this(name, listId, false, new UINT32(0L));
    }

    public IOList(String name, int listId, boolean auto, UINT32 hardwareID) {
        this.name = name;
        this.listId = listId;
        this.auto = auto;
        this.hardwareID = hardwareID != null ? hardwareID : new UINT32(0L);
    }

    /**
     * Copies the list, with its own copy of the entries list (the entries themselves are shared).
     */
    public IOList(IOList other) {
        this(other.name, other.listId, other.auto, other.hardwareID);
        listItems.addAll(other.listItems);
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getListId() {
        return listId;
    }

    public boolean isAuto() {
        return auto;
    }

    public UINT32 getHardwareID() {
        return hardwareID;
    }

    /**
     * @return true when the hardware id holds an IP address (neither 0.0.0.0 nor 255.255.255.255)
     */
    public boolean isValidIP() {
        long address = hardwareID.getValue();
        return address != 0L && address != 0xFFFFFFFFL;
    }

    public boolean isDefaultList() {
        return listId == DEFAULT_LIST_ID;
    }

    /**
     * @return the entries of the list, live
     */
    public List<ListEntity> getListItems() {
        return listItems;
    }

    public void addEntity(ListEntity entity) {
        listItems.add(entity);
    }

    public void removeEntity(ListEntity entity) {
        listItems.remove(entity);
    }

    /** Removes every entry. */
    public void removeAll() {
        listItems.clear();
    }

    public int size() {
        return listItems.size();
    }

    public boolean isEmpty() {
        return listItems.isEmpty();
    }

    /**
     * @return one more than the highest set id in use (entries in no set are left out), 0 when
     * no entry is in a set
     */
    public int getMaxSetValue() {
        int max = -1;
        for (ListEntity entity : listItems) {
            int set = entity.getPortSetId();
            if (set != NO_SET && set > max) {
                max = set;
            }
        }
        return max + 1;
    }

    /**
     * @return the lowest set id from 1 that no entry uses
     */
    public int getFirstFreeSetValue() {
        int set = 1;
        boolean used = true;
        while (used) {
            used = false;
            for (ListEntity entity : listItems) {
                if (entity.getPortSetId() == set) {
                    used = true;
                    set++;
                    break;
                }
            }
        }
        return set;
    }

    @Override
    public int compareTo(IOList other) {
        return listId < other.listId ? -1 : (listId == other.listId ? 0 : 1);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof IOList && ((IOList) obj).listId == listId;
    }

    @Override
    public int hashCode() {
        return listId;
    }

    @Override
    public String toString() {
        return name;
    }
}
