/*
 * Declares a main-output meter source that takes all its options and option handling unchanged
 * from MainsMeterSource.
 */
package com.welvevia.consolepc.meters.impl;

class MainDeskMeterSource extends MainsMeterSource {

    public MainDeskMeterSource() {
    }
}
