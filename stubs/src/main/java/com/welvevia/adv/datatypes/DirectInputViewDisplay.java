/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.util.ArrayList;
import java.util.List;

/**
 * The direct input views of the console.
 */
public class DirectInputViewDisplay extends ADVData {

    private final ArrayList<DirectInputView> views;

    public DirectInputViewDisplay(List<DirectInputView> views) {
        this.views = new ArrayList<DirectInputView>(views);
    }

    public ArrayList<DirectInputView> getViews() {
        return views;
    }
}
