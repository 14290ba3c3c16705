/*
 * Replaces the console maker's logging library class; written from this project's callers.
 */
package com.welvevia.logger;

import java.util.EnumMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Logging by {@link LoggingCategory}, handed on to log4j. {@link #getLogger(LoggingCategory)} gives
 * the logger of one category (one per category, kept); the static methods log straight into a
 * category. The level of a category can be read and changed while the program runs
 * ({@link #getLogLevel}, {@link #setLogLevel}).
 */
public final class WelveviaLogger {

    /** Passed to log4j so that location patterns name the caller, not this class. */
    private static final String FQCN = WelveviaLogger.class.getName();

    private static final Map<LoggingCategory, WelveviaLogger> LOGGERS =
            new EnumMap<LoggingCategory, WelveviaLogger>(LoggingCategory.class);

    static {
        ApolloLoggerImpl2.configure();
    }

    private final LoggingCategory category;
    private final Logger logger;

    private WelveviaLogger(LoggingCategory category) {
        this.category = category;
        this.logger = Logger.getLogger(category.getLoggerName());
    }

    /** The logger of {@code category}; the same instance each time. */
    public static WelveviaLogger getLogger(LoggingCategory category) {
        if (category == null) {
            throw new IllegalArgumentException("category is null");
        }
        synchronized (LOGGERS) {
            WelveviaLogger l = LOGGERS.get(category);
            if (l == null) {
                l = new WelveviaLogger(category);
                LOGGERS.put(category, l);
            }
            return l;
        }
    }

    /** The effective level of {@code category} (its own, or the one it inherits). */
    public static Level getLogLevel(LoggingCategory category) {
        return Level.fromLog4j(getLogger(category).logger.getEffectiveLevel());
    }

    /** Sets the level of {@code category}; null makes it inherit the root level again. */
    public static void setLogLevel(LoggingCategory category, Level level) {
        getLogger(category).logger.setLevel(level == null ? null : level.getLog4jLevel());
    }

    public static boolean isDebugEnabled(LoggingCategory category) {
        return getLogger(category).isDebugEnabled();
    }

    public static boolean isWarnEnabled(LoggingCategory category) {
        return getLogger(category).isWarnEnabled();
    }

    public static boolean isErrorEnabled(LoggingCategory category) {
        return getLogger(category).isErrorEnabled();
    }

    /** Logs {@code message} at DEBUG in {@code category}. */
    public static void debug(LoggingCategory category, Object message) {
        getLogger(category).debug(message);
    }

    /** Logs {@code message} at INFO in {@code category}. */
    public static void info(LoggingCategory category, Object message) {
        getLogger(category).info(message);
    }

    /** Logs {@code message} at WARN in {@code category}. */
    public static void warn(LoggingCategory category, Object message) {
        getLogger(category).warn(message);
    }

    /** Logs {@code message} with the throwable's stack trace at WARN in {@code category}. */
    public static void warn(LoggingCategory category, Object message, Throwable t) {
        getLogger(category).warn(message, t);
    }
    /** Logs {@code message} at ERROR in {@code category}. */
    public static void error(LoggingCategory category, Object message) {
        getLogger(category).error(message);
    }

    /** Logs the throwable, with its stack trace, at ERROR in {@code category}. */
    public static void error(LoggingCategory category, Throwable t) {
        getLogger(category).error(t, t);
    }

    /** Logs {@code message} with the throwable's stack trace at ERROR in {@code category}. */
    public static void error(LoggingCategory category, Object message, Throwable t) {
        getLogger(category).error(message, t);
    }

    public boolean isTraceEnabled() {
        return logger.isTraceEnabled();
    }

    public boolean isDebugEnabled() {
        return logger.isDebugEnabled();
    }

    public boolean isWarnEnabled() {
        return logger.isEnabledFor(org.apache.log4j.Level.WARN);
    }

    public boolean isErrorEnabled() {
        return logger.isEnabledFor(org.apache.log4j.Level.ERROR);
    }

    /** Logs {@code message} at TRACE. */
    public void trace(Object message) {
        log(org.apache.log4j.Level.TRACE, message, null);
    }

    /** Logs {@code message} at DEBUG. */
    public void debug(Object message) {
        log(org.apache.log4j.Level.DEBUG, message, null);
    }

    /** Logs {@code message} with the throwable's stack trace at DEBUG. */
    public void debug(Object message, Throwable t) {
        log(org.apache.log4j.Level.DEBUG, message, t);
    }
    /** Logs {@code message} at INFO. */
    public void info(Object message) {
        log(org.apache.log4j.Level.INFO, message, null);
    }

    /** Logs {@code message} with the throwable's stack trace at INFO. */
    public void info(Object message, Throwable t) {
        log(org.apache.log4j.Level.INFO, message, t);
    }
    /** Logs {@code message} at WARN. */
    public void warn(Object message) {
        log(org.apache.log4j.Level.WARN, message, null);
    }

    /** Logs {@code message} with the throwable's stack trace at WARN. */
    public void warn(Object message, Throwable t) {
        log(org.apache.log4j.Level.WARN, message, t);
    }
    /** Logs {@code message} at ERROR. */
    public void error(Object message) {
        log(org.apache.log4j.Level.ERROR, message, null);
    }

    /** Logs {@code message} with the throwable's stack trace at ERROR. */
    public void error(Object message, Throwable t) {
        log(org.apache.log4j.Level.ERROR, message, t);
    }

    private void log(org.apache.log4j.Level level, Object message, Throwable t) {
        if (logger.isEnabledFor(level)) {
            logger.log(FQCN, level, message, t);
        }
    }

    @Override
    public String toString() {
        return "WelveviaLogger[" + category + ", " + getLogLevel(category) + "]";
    }
}
