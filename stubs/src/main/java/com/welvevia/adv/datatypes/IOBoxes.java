/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every I/O box on the console network.
 */
public class IOBoxes extends ADVData {

    private final List<IOBoxData> boxes;

    public IOBoxes(List<IOBoxData> boxes) {
        this.boxes = Collections.unmodifiableList(new ArrayList<IOBoxData>(boxes));
    }

    public List<IOBoxData> getBoxes() {
        return boxes;
    }

    @Override
    public String toString() {
        return "IOBoxes" + boxes;
    }
}
