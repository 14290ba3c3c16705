/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

/**
 * One source the console can lock its clock to: its index, description and whether it is a video
 * source (which then takes a video rate).
 */
public class SyncSource {

    private final int index;
    private final String description;
    private final boolean videoSource;

    public SyncSource(int index, String description, boolean videoSource) {
        this.index = index;
        this.description = description == null ? "" : description;
        this.videoSource = videoSource;
    }

    public int getIndex() {
        return index;
    }

    public String getDescription() {
        return description;
    }

    public boolean isVideoSource() {
        return videoSource;
    }

    @Override
    public String toString() {
        return description;
    }
}
