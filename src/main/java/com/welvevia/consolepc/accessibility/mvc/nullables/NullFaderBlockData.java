/*
 * Null object for fader block data whose width is always an empty string.
 */
package com.welvevia.consolepc.accessibility.mvc.nullables;

import com.welvevia.adv.datatypes.FaderBlockData;

public class NullFaderBlockData extends FaderBlockData {

    @Override
    public String getWidth() { return ""; }

}
