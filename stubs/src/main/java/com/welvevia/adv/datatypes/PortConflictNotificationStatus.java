/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

/**
 * The stage of a patch set that may cause port conflicts: it starts, its conflicts have all been
 * sent, or it was cancelled.
 */
public enum PortConflictNotificationStatus {
    START, END, CANCEL
}
