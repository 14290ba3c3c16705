package com.welvevia.consolepc.accessibility.mvc.nullables;

import com.welvevia.adv.datatypes.TrackRouting;

/**
 * Placeholder that keeps every TrackRouting default unchanged.
 */
public class NullTrackRouting extends TrackRouting {
}
