/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import com.welvevia.util.monitor.MonitorConstants;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The state of the main monitor loudspeakers: their level, whether they are cut (by their own cut
 * or any other source) and which of their legs are cut, whether a cut override is on, and the
 * small loudspeakers' switch and level.
 */
public class MainAudioMonitor extends ADVData {

    private final int level;
    private final boolean cutByAny;
    private final boolean cutOverride;
    private final Set<MonitorConstants.MonLegs> cutLegs;
    private final boolean smallLS;
    private final int smallLSLevel;

    public MainAudioMonitor(int level, boolean cutByAny, boolean cutOverride, Set<MonitorConstants.MonLegs> cutLegs,
                            boolean smallLS, int smallLSLevel) {
        this.level = level;
        this.cutByAny = cutByAny;
        this.cutOverride = cutOverride;
        this.cutLegs = Collections.unmodifiableSet(new HashSet<MonitorConstants.MonLegs>(cutLegs));
        this.smallLS = smallLS;
        this.smallLSLevel = smallLSLevel;
    }

    public int getLevel() {
        return level;
    }

    public boolean isCutByAny() {
        return cutByAny;
    }

    public boolean isCutOverride() {
        return cutOverride;
    }

    public boolean isLegCut(MonitorConstants.MonLegs leg) {
        return cutLegs.contains(leg);
    }

    /**
     * Whether the small loudspeakers are switched on.
     */
    public boolean getSmallLS() {
        return smallLS;
    }

    public int getSmallLSLevel() {
        return smallLSLevel;
    }

    @Override
    public String toString() {
        return "MainAudioMonitor[level " + level + (cutByAny ? ", cut" : "") + ", legs cut " + cutLegs
                + (smallLS ? ", small LS " + smallLSLevel : "") + "]";
    }
}
