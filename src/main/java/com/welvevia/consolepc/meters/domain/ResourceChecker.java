package com.welvevia.consolepc.meters.domain;

/**
 * Determines if a resource is available on the desk to be used by a meter.
 */
public interface ResourceChecker {

    /**
     * Returns true when the desk resource behind the handle can be used by a meter.
     */
    public boolean isResourceAvailable(MeterHandle handle);
}
