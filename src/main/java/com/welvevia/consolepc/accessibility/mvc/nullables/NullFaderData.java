/*
 * Null object for fader data: autofader reports disabled and the overall level is fixed at -1000.
 */
package com.welvevia.consolepc.accessibility.mvc.nullables;

import com.welvevia.adv.datatypes.FaderData;

public class NullFaderData extends FaderData {

    @Override
    public boolean isAutofaderEnabled() {
        return false;
    }

    @Override
    public short getOverallLevel() {
        return -1000;
    }

}
