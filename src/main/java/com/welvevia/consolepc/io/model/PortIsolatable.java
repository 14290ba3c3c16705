/*
 * Single-method contract: implementers run their port-isolation processing in processIsolatePorts.
 */
package com.welvevia.consolepc.io.model;

public interface PortIsolatable {
    void processIsolatePorts();
}
