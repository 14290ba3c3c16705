/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui.buttons;

import com.welvevia.panel.gui.PanelFont;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

/**
 * The button in the tool bar with the maker's logo (classpath LOGO_IMAGE) and, under it, a line or
 * two of text (the software version); the tool tip has the longer text (the PC application
 * version). Pressing it shows both in a message box.
 */
public class LogoButton extends JButton {

    /** The logo picture, loaded from the classpath. */
    public static final String LOGO_IMAGE = "images/logo/logo.png";

    public LogoButton(String text, String subText, String toolTip) {
        super(lines(text, subText));
        URL url = LogoButton.class.getClassLoader().getResource(LOGO_IMAGE);
        if (url != null) {
            setIcon(new ImageIcon(url));
        }
        setFont(PanelFont.PC_12);
        setToolTipText(toolTip);
        setHorizontalTextPosition(SwingConstants.CENTER);
        setVerticalTextPosition(SwingConstants.BOTTOM);
        setFocusable(false);
        setRolloverEnabled(false);
        final String message = (subText == null || subText.length() == 0 ? text : text + "\n" + subText)
                + (toolTip == null || toolTip.length() == 0 ? "" : "\n" + toolTip);
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JOptionPane.showMessageDialog(LogoButton.this, message, "Version", JOptionPane.INFORMATION_MESSAGE);
            }
        });
    }

    private static String lines(String text, String subText) {
        if (subText == null || subText.length() == 0) {
            return text;
        }
        return "<html><center>" + text + "<br>" + subText + "</center></html>";
    }
}
