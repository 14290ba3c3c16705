/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.common.gui;

/**
 * Marks a distributor of console messages to the screens.
 */
public interface Distributor {
}
