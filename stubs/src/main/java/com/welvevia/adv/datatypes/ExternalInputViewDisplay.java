/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.util.ArrayList;
import java.util.List;

/**
 * The external inputs of the console.
 */
public class ExternalInputViewDisplay extends ADVData {

    private final ArrayList<ExternalInputViewEntry> views;

    public ExternalInputViewDisplay(List<ExternalInputViewEntry> views) {
        this.views = new ArrayList<ExternalInputViewEntry>(views);
    }

    public List<ExternalInputViewEntry> getViews() {
        return views;
    }
}
