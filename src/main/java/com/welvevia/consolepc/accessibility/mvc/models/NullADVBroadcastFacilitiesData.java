/*
 * Parses its input stream through the parent constructor, which may throw IOException; only
 * getLEDMode is overridden, so all other behaviour is inherited unchanged.
 */
package com.welvevia.consolepc.accessibility.mvc.models;

import com.welvevia.adv.datatypes.ADVBroadcastFacilitiesData;

import java.io.IOException;
import java.io.InputStream;

/**
 * Null-object variant that reports LED mode 0 for every facility.
 */
class NullADVBroadcastFacilitiesData extends ADVBroadcastFacilitiesData {
    public NullADVBroadcastFacilitiesData(InputStream bais) throws IOException {
        super(bais);
    }

    @Override
    public int getLEDMode(BroadcastFacilitiesEnum facilitesEnum) {
        return 0;
    }
}
