/*
 * Replaces the console maker's library enum of the same name; written from this project's callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

/**
 * The operations on an option file.
 */
public enum OtherOptionCommandType {
    SAVE, SAVE_AS, OPEN, LOAD, SAVE_LOAD, DELETE, PORT_ALIAS_RESTORE
}
