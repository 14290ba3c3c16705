/*
 * Replaces the console maker's library enum of the same name; written from this project's callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

/**
 * The kinds of option file the console keeps.
 */
public enum OtherOptionType {
    SURFACE_LAYOUT, TFT_SETUP, USER_SECTIONS_SETUP, DEFAULT_SETTINGS, PORT_ALIAS_INPUT, PORT_ALIAS_OUTPUT
}
