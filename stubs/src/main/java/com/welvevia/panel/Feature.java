/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel;

/**
 * The console's features (processing blocks and sections) that ADV keys and desk controls belong
 * to. JAVA_INTERNAL_FEATURE marks keys that the program uses inside itself only and never sends to
 * the MCS.
 */
public enum Feature {
    AUTOFADER_PATH_FEATURE,
    AUTO_FADER,
    AUX_SEND_FEATURE,
    BROADCAST_FACILITIES_FEATURE,
    BUSS_CONFIG_FEATURE,
    BUSS_OUTPUTS_FEATURE,
    DIRECT_INPUT_FEATURE,
    DOWNMIX_FEATURE,
    DYNAMICS_FEATURE,
    EQ_FEATURE,
    FADER_FEATURE,
    FADER_SECTION_BLOCK_FEATURE,
    INPUT_FEATURE,
    INSERT_FEATURE,
    JAVA_INTERNAL_FEATURE,
    MEMORY_ISOLATES_FEATURE,
    MONITOR_FEATURE,
    ROUTING_FEATURE,
    TRACK_SEND_FEATURE,
    WIDTH_FEATURE
}
