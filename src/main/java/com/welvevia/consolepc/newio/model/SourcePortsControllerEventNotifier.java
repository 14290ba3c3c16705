/*
 * Marks source-side port notifiers with nothing beyond the shared contract.
 */
package com.welvevia.consolepc.newio.model;

public interface SourcePortsControllerEventNotifier extends PortControllerEventNotifier {


}
