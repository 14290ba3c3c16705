/*
 * Single-method contract: implementers apply the selected port locks in processSelectedLocks.
 */
package com.welvevia.consolepc.io.model;

public interface PortLockable {
    void processSelectedLocks();
}
