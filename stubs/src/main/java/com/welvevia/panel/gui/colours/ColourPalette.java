/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui.colours;

import java.awt.Color;

/**
 * The colours of the panel screens: light grey panels and areas, dark grey text and outlines,
 * blue for selection and headings.
 */
public final class ColourPalette {

    // greys, from darkest to lightest
    public static final Color DARK_OFF = new Color(0x5A, 0x5A, 0x5A);
    public static final Color OFF = new Color(0x80, 0x80, 0x80);
    // the two row colours of the tables, each under black text and around the 0xC4C8CC hatching
    public static final Color DARK = new Color(0xAC, 0xAC, 0xAC);
    public static final Color LIGHT = new Color(0xE0, 0xE0, 0xE0);
    public static final Color LIGHTEST = new Color(0xE6, 0xE6, 0xE6);
    public static final Color AREA_WHITE = new Color(0xF2, 0xF2, 0xF2);
    public static final Color DIVIDE_LINE_A2_A2_A2 = new Color(0xA2, 0xA2, 0xA2);

    public static final Color greyMidColour = new Color(0x99, 0x99, 0x99);
    public static final Color greyLightColour = new Color(0xBB, 0xBB, 0xBB);
    public static final Color greyExtraLightColour = new Color(0xDD, 0xDD, 0xDD);
    public static final Color greyish = new Color(0xA0, 0xA0, 0xA0);
    public static final Color offWhiteish = new Color(0xEB, 0xEB, 0xEB);
    public static final Color whiteish = new Color(0xF7, 0xF7, 0xF7);

    // text
    public static final Color BODY_TEXT = new Color(0x33, 0x33, 0x33);
    public static final Color HEADER = new Color(0x1E, 0x5A, 0x96);
    public static final Color HEADER_WARNING = new Color(0xC8, 0x28, 0x28);
    public static final Color CAUTION_STYLE_GUIDE_RED = new Color(0xD2, 0x1E, 0x1E);

    // blues and selection
    public static final Color AREA_BLUE = new Color(0xD6, 0xE4, 0xF2);
    public static final Color PANEL_BLUE_BACKGROUND = new Color(0xC4, 0xD8, 0xEC);
    public static final Color PORT_BLUE = new Color(0x4A, 0x86, 0xC8);
    public static final Color SELECTED = new Color(0x2F, 0x7B, 0xD6);
    public static final Color SELECTED_BUTTON_BLUE = new Color(0x3A, 0x8E, 0xE6);
    public static final Color SUBSTANCE_SELECTED = new Color(0xA8, 0xC8, 0xEC);
    public static final Color NEW_CHANNEL_BUTTON_COLOUR = new Color(0x5C, 0xA0, 0x3C);
    public static final Color PATH_AUX = new Color(0xE0, 0x9A, 0x2A);

    // fader layers
    public static final Color A_LAYER_COLOUR = new Color(0x3A, 0x8E, 0xE6);
    public static final Color B_LAYER_COLOUR = new Color(0xE6, 0x8A, 0x2E);

    // translucent
    public static final Color TRANSPARENT_WHITE = new Color(255, 255, 255, 128);
    public static final Color PREVIEW_TRANSPARENT_BLACK = new Color(0, 0, 0, 96);
    public static final Color DEFAULT_BACKGROUND_TRANSPARENT_BLACK = new Color(0, 0, 0, 64);
    public static final Color DEFAULT_BORDER_TRANSPARENT_BLACK = new Color(0, 0, 0, 128);
    public static final Color DEFAULT_DELAY_SETTINGS_BACKGROUND = new Color(0xE8, 0xE8, 0xE8);

    private ColourPalette() {
    }
}
