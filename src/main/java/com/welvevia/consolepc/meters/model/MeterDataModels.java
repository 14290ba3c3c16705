/*
 * Lifecycle calls for meter data models: activation, cleanup, and whether the controller is
 * notified.
 */
package com.welvevia.consolepc.meters.model;

public interface MeterDataModels {
  public void setNotifyController(boolean isNotify);
  public void activate();
  public void cleanup();

}
