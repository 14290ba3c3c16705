/*
 * Replaces the console maker's logging library class; written from this project's callers.
 */
package com.welvevia.logger;

/**
 * The logging categories. Each category is its own log4j logger, named
 * {@code welvevia.<CATEGORY>}, so its level can be changed on its own.
 */
public enum LoggingCategory {
    ACCESSIBILITY_MODULE,
    ADV_KEY_REGISTER,
    AUTOFADER,
    COMMUNICATIONS,
    CONSOLE_GENERAL,
    CONSOLE_IO,
    CONSOLE_NETWORK,
    CONSOLE_OTHER,
    CONSOLE_SYSTEM_STATUS,
    CONSOLE_TECH,
    DESK_SECTION,
    DIAGNOSTICS,
    EXCEPTIONS,
    FADER_PATCH,
    FADER_SETUP,
    FADER_SETUP_MODEL,
    FADER_SETUP_RANGE_CHECK,
    FADER_SETUP_VIEW,
    FRAME_RATE,
    GENERAL,
    GPIO,
    HARDWARE,
    IO_MOVE,
    IO_PROTECTION,
    JUMP_TO_FADER,
    LAN,
    MCS_MESSAGES,
    MEMORIES,
    METER,
    MIC_OPEN,
    MISMATCH_DATA,
    OPTIONS,
    PATCHING_SHORTCUT,
    PORT_ALIAS,
    REMOTE_NETWORKS,
    SHOWS,
    SWING_COMPONENTS,
    SYNC,
    THREAD_MONITOR,
    WELVEVIA_SERIAL_PROTOCOL;

    /** Name of the log4j logger that carries this category. */
    String getLoggerName() {
        return "welvevia." + name();
    }
}
