// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.adv.datatypes.immersivemonitoring;

import com.welvevia.adv.datatypes.ADVData;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Whether the console's immersive monitoring is on. Sent as one byte (1 or 0).
 */
public class ImmersiveMonitoring extends ADVData {

    private final boolean immersiveMonitoring;

    public ImmersiveMonitoring(boolean immersiveMonitoring) {
        this.immersiveMonitoring = immersiveMonitoring;
    }

    public void write(OutputStream out) throws IOException {
        writeBoolean(out, immersiveMonitoring);
    }

    public boolean isImmersiveMonitoring() {
        return immersiveMonitoring;
    }

    @Override
    public String toString() {
        return "Immersive monitoring " + (immersiveMonitoring ? "on" : "off");
    }
}
