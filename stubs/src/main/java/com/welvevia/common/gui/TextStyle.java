/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.common.gui;

import com.welvevia.panel.gui.PanelFont;

import java.awt.Color;
import java.awt.Font;

/**
 * A font, a colour and a shadow: how TextRenderHelper renders a piece of text.
 */
public class TextStyle {

    private static final Color GREY = new Color(0x46, 0x46, 0x46);
    private static final Color REAL_GREY = new Color(0x80, 0x80, 0x80);
    private static final Color LIGHT_GREY = new Color(0xA8, 0xA8, 0xA8);
    private static final Color BLUE = new Color(0x1E, 0x5A, 0x96);
    private static final Color RED = new Color(0xD2, 0x1E, 0x1E);

    private static Font arial(int style, int size) {
        return new Font("Arial", style, size);
    }

    public static final TextStyle BODY_TEXT = new TextStyle(PanelFont.PC_12, GREY, TextStyleShadow.NULL_SHADOW);
    public static final TextStyle BODY_TEXT_WHITE = new TextStyle(PanelFont.PC_12, Color.WHITE, TextStyleShadow.NULL_SHADOW);
    public static final TextStyle TABLE_ITALIC_GREY = new TextStyle(PanelFont.PC_12.deriveFont(Font.ITALIC), REAL_GREY, TextStyleShadow.NULL_SHADOW);
    public static final TextStyle RED_12 = new TextStyle(PanelFont.PC_12, RED, TextStyleShadow.NULL_SHADOW);

    public static final TextStyle BLACK_BOLD_ARIAL_11 = new TextStyle(arial(Font.BOLD, 11), Color.BLACK, TextStyleShadow.NULL_SHADOW);
    public static final TextStyle BLACK_PLAIN_ARIAL_11 = new TextStyle(arial(Font.PLAIN, 11), Color.BLACK, TextStyleShadow.NULL_SHADOW);
    public static final TextStyle BLACK_TEXT_9 = new TextStyle(arial(Font.PLAIN, 9), Color.BLACK, TextStyleShadow.WHITE_BELOW);
    public static final TextStyle BLACK_TEXT_NO_SHADOW_9 = new TextStyle(arial(Font.PLAIN, 9), Color.BLACK, TextStyleShadow.NULL_SHADOW);
    public static final TextStyle BLACK_TEXT_GRAY_ABOVE_12 = new TextStyle(arial(Font.PLAIN, 12), Color.BLACK, TextStyleShadow.GRAY_ABOVE);

    public static final TextStyle BUTTON_TEXT_BLACK_NO_SHADOW_10 = new TextStyle(arial(Font.PLAIN, 10), Color.BLACK, TextStyleShadow.NULL_SHADOW);
    public static final TextStyle BUTTON_TEXT_GREY_10 = new TextStyle(arial(Font.PLAIN, 10), GREY, TextStyleShadow.WHITE_BELOW);
    public static final TextStyle BUTTON_TEXT_GREY_10_BOLD = new TextStyle(arial(Font.BOLD, 10), GREY, TextStyleShadow.WHITE_BELOW);
    public static final TextStyle BUTTON_TEXT_GREY_11 = new TextStyle(arial(Font.PLAIN, 11), GREY, TextStyleShadow.WHITE_BELOW);
    public static final TextStyle BUTTON_TEXT_GREY_12_PC = new TextStyle(PanelFont.PC_12, GREY, TextStyleShadow.WHITE_BELOW);
    public static final TextStyle BUTTON_TEXT_GREY_18_PC = new TextStyle(arial(Font.PLAIN, 18), GREY, TextStyleShadow.WHITE_BELOW);
    public static final TextStyle BUTTON_TEXT_GREY_WHITE_SHADOW_BELOW_32 = new TextStyle(arial(Font.BOLD, 32), GREY, TextStyleShadow.WHITE_BELOW);
    public static final TextStyle BUTTON_TEXT_LIGHT_GREY_10 = new TextStyle(arial(Font.PLAIN, 10), LIGHT_GREY, TextStyleShadow.WHITE_BELOW);
    public static final TextStyle BUTTON_TEXT_REAL_GREY_10 = new TextStyle(arial(Font.PLAIN, 10), REAL_GREY, TextStyleShadow.NULL_SHADOW);
    public static final TextStyle BUTTON_TEXT_WHITE_10 = new TextStyle(arial(Font.PLAIN, 10), Color.WHITE, TextStyleShadow.BLACK_BELOW);
    public static final TextStyle BUTTON_TEXT_WHITE_11 = new TextStyle(arial(Font.PLAIN, 11), Color.WHITE, TextStyleShadow.BLACK_BELOW);
    public static final TextStyle BUTTON_TEXT_WHITE_12 = new TextStyle(arial(Font.PLAIN, 12), Color.WHITE, TextStyleShadow.BLACK_BELOW);
    public static final TextStyle BUTTON_TEXT_WHITE_18_PC = new TextStyle(arial(Font.PLAIN, 18), Color.WHITE, TextStyleShadow.BLACK_BELOW);
    public static final TextStyle BUTTON_TEXT_WHITE_NO_SHADOW_10 = new TextStyle(arial(Font.PLAIN, 10), Color.WHITE, TextStyleShadow.NULL_SHADOW);

