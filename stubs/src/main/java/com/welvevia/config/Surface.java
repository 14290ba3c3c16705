// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.config;

/**
 * The control surfaces of a console: the primary one, and the secondary one that a console may
 * have beside it.
 */
public enum Surface {
    PRIMARY,
    SECONDARY
}
