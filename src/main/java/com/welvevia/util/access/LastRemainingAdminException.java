package com.welvevia.util.access;

/**
 * Thrown when removing a user would leave the user store without a supervisor.
 */
public class LastRemainingAdminException extends Exception {

    private static final long serialVersionUID = 1L;

    public LastRemainingAdminException(String userName) {
        super("User " + userName + " is the last remaining supervisor");
    }
}