    public static final TextStyle GREY_TEXT_WHITE_ABOVE_12 = new TextStyle(arial(Font.PLAIN, 12), GREY, TextStyleShadow.WHITE_ABOVE);
    public static final TextStyle TEXT_GREY_13_NO_SHADOW = new TextStyle(arial(Font.PLAIN, 13), GREY, TextStyleShadow.NULL_SHADOW);

    public static final TextStyle HEADING_PC_TEXT_15 = new TextStyle(arial(Font.BOLD, 15), BLUE, TextStyleShadow.NULL_SHADOW);
    public static final TextStyle HEADING_TEXT_BLUE_12 = new TextStyle(arial(Font.BOLD, 12), BLUE, TextStyleShadow.WHITE_BELOW);
    public static final TextStyle HEADING_TEXT_BLUE_13 = new TextStyle(arial(Font.BOLD, 13), BLUE, TextStyleShadow.WHITE_BELOW);
    public static final TextStyle HEADING_TEXT_BLUE_18 = new TextStyle(arial(Font.BOLD, 18), BLUE, TextStyleShadow.WHITE_BELOW);

    public static final TextStyle WHITE_TEXT_BLACK_SHADOW_10 = new TextStyle(arial(Font.PLAIN, 10), Color.WHITE, TextStyleShadow.BLACK_BELOW);
    public static final TextStyle WHITE_TEXT_BLACK_SHADOW_12 = new TextStyle(arial(Font.PLAIN, 12), Color.WHITE, TextStyleShadow.BLACK_BELOW);
    public static final TextStyle WHITE_TEXT_BLACK_SHADOW_ABOVE_10 = new TextStyle(arial(Font.PLAIN, 10), Color.WHITE, TextStyleShadow.BLACK_ABOVE);
    public static final TextStyle WHITE_TEXT_GRAY_ABOVE_12 = new TextStyle(arial(Font.PLAIN, 12), Color.WHITE, TextStyleShadow.GRAY_ABOVE);
    public static final TextStyle WHITE_TEXT_GRAY_ABOVE_13 = new TextStyle(arial(Font.PLAIN, 13), Color.WHITE, TextStyleShadow.GRAY_ABOVE);
    public static final TextStyle WHITE_TEXT_NO_SHADOW_9 = new TextStyle(arial(Font.PLAIN, 9), Color.WHITE, TextStyleShadow.NULL_SHADOW);

    private final Font font;
    private final Color colour;
    private final TextStyleShadow shadow;

    public TextStyle(Font font, Color colour, TextStyleShadow shadow) {
        this.font = font;
        this.colour = colour;
        this.shadow = shadow == null ? TextStyleShadow.NULL_SHADOW : shadow;
    }

    public Font getFont() {
        return font;
    }

    public Color getColour() {
        return colour;
    }

    public TextStyleShadow getShadow() {
        return shadow;
    }
}
