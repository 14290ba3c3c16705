/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel;

/**
 * Names one control of the console: its feature, the control, and the index of the feature's
 * instance (a buss, a path, ...). EMPTY names no control.
 */
public final class DeskControlId {

    public static final DeskControlId EMPTY = new DeskControlId(null, null, -1);

    private final Feature feature;
    private final Control control;
    private final int index;

    public DeskControlId(Feature feature, Control control) {
        this(feature, control, 0);
    }

    public DeskControlId(Feature feature, Control control, int index) {
        this.feature = feature;
        this.control = control;
        this.index = index;
    }

    public Feature getFeature() {
        return feature;
    }

    public Control getControl() {
        return control;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeskControlId)) {
            return false;
        }
        DeskControlId other = (DeskControlId) obj;
        return feature == other.feature && control == other.control && index == other.index;
    }

    @Override
    public int hashCode() {
        int h = feature == null ? 0 : feature.hashCode();
        h = 31 * h + (control == null ? 0 : control.hashCode());
        return 31 * h + index;
    }

    @Override
    public String toString() {
        return this == EMPTY ? "DeskControlId[EMPTY]" : "DeskControlId[" + feature + ", " + control + ", " + index + "]";
    }
}
