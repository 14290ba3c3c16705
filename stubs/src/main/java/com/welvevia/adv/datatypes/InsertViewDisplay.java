/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.util.ArrayList;
import java.util.List;

/**
 * The inserts of the console, as patch sources.
 */
public class InsertViewDisplay extends ADVData {

    private final ArrayList<InsertView> views;

    public InsertViewDisplay(List<InsertView> views) {
        this.views = new ArrayList<InsertView>(views);
    }

    public ArrayList<InsertView> getViews() {
        return views;
    }
}
