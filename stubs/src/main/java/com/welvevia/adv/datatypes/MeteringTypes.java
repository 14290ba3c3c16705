/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.util.Comparator;

/**
 * Holder of the metering kinds that the console and the meter files share. Both are stored and
 * sent by ordinal, so the order of the constants is fixed.
 */
public final class MeteringTypes {

    /**
     * What a meter shows besides the level.
     */
    public enum DynamicsMode {
        NO_DYNAMICS,
        LEVEL_AND_DYNAMICS1
    }

    /**
     * The scale and ballistics of a meter. DONT_CARE means no style was chosen and is not offered
     * to the operator.
     */
    public enum MeterStyle {
        DONT_CARE("No preference", false, 99),
        PPM_10_18("PPM (-10 to +18 dB)", true, 0),
        VU("VU", true, 1),
        LOUDNESS("Loudness", true, 2);

        /**
         * Orders the styles as they are listed to the operator.
         */
        public static final Comparator<MeterStyle> DISPLAY_ORDER = new Comparator<MeterStyle>() {
            public int compare(MeterStyle a, MeterStyle b) {
                return a.displayPosition - b.displayPosition;
            }
        };

        private final String legend;
        private final boolean supported;
        private final int displayPosition;

        MeterStyle(String legend, boolean supported, int displayPosition) {
            this.legend = legend;
            this.supported = supported;
            this.displayPosition = displayPosition;
        }

        public String getLegend() {
            return legend;
        }

        /**
         * Whether the operator may choose this style.
         */
        public boolean isSupported() {
            return supported;
        }

        @Override
        public String toString() {
            return legend;
        }
    }

    private MeteringTypes() {
    }
}
