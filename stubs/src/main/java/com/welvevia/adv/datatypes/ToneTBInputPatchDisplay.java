/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.util.ArrayList;
import java.util.List;

/**
 * The console's tone and talkback inputs, as shown on the tone/talkback patch page.
 */
public class ToneTBInputPatchDisplay extends ADVData {

    private final ArrayList<ToneTBPort> ports;

    public ToneTBInputPatchDisplay(List<ToneTBPort> ports) {
        this.ports = new ArrayList<ToneTBPort>(ports);
    }

    public ArrayList<ToneTBPort> getPorts() {
        return ports;
    }
}
