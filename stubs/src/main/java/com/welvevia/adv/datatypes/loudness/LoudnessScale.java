// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.adv.datatypes.loudness;

/**
 * How loudness meters show their values: against the absolute full-scale reference, or relative to
 * the target loudness of the mode. Sent as its ordinal; the text of each scale depends on the
 * mode ({@link LoudnessMode#getDescription(LoudnessScale)}).
 */
public enum LoudnessScale {
    ABSOLUTE,
    RELATIVE
}
