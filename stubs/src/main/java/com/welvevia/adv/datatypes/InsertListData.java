/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.util.ArrayList;
import java.util.List;

/**
 * The summary of the console's insert lists: every list, in index order, without its contents.
 */
public class InsertListData extends ADVData {

    private final List<ADVInsertListType> lists;

    public InsertListData(List<ADVInsertListType> lists) {
        this.lists = new ArrayList<ADVInsertListType>(lists);
    }

    public List<ADVInsertListType> getLists() {
        return lists;
    }
}
