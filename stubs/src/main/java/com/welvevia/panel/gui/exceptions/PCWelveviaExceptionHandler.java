/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui.exceptions;

import com.welvevia.logger.LoggingCategory;
import com.welvevia.logger.WelveviaLogger;

/**
 * Logs every exception that no code caught, on any thread including the event thread (through
 * the sun.awt.exception.handler property, which calls handle), so that the program carries on and
 * the log shows what happened.
 */
public class PCWelveviaExceptionHandler implements Thread.UncaughtExceptionHandler {

    public PCWelveviaExceptionHandler() {
    }

    public void uncaughtException(Thread t, Throwable e) {
        WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error("Uncaught exception on thread " + t.getName(), e);
    }

    /**
     * Called by the event thread for an exception thrown while dispatching an event.
     */
    public void handle(Throwable e) {
        uncaughtException(Thread.currentThread(), e);
    }
}
