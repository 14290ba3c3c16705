// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.domain;

/**
 * Settings that are kept on the console as a named option file (a TFT meter layout, the user
 * sections split, ...).
 */
public interface Persistent {
}
