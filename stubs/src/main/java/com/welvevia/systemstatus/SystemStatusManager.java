/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.systemstatus;

/**
 * Gives the one system status model of the program.
 */
public final class SystemStatusManager {

    private static final SystemStatusModel MODEL = new SystemStatusModel();

    private SystemStatusManager() {
    }

    public static SystemStatusModel getModel() {
        return MODEL;
    }
}
