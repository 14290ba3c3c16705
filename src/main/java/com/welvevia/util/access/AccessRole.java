package com.welvevia.util.access;

/**
 * The access levels of the console PC, lowest first. A role is enabled while the current access
 * reaches it: USER always, TECHNICIAN for a technician or supervisor login, ADMINISTRATOR for a
 * supervisor login only.
 */
public enum AccessRole {
    USER("User"),
    TECHNICIAN("Technician"),
    ADMINISTRATOR("Supervisor");

    private final String description;

    AccessRole(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    /** Whether the current access includes this role. */
    public boolean isEnabled() {
        return AccessManager.getChecker().hasRole(this);
    }

    /** Whether this role includes {@code other} (a higher role includes the lower ones). */
    public boolean includes(AccessRole other) {
        return other != null && ordinal() >= other.ordinal();
    }

    @Override
    public String toString() {
        return description;
    }
}
