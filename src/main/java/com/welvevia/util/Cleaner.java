package com.welvevia.util;

/**
 * A part that registers for data while it is shown: {@link #activate()} starts listening,
 * {@link #cleanup()} stops it and lets go of what it holds.
 */
public interface Cleaner {

    void activate();

    void cleanup();
}
