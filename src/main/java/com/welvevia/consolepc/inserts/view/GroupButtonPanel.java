/*
 * Base for filter panels that share a protected ButtonGroup and can hide or show their content on
 * request.
 */
package com.welvevia.consolepc.inserts.view;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

public abstract class GroupButtonPanel extends JPanel {
    protected ButtonGroup buttonGroup;

    public abstract void hideContent();

    public abstract void showContent();
}
