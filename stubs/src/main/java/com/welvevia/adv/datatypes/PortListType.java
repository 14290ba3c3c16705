/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.util.ArrayList;
import java.util.List;

/**
 * The contents of one port list, as the console sends them under a port-list key: the list's
 * name and its ports in list order.
 */
public class PortListType extends ADVData {

    private final String listName;
    private final List<ListEntity> listEntities;

    public PortListType(String listName, List<ListEntity> listEntities) {
        this.listName = listName == null ? "" : listName;
        this.listEntities = new ArrayList<ListEntity>(listEntities);
    }

    public String getListName() {
        return listName;
    }

    public List<ListEntity> getListEntities() {
        return listEntities;
    }

    @Override
    public String toString() {
        return listName + " " + listEntities;
    }
}
