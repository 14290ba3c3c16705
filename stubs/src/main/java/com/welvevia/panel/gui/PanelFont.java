/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui;

import java.awt.Font;

/**
 * The fonts of the panel screens. PC_* are for the PC screens, TFT_* for the small panel displays,
 * NARROW_* a condensed face for crowded tables.
 */
public final class PanelFont {

    private static final String FACE = "Arial";
    private static final String NARROW_FACE = "Arial Narrow";

    public static final Font PC_12 = new Font(FACE, Font.PLAIN, 12);
    public static final Font PC_12_BOLD = new Font(FACE, Font.BOLD, 12);
    public static final Font PC_12_BOLD_ITALIC = new Font(FACE, Font.BOLD | Font.ITALIC, 12);
    public static final Font PC_13 = new Font(FACE, Font.PLAIN, 13);
    public static final Font PC_13_ITALIC = new Font(FACE, Font.ITALIC, 13);
    public static final Font PC_14 = new Font(FACE, Font.PLAIN, 14);
    public static final Font PC_14_BOLD = new Font(FACE, Font.BOLD, 14);
    public static final Font PC_16 = new Font(FACE, Font.PLAIN, 16);
    public static final Font PC_16_BOLD = new Font(FACE, Font.BOLD, 16);
    public static final Font PC_20 = new Font(FACE, Font.PLAIN, 20);
    public static final Font PC_20_BOLD = new Font(FACE, Font.BOLD, 20);
    public static final Font PC_24_BOLD = new Font(FACE, Font.BOLD, 24);

    public static final Font TFT_10_BOLD = new Font(FACE, Font.BOLD, 10);
    public static final Font TFT_10_ITALIC = new Font(FACE, Font.ITALIC, 10);
    public static final Font TFT_12 = new Font(FACE, Font.PLAIN, 12);
    public static final Font TFT_12_BOLD = new Font(FACE, Font.BOLD, 12);
    public static final Font PLAIN_ITALIC_10 = new Font(FACE, Font.ITALIC, 10);

    public static final Font NARROW_12 = new Font(NARROW_FACE, Font.PLAIN, 12);
    public static final Font NARROW_13 = new Font(NARROW_FACE, Font.PLAIN, 13);

    public static final Font BODY_TEXT = PC_12;
    public static final Font MID_BOLD = PC_13.deriveFont(Font.BOLD);
    public static final Font HEADING_WHITE_TEXT = PC_16_BOLD;

    private PanelFont() {
    }
}
