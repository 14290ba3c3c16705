/*
 * Shared colour, size and padding values for assist panels; interface fields are implicitly public
 * static final.
 */
package com.welvevia.consolepc.config.assist.view.common;

import java.awt.Color;
import java.awt.Dimension;

public interface AssistConstants {

    Color CONTACT_SUPPORT_COLOUR = new Color(0xbe6a6c);

    Dimension PANEL_SIZE = new Dimension(600, 130);
    int TOP_PADDING = 20;
    int LEFT_PADDING = 20;

}
