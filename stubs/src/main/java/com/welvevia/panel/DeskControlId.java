/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel;

/**
 * Names one control of the console by three numbers: its feature, the control within the feature,
 * and the index of the feature's instance (a buss, a path, ...). Made from a Feature and one of its
 * Control constants, the numbers are their ordinals. EMPTY names no control.
 */
public final class DeskControlId {

    public static final DeskControlId EMPTY = new DeskControlId(-1, -1, -1);

    private final int featureId;
    private final int controlId;
    private final int index;

    public DeskControlId(Feature feature, Control control) {
        this(feature, control, 0);
    }

    public DeskControlId(Feature feature, Control control, int index) {
        this(feature == null ? -1 : feature.ordinal(), control == null ? -1 : ordinal(control), index);
    }

    public DeskControlId(int featureId, int controlId, int index) {
        this.featureId = featureId;
        this.controlId = controlId;
        this.index = index;
    }

    private static int ordinal(Control control) {
        return control instanceof Enum ? ((Enum<?>) control).ordinal() : -1;
    }

    public int getFeatureId() {
        return featureId;
    }

    public int getControlId() {
        return controlId;
    }

    public int getIndex() {
        return index;
    }

    /**
     * The feature, null when the number is not one of Feature's.
     */
    public Feature getFeature() {
        Feature[] all = Feature.values();
        return featureId >= 0 && featureId < all.length ? all[featureId] : null;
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
        return featureId == other.featureId && controlId == other.controlId && index == other.index;
    }

    @Override
    public int hashCode() {
        return (featureId * 31 + controlId) * 31 + index;
    }

    @Override
    public String toString() {
        return equals(EMPTY) ? "DeskControlId[EMPTY]"
                : "DeskControlId[" + (getFeature() == null ? String.valueOf(featureId) : getFeature().name()) + ", " + controlId + ", " + index + "]";
    }
}
