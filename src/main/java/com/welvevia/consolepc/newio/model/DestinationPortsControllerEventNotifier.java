/*
 * Marks destination-side port notifiers with nothing beyond the shared contract.
 */
package com.welvevia.consolepc.newio.model;

public interface DestinationPortsControllerEventNotifier extends PortControllerEventNotifier{

}
