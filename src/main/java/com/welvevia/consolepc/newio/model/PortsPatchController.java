/*
 * Declares a marker interface that has no methods.
 */
package com.welvevia.consolepc.newio.model;

public interface PortsPatchController {

}
