/*
 * Lets a controller be activated and cleaned up against a given notifier controller.
 */
package com.welvevia.consolepc.portalias.model;

public interface PortAliasDelagateController extends PortAliasController {
    void activate(PortAliasControllerModelEventNotifier activeController);
    void cleanup(PortAliasControllerModelEventNotifier activeController);
}
