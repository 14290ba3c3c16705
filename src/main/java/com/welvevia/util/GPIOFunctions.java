package com.welvevia.util;

import com.welvevia.patch.PatchSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

/**
 * The functions that a GPI (general purpose input) or GPO (general purpose output) port can be
 * patched to. Sent to the console as their ordinals.
 */
public final class GPIOFunctions {

    /** Number of customer switches on a spill/monitor panel. */
    public static final int SPILL_MON_SWITCHES = 8;

    private GPIOFunctions() {
    }

    /**
     * The GPI functions. A function with a maximum value above 0 has that many numbered values
     * (its index); one with 0 has a single value.
     */
    public enum GPIFunctionID {
        NoFunctionID("NONE", 0, false, false),
        ChannelCutID("Cut", 0, false, false),
        ChannelPFL("PFL", 0, false, false),
        SpillMonCustRedLED("Red LED", SPILL_MON_SWITCHES, true, false),
        SpillMonCustGreenLED("Green LED", SPILL_MON_SWITCHES, true, false);

        private final String description;
        private final int maxValue;
        private final boolean indexed;
        private final boolean middleLabel;

        GPIFunctionID(String description, int maxValue, boolean indexed, boolean middleLabel) {
            this.description = description;
            this.maxValue = maxValue;
            this.indexed = indexed;
            this.middleLabel = middleLabel;
        }

        public String getDescription() {
            return description;
        }

        /** The label of value {@code index} (0-based): the description and the 1-based number. */
        public String getDescription(int index) {
            return maxValue == 0 ? description : description + " " + (index + 1);
        }

        /** The text shown for a patch to value {@code index} of the function. */
        public String getPatchDescription(int index) {
            return getDescription(index);
        }

        /** How many numbered values the function has (0: none). */
        public int getMaxValue() {
            return maxValue;
        }

        /** Whether the values are numbered after the description ("Red LED 3"). */
        public boolean isIndexed() {
            return indexed;
        }

        /** Whether the number goes between the two words of the description. */
        public boolean isMiddleLabel() {
            return middleLabel;
        }

        /** The index that the console uses for the value at {@code position} of the list. */
        public int getIndex(int position) {
            return maxValue == 0 ? 0 : position;
        }

        /**
         * The functions offered on the GPI page, in order: all but "no function" and the channel
         * functions, which are patched from a path instead.
         */
        public static List<GPIFunctionID> getValidFunctions() {
            List<GPIFunctionID> result = new ArrayList<GPIFunctionID>();
            for (GPIFunctionID f : values()) {
                if (f != NoFunctionID && f != ChannelCutID && f != ChannelPFL) {
                    result.add(f);
                }
            }
            return result;
        }
    }

    /** The GPO functions; one picked in the GPO functions table is the patch source of a relay. */
    public enum GPOFunctions implements PatchSource {
        NoGPOFunction("No Function"),
        ChannelFaderOpen("Fader Open"),
        PathOpen("Path Open"),
        PathOnCut("Path On/Cut"),
        SpillMonSwitch1("Sw 1"),
        SpillMonSwitch2("Sw 2"),
        SpillMonSwitch3("Sw 3"),
        SpillMonSwitch4("Sw 4"),
        SpillMonSwitch5("Sw 5"),
        SpillMonSwitch6("Sw 6"),
        SpillMonSwitch7("Sw 7"),
        SpillMonSwitch8("Sw 8");

        private final String description;

        GPOFunctions(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }

        /** The eight customer switch functions of a spill/monitor panel, in switch order. */
        public static EnumSet<GPOFunctions> getGPOSwitchFunctions() {
            return EnumSet.range(SpillMonSwitch1, SpillMonSwitch8);
        }

        /** The functions listed on the GPO page, in the order shown. */
        public static List<GPOFunctions> getValidFunctionsInDisplayedOrder() {
            List<GPOFunctions> result = new ArrayList<GPOFunctions>();
            Collections.addAll(result, ChannelFaderOpen, PathOpen, PathOnCut);
            return result;
        }
    }
}
