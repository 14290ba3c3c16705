/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

/**
 * A remote I/O box whose resources a loaded show needs but the console does not have: the name
 * of the box.
 */
public class RemoteResource {

    private final String resourceBoxName;

    public RemoteResource(String resourceBoxName) {
        this.resourceBoxName = resourceBoxName == null ? "" : resourceBoxName;
    }

    /**
     * @return the name of the box, empty when there is none
     */
    public String getResourceBoxName() {
        return resourceBoxName;
    }

    @Override
    public String toString() {
        return "RemoteResource[" + resourceBoxName + "]";
    }
}
