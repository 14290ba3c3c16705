/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui.exceptions;

import com.welvevia.logger.LoggingCategory;
import com.welvevia.logger.WelveviaLogger;

/**
 * Logs every exception that no code caught, on any thread including the event thread (which
 * hands it to the default handler), so that the program carries on and the log shows what
 * happened.
 */
public class PCWelveviaExceptionHandler implements Thread.UncaughtExceptionHandler {

    public PCWelveviaExceptionHandler() {
    }

    public void uncaughtException(Thread t, Throwable e) {
        WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error("Uncaught exception on thread " + t.getName(), e);
    }
}
