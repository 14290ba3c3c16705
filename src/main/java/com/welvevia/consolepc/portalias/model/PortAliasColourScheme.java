/*
 * Holds one shared background colour, RGB 244/243/244, for unselected items.
 */
package com.welvevia.consolepc.portalias.model;

import java.awt.Color;

public class PortAliasColourScheme {

    public static Color BACKGROUND_NON_SELECTED = new Color(244, 243, 244);
}
