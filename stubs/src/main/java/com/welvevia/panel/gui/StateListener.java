/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui;

/**
 * Told by a model whether something may now be used.
 */
public interface StateListener {

    /**
     * @param flag whether it may be used
     * @param src  the model that says so
     */
    void setEnabled(boolean flag, Object src);
}
