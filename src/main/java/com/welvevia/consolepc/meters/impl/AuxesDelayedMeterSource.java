/*
 * Declares a delayed aux meter source that takes its output and loudness options unchanged from
 * AuxesMeterSource.
 */
package com.welvevia.consolepc.meters.impl;

class AuxesDelayedMeterSource extends AuxesMeterSource {

    public AuxesDelayedMeterSource() {
    }
}
