// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.adv.datatypes.remotenetwork;

/**
 * Which of the two links of a remote network a status or latency is for.
 */
public enum Designation {
    PRIMARY,
    SECONDARY
}
