/*
 * Replaces the console maker's library enum of the same name; written from this project's callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

/**
 * The columns of the down-mix defaults table: the maker's default and five user defaults.
 */
public enum DownMixDefault {
    WELVEVIA_DEFAULT, DEFAULT1, DEFAULT2, DEFAULT3, DEFAULT4, DEFAULT5
}
