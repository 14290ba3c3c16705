/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui;

import java.awt.Font;

/**
 * Older name for some of the PanelFont fonts.
 */
public final class WelveviaPanelFont {

    public static final Font PC_12 = PanelFont.PC_12;

    private WelveviaPanelFont() {
    }
}
