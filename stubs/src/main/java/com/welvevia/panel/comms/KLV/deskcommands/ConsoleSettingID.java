/*
 * Replaces the console maker's library enum of the same name; written from this project's callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

/**
 * The console settings that external control can lock.
 */
public enum ConsoleSettingID {
    LOCK_SHOW_MEMORIES_LOADING, LOCK_PORT_ALIAS_LOADING
}
