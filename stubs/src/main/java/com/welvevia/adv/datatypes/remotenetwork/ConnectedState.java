// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.adv.datatypes.remotenetwork;

/**
 * Whether this console is connected to a remote network. A network reported REMOVED is gone from
 * the console; NOT_VALID means no state has been reported.
 */
public enum ConnectedState {
    NOT_VALID,
    CONNECTED,
    DISCONNECTED,
    REMOVED
}
