/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.util.ArrayList;
import java.util.List;

/**
 * The insert send or return views of the console.
 */
public class InsertSendReturnViewDisplay extends ADVData {

    private final ArrayList<InsertSendReturnView> views;

    public InsertSendReturnViewDisplay(List<InsertSendReturnView> views) {
        this.views = new ArrayList<InsertSendReturnView>(views);
    }

    public ArrayList<InsertSendReturnView> getViews() {
        return views;
    }
}
