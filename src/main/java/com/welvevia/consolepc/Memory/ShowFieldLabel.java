/*
 * JLabel whose preferred width is always ShowEntryField.BUFFER_PANEL_WIDTH (130), whatever its
 * text, while the height still follows the content.
 */
package com.welvevia.consolepc.Memory;

import java.awt.Dimension;

import javax.swing.JLabel;

class ShowFieldLabel extends JLabel {

    public ShowFieldLabel() {
        super();
    }

    public ShowFieldLabel(String label) {
        super(label);
    }

    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        d.width = ShowEntryField.BUFFER_PANEL_WIDTH;
        return d;
    }

}
