/*
 * The contract for the patch button panel: three button getters, plus a nested listener with one
 * callback per button click.
 */
package com.welvevia.consolepc.inserts.view;

import javax.swing.JButton;

public interface PatchButtonPanelInterface {
    interface PatchButtonPanelListener {
        void patchActionPerformed();
        void removeActionPerformed();
        void moveFromActionPerformed();
    }

    JButton getPatchButton();
    JButton getRemoveButton();
    JButton getMoveFromButton();
}
