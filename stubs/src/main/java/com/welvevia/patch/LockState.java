// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.patch;

/**
 * The lock state of a port: a locked port can't be patched or unpatched until it is unlocked.
 * The console sends it as a number, the constant's ordinal (0 unlocked, 1 locked).
 */
public enum LockState {
    Unlocked,
    Locked;

    /**
     * @return true when {@code state} is a locked state; an unknown (null) state counts as unlocked
     */
    public static boolean isLocked(LockState state) {
        return state != null && state != Unlocked;
    }
}
