package com.welvevia.util.access;

import java.util.EnumSet;

/**
 * A page part whose controls depend on the access level. The page calls
 * {@link #enableAccess(AccessRole)} for each role of {@link #roleHandled()} when access changes;
 * the part then enables its controls by whether that role is enabled.
 */
public interface Roler {

    /** The roles this part reacts to. */
    EnumSet<AccessRole> roleHandled();

    /** Updates the controls that depend on {@code role}. */
    void enableAccess(AccessRole role);
}
