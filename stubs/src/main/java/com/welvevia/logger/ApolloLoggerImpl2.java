/*
 * Replaces the console maker's logging library class; written from this project's callers.
 */
package com.welvevia.logger;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

/**
 * The logging back end. Loading this class (Main does it with {@code Class.forName} before the
 * comms start) makes sure log4j has somewhere to write: when no log4j configuration gave the root
 * logger an appender, a console appender is added and every category starts at INFO.
 */
public final class ApolloLoggerImpl2 {

    /** Layout of the lines written when no log4j configuration is found. */
    static final String DEFAULT_PATTERN = "%d{ISO8601} %-5p [%t] %c - %m%n";

    static {
        configure();
    }

    private ApolloLoggerImpl2() {
    }

    /** Adds a console appender to the root logger when it has none. Safe to call again. */
    static synchronized void configure() {
        Logger root = Logger.getRootLogger();
        if (!root.getAllAppenders().hasMoreElements()) {
            BasicConfigurator.configure(new ConsoleAppender(new PatternLayout(DEFAULT_PATTERN)));
            root.setLevel(Level.INFO);
        }
    }
}
