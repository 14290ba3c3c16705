/*
 * Marker interface that declares no methods, so implementing it adds no behaviour.
 */
package com.welvevia.consolepc.io.model;

public interface PortModelDestinationValidator {
}
