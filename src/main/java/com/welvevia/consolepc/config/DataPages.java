/*
 * Declares a single no-argument callback, dataUpdated, that implementers use to react to changed
 * data.
 */
package com.welvevia.consolepc.config;

public interface DataPages {

    public void dataUpdated();
}
