/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.util.Arrays;

/**
 * How a path is routed to each track: per track index a route value, 0 for not routed.
 */
public class TrackRouting extends ADVData {

    private final int[] trackRoutes;

    /**
     * Routed to no track.
     */
    public TrackRouting() {
        this(new int[0]);
    }

    public TrackRouting(int[] trackRoutes) {
        this.trackRoutes = trackRoutes.clone();
    }

    /**
     * The route value for the track; 0 for a track beyond the known ones.
     */
    public int getTrackRoute(int track) {
        return track >= 0 && track < trackRoutes.length ? trackRoutes[track] : 0;
    }

    @Override
    public String toString() {
        return "TrackRouting" + Arrays.toString(trackRoutes);
    }
}
