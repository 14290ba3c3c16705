package com.welvevia.util.monitor;

/**
 * Constants of the console's monitoring.
 */
public final class MonitorConstants {

    private MonitorConstants() {
    }

    /** The loudspeaker legs of a monitor output, in surround order. */
    public enum MonLegs {
        LegL, LegR, LegC, LegLFE, LegLs, LegRs
    }
}
