/*
 * Toggle button carrying the Surface it stands for. The Surface is set at construction and can be
 * replaced later, so handlers can read it from the button.
 */
package com.welvevia.consolepc.config;

import com.welvevia.config.Surface;

import javax.swing.JToggleButton;

public class DeskLayoutToggleButton extends JToggleButton {

    private Surface associatedSurface;

    public DeskLayoutToggleButton(Surface targetSurface) {
        this.associatedSurface = targetSurface;
    }

    public Surface getAssociatedSurface() {
        return associatedSurface;
    }

    public void setAssociatedSurface(Surface associatedSurface) {
        this.associatedSurface = associatedSurface;
    }
}
