/*
 * Declares an empty class with no fields or methods.
 */
package com.welvevia.consolepc.newio.swing;

public class DestinationsPortsPanel {

}
