/*
 * Changes how a clipped label is shortened. When the basic label UI cuts the text and inserts an
 * ellipsis, this drops every quote, removes two more characters before the ellipsis and rebuilds
 * the text as a quote, the kept characters, then the ellipsis, a closing quote and a question
 * mark. The end of the delete prompt therefore stays visible.
 */
package com.welvevia.consolepc.meters.presets.view;

import java.awt.FontMetrics;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicLabelUI;

public class MeterPresetLabelUI extends BasicLabelUI {

    private static final int TWO_CHARACTERS = 2;
    private static final String QUOTE = "\"";
    private static final String TRUNCATE = "...\"?";
    private static final String ELIPSES = "...";
    private static final String BLANK = "";

    @Override
    protected String layoutCL(JLabel label, FontMetrics fontMetrics, String text, Icon icon, Rectangle viewR, Rectangle iconR, Rectangle textR) {
        String s = super.layoutCL(label, fontMetrics, text, icon, viewR, iconR, textR);
        if(s.contains(ELIPSES)) {
            final String unquoted = s.replaceAll(QUOTE, BLANK);
            // Example: clipped "\"Vocal Gro..." loses its quote to give "Vocal Gro..."; the
            // ellipsis is at index 9, minus 2 keeps "Vocal G", giving "\"Vocal G...\"?". Math.max
            // stops a negative end index when the ellipsis is within the first two characters.
            final String modified = unquoted.substring(0, Math.max(0, unquoted.indexOf(ELIPSES) - TWO_CHARACTERS));
            s = QUOTE + modified + TRUNCATE;
        }
        return s;
    }
}
