/*
 * Track meter source for post-delayed track assignments, with all behaviour inherited from
 * TrackMeterSource.
 */
package com.welvevia.consolepc.meters.impl;

class TrackDelayedMeterSource extends TrackMeterSource {

    public TrackDelayedMeterSource() {
    }


}
