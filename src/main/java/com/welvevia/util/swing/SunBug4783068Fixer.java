package com.welvevia.util.swing;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * Works around Swing bug 4783068: a component showing HTML text does not grey its text when it
 * is disabled. Once attached, the component's foreground is switched to the look and feel's
 * disabled-text colour while it is disabled and back when it is enabled again, and the text is
 * set again so that the HTML view is rebuilt with that colour.
 */
public final class SunBug4783068Fixer implements PropertyChangeListener {

    private static final String ORIGINAL_FOREGROUND = "SunBug4783068Fixer.foreground";
    private static final SunBug4783068Fixer INSTANCE = new SunBug4783068Fixer();

    private SunBug4783068Fixer() {
    }

    /** Starts fixing {@code component}; attaching twice has no further effect. */
    public static void attach(JComponent component) {
        if (component == null) {
            return;
        }
        component.removePropertyChangeListener("enabled", INSTANCE);
        component.addPropertyChangeListener("enabled", INSTANCE);
        INSTANCE.update(component);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getSource() instanceof JComponent) {
            update((JComponent) evt.getSource());
        }
    }

    private void update(JComponent component) {
        if (component.isEnabled()) {
            Object original = component.getClientProperty(ORIGINAL_FOREGROUND);
            if (original instanceof Color) {
                component.setForeground((Color) original);
                component.putClientProperty(ORIGINAL_FOREGROUND, null);
                refreshText(component);
            }
        } else if (isHtml(component)) {
            if (component.getClientProperty(ORIGINAL_FOREGROUND) == null) {
                component.putClientProperty(ORIGINAL_FOREGROUND, component.getForeground());
            }
            component.setForeground(disabledColour(component));
            refreshText(component);
        }
    }

    private static Color disabledColour(JComponent component) {
        Color c = UIManager.getColor(component instanceof JLabel ? "Label.disabledForeground" : "Button.disabledText");
        return c != null ? c : Color.GRAY;
    }

    private static String textOf(JComponent component) {
        if (component instanceof AbstractButton) {
            return ((AbstractButton) component).getText();
        }
        if (component instanceof JLabel) {
            return ((JLabel) component).getText();
        }
        return null;
    }

    private static boolean isHtml(JComponent component) {
        String text = textOf(component);
        return text != null && text.trim().toLowerCase().startsWith("<html");
    }

    private static void refreshText(JComponent component) {
        String text = textOf(component);
        if (text == null) {
            return;
        }
        if (component instanceof AbstractButton) {
            ((AbstractButton) component).setText("");
            ((AbstractButton) component).setText(text);
        } else if (component instanceof JLabel) {
            ((JLabel) component).setText("");
            ((JLabel) component).setText(text);
        }
    }
}
