/*
 * Builds a gray JLabel that shows the message's toString text as a table cell component.
 */
package com.welvevia.consolepc.io.renderer;

import com.welvevia.consolepc.io.model.table.ConnectedDestinationsInformationUnavailableMessage;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;

public class ConnectedDestinationsInformationUnavailableRenderer {

    protected static final Color COLOR_LESS_PROMINENT = new Color(10066329);

    /**
     * A null message throws a NullPointerException at toString.
     */
    public static Component render(ConnectedDestinationsInformationUnavailableMessage informationUnavailableMessage) {
        JLabel label = new JLabel();
        label.setForeground(Color.GRAY);
        label.setText(informationUnavailableMessage.toString());
        return label;
    }
}
