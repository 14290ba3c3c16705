/*
 * Replaces the console maker's library interface of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

/**
 * A command made of several patch commands, that says how many.
 */
public interface CountablePatch {

    int getCommandCount();
}
