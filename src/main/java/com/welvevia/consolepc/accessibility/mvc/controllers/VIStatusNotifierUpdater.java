/*
 * Declares a single callback that takes typed data and whether the node is active, and uses them
 * to update status notification.
 */
package com.welvevia.consolepc.accessibility.mvc.controllers;

public interface VIStatusNotifierUpdater<T>
{
    public void updateStatusNotifier(T data, boolean isNodeActive);
}
