package com.welvevia.consolepc;

import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.UIManager;

import org.jvnet.substance.shaper.ClassicButtonShaper;

/**
 * The button shape of the program's skin: the classic rectangular shape with the corner radius
 * that the program sets as {@code substancelaf.cornerRadius} in the UI defaults (a button's own
 * client property of that name wins).
 */
public class WelveviaButtonShaper extends ClassicButtonShaper {

    public static final String CORNER_RADIUS = "substancelaf.cornerRadius";

    public WelveviaButtonShaper() {
    }

    @Override
    public String getDisplayName() {
        return "Welvevia";
    }

    @Override
    public float getCornerRadius(AbstractButton button, Insets insets) {
        Object radius = button == null ? null : button.getClientProperty(CORNER_RADIUS);
        if (!(radius instanceof Number)) {
            radius = UIManager.get(CORNER_RADIUS);
        }
        return radius instanceof Number ? ((Number) radius).floatValue() : super.getCornerRadius(button, insets);
    }
}
