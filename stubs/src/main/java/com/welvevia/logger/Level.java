/*
 * Replaces the console maker's logging library class; written from this project's callers.
 */
package com.welvevia.logger;

/**
 * Log levels of a {@link LoggingCategory}, from the most detailed to none, each mapped onto the
 * log4j level of the same name.
 */
public enum Level {
    TRACE(org.apache.log4j.Level.TRACE),
    DEBUG(org.apache.log4j.Level.DEBUG),
    INFO(org.apache.log4j.Level.INFO),
    WARN(org.apache.log4j.Level.WARN),
    ERROR(org.apache.log4j.Level.ERROR),
    FATAL(org.apache.log4j.Level.FATAL),
    OFF(org.apache.log4j.Level.OFF);

    private final org.apache.log4j.Level log4jLevel;

    Level(org.apache.log4j.Level log4jLevel) {
        this.log4jLevel = log4jLevel;
    }

    /** The log4j level that this level stands for. */
    org.apache.log4j.Level getLog4jLevel() {
        return log4jLevel;
    }

    /**
     * The level whose name matches {@code name} (case ignored), or DEBUG when the name is null or
     * matches none, as log4j's own {@code Level.toLevel(String)} does.
     */
    public static Level toLevel(String name) {
        if (name != null) {
            for (Level level : values()) {
                if (level.name().equalsIgnoreCase(name.trim())) {
                    return level;
                }
            }
        }
        return DEBUG;
    }

    /** The level matching a log4j level, or null for null. */
    static Level fromLog4j(org.apache.log4j.Level level) {
        if (level == null) {
            return null;
        }
        for (Level l : values()) {
            if (l.log4jLevel.toInt() == level.toInt()) {
                return l;
            }
        }
        // log4j's ALL (below TRACE) reads as TRACE
        return level.toInt() < org.apache.log4j.Level.DEBUG_INT ? TRACE : toLevel(level.toString());
    }
}
