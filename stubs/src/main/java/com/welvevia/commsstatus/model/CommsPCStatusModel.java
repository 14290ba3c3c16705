/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.commsstatus.model;

/**
 * The comms status of this PC: gives the one {@link CommsStatusModelController}.
 */
public final class CommsPCStatusModel {

    private static final CommsPCStatusModel INSTANCE = new CommsPCStatusModel();

    private final CommsStatusModelController commsStatusModelController = new CommsStatusModelController();

    private CommsPCStatusModel() {
    }

    public static CommsPCStatusModel getInstance() {
        return INSTANCE;
    }

    public CommsStatusModelController getCommsStatusModelController() {
        return commsStatusModelController;
    }
}
