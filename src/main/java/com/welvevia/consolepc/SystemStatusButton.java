/*
 * Paints a fixed-size system status button whose look follows the top message type of the
 * SystemStatusManager model, read on every paint. Any event from that model triggers a repaint,
 * whatever its type. UNKNOWN is drawn as the all-clear state, with a separator and grey text on
 * the bottom row. INFO, WARNING and ERROR fill the button with their own background and border and
 * put their label on the middle row. A type matching none of these four branches draws nothing.
 */
package com.welvevia.consolepc;

import com.welvevia.panel.gui.PanelFont;
import com.welvevia.systemstatus.SystemStatusConstants;
import com.welvevia.systemstatus.SystemStatusManager;
import com.welvevia.util.RendererHelper;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JButton;

public class SystemStatusButton
        extends JButton implements CEventListener {
    private static final Dimension SIZE = new Dimension(120, 53);
    private static final String TITLE = "System Status";

    /**
     * Background and border pairs, one for each of INFO, WARNING and ERROR.
     */
    private static final Color INFO_BG = new Color(0x009FE3);
    private static final Color INFO_BORDER =	new Color(0x016691);

    private static final Color WARNING_BG = new Color(0xF39200);
    private static final Color WARNING_BORDER = new Color(0xA86705);

    private static final Color ERROR_BG = new Color(0xE2432E);
    private static final Color ERROR_BORDER = new Color(0x7C1010);

    private static final Color SEPARATOR = new Color(0x9AA1A6);
    private static final Color OK = new Color(0x5E6164);


    /**
     * LEFT is the x inset; TOP, MIDDLE and BOTTOM are text baselines, so the all-clear text sits
     * lower than the severity labels.
     */
    private static final int LEFT = 5;
    private static final int TOP = 17;
    private static final int MIDDLE = 32;
    private static final int BOTTOM = 48;

    public SystemStatusButton() {
        setMinimumSize(SIZE);
        setMaximumSize(SIZE);
        setPreferredSize(SIZE);
        setRolloverEnabled(false);
        setFocusable(false);

        SystemStatusManager.getModel().addCallingThreadListener(this);
    }


    public void eventGenerated(EventType eventType,
                               Object closure, Object source) {
        repaint();
    }



    public void paintComponent(Graphics g) {

        Graphics2D g2d = (Graphics2D) g;
        SystemStatusConstants.SystemStatusMessageType type = SystemStatusManager.getModel().getTopMessageType();

        g2d.setRenderingHints(RendererHelper.AALIASON);

        // Only this state draws the thin separator at the left edge, since the other states cover
        // the whole area with a background.
        if (type == SystemStatusConstants.SystemStatusMessageType.UNKNOWN) {
            g2d.setColor(SEPARATOR);
            g2d.drawRect(0, 0, 1, getHeight());       //separator
            drawTitle(g2d, Color.BLACK, OK, "Everything is OK", BOTTOM);
        }
        else if (type == SystemStatusConstants.SystemStatusMessageType.INFO) {
            drawBg(g2d, INFO_BG);
            g2d.setColor(INFO_BORDER);
            g2d.drawRect(0, 0, getWidth(), getHeight());
            drawTitle(g2d, Color.BLACK, Color.BLACK, "Information", MIDDLE);


        }
        else if (type == SystemStatusConstants.SystemStatusMessageType.WARNING) {
            drawBg(g2d, WARNING_BG);
            g2d.setColor(WARNING_BORDER);
            g2d.drawRect(0, 0, getWidth(), getHeight());
            drawTitle(g2d, Color.BLACK, Color.BLACK, "Warning", MIDDLE);
        }
        else if (type == SystemStatusConstants.SystemStatusMessageType.ERROR) {
            drawBg(g2d, ERROR_BG);
            g2d.setColor(ERROR_BORDER);
            g2d.drawRect(0, 0, getWidth(), getHeight());
            // Error is the only state with white text, drawn over its background.
            drawTitle(g2d, Color.WHITE, Color.WHITE, "Error", MIDDLE);
        }
        g2d.setRenderingHints(RendererHelper.AALIASOFF);
    }

    private void drawBg(Graphics2D g2d, Color colour)  {
        g2d.setColor(colour);
        g2d.fillRect(0, 0, getWidth(), getHeight());
    }

    /**
     * Draws the fixed title in bold at TOP, then the given text in italic at the row given by
     * where.
     */
    private void drawTitle(Graphics2D g2d, Color colourTop, Color colourBottom, String text, int where) {
        g2d.setFont(PanelFont.TFT_12_BOLD);
        g2d.setColor(colourTop);
        g2d.drawString(TITLE, LEFT, TOP);
        g2d.setColor(colourBottom);
        g2d.setFont(PanelFont.TFT_10_ITALIC);
        g2d.drawString(text, LEFT, where);
    }
}
