package com.welvevia.consolepc.io.view;

import com.welvevia.panel.gui.timer.Occult;
import com.welvevia.panel.gui.timer.OccultPanelEvent;

import javax.swing.JLabel;

public class OccultingLabel extends JLabel implements Occult {

    /**
     * Creates a <code>JLabel</code> instance with the specified text. The
     * label is centered vertically in its display area.
     *
     * @param text The text to be displayed by the label.
     */
    public OccultingLabel(String text) {
        super(text);
    }

    /**
     * Hidden while the event reports occult1, and shown again once an event arrives with it
     * cleared.
     */
    public void occult(OccultPanelEvent event) {
        setVisible(!event.isOccult1());
    }
}
