/*
 * Shared colours and sizes for the footer bar, its buttons, separators and layout padding.
 */
package com.welvevia.consolepc.Memory.cue.view.common;

import java.awt.Color;

public class StyleConstants {
    public static final Color HEADER_DARK_LINE = new Color(0x242424);
    public static final Color HEADER_DARK_TOP = new Color(0x8E8E8E);
    public static final Color HEADER_DARK_BOTTOM = new Color(0x767676);
    
    /**
     * Footer height in pixels; the button height and both gradient ends use it.
     */
    public static final int FOOTER_HEIGHT = 50;
    
    /**
     * Base gap in pixels; StyleLayout doubles or negates it according to Pad.
     */
    public static final int PAD = 10;
    
    public static final Color AREA_BLUE = new Color(0xDDE4EA);
    public static final Color AREA_BLUE_SEPARATOR_LIGHT = Color.WHITE;
    public static final Color BUTTON_BG = new Color(0xf0f0f0);
    public static final Color AREA_BLUE_SEPARATOR_DARK = new Color(0xa3abb1);
}
