/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui;

import com.welvevia.util.Cleaner;
import com.welvevia.util.access.AccessRole;

import javax.swing.JPanel;

/**
 * Base of the screens' panels: activated when shown and cleaned up when hidden, and told when the
 * user's access changes.
 */
public abstract class BasePanel extends JPanel implements Cleaner {

    /**
     * The user's access changed for the role. A panel with controls that depend on the role
     * overrides this; the base panel has none.
     */
    public void enableAccess(AccessRole role) {
    }
}
