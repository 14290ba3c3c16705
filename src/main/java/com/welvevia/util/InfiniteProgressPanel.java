/*
 * Drives its animation with a Swing Timer that, every 80 ms, advances a frame counter modulo
 * twelve and repaints. paintComponent then draws the veil, the bars shaded by how far each lags
 * the current frame, and the text. start and stop pair the timer with visibility and the wait
 * cursor, so showing or hiding through them keeps the three in step.
 */
package com.welvevia.util;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;

import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * A wait indicator for a glass pane or an overlay: while started it veils what lies beneath,
 * swallows mouse and key input, and turns a ring of bars with an optional line of text under it.
 */
public class InfiniteProgressPanel extends JComponent {

    private static final long serialVersionUID = 1L;
    private static final int BARS = 12;
    private static final int FRAME_MS = 80;

    private final Timer timer;
    private int frame;
    private String text = "";

    public InfiniteProgressPanel() {
        setOpaque(false);
        setVisible(false);
        // The empty listeners make the component consume mouse events, so clicks do not reach the
        // components beneath while it is shown.
        addMouseListener(new MouseAdapter() {
        });
        addMouseMotionListener(new MouseAdapter() {
        });
        // A key listener only gets keys while this component has focus, which is why start
        // requests focus.
        addKeyListener(new KeyAdapter() {
        });
        setFont(getFont() == null ? new Font(Font.SANS_SERIF, Font.BOLD, 16) : getFont().deriveFont(Font.BOLD, 16f));
        timer = new Timer(FRAME_MS, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Wraps the counter through 0 to 11, one step per bar.
                frame = (frame + 1) % BARS;
                repaint();
            }
        });
    }

    /** Shows the indicator and starts turning it. */
    public void start() {
        setVisible(true);
        setWaitCursor();
        requestFocusInWindow();
        timer.start();
    }

    /** Stops and hides the indicator. */
    public void stop() {
        timer.stop();
        setDefaultCursor();
        setVisible(false);
    }

    /** Whether the indicator is turning. */
    public boolean isRunning() {
        return timer.isRunning();
    }

    /** Sets the line shown under the ring (null for none). */
    public void setText(String text) {
        this.text = text == null ? "" : text;
        repaint();
    }

    public String getText() {
        return text;
    }

    public void setWaitCursor() {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    public void setDefaultCursor() {
        setCursor(Cursor.getDefaultCursor());
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (!isVisible()) {
            return;
        }
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setRenderingHints(RendererHelper.AALIASON);
            int w = getWidth();
            int h = getHeight();
            // Half-transparent white veil, then full opacity restored for the bars and text.
            g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
            g2.setColor(Color.WHITE);
            g2.fillRect(0, 0, w, h);
            g2.setComposite(AlphaComposite.SrcOver);

            // For a 600x400 panel, 400/12 gives a radius of 33 and a stroke of 6.6; the floor of
            // 10 keeps the ring drawable on tiny panels.
            int radius = Math.max(10, Math.min(w, h) / 12);
            int cx = w / 2;
            int cy = h / 2;
            g2.setStroke(new BasicStroke(Math.max(2f, radius / 5f), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            for (int i = 0; i < BARS; i++) {
                double angle = 2 * Math.PI * i / BARS;
                // The bar at the current frame has age 0 and the darkest grey, 40. With frame 3,
                // bar 2 has age 1 (grey 55) and bar 4 has age 11 (grey 205), which gives a fading
                // tail.
                int age = (frame - i + BARS) % BARS;
                int grey = Math.min(220, 40 + age * 15);
                g2.setColor(new Color(grey, grey, grey));
                int x1 = cx + (int) (Math.cos(angle) * radius * 0.5);
                int y1 = cy + (int) (Math.sin(angle) * radius * 0.5);
                int x2 = cx + (int) (Math.cos(angle) * radius);
                int y2 = cy + (int) (Math.sin(angle) * radius);
                g2.drawLine(x1, y1, x2, y2);
            }
            if (text.length() > 0) {
                g2.setFont(getFont());
                g2.setColor(Color.DARK_GRAY);
                FontMetrics fm = g2.getFontMetrics();
                // Centred horizontally, with the text's top 10 px below the ring.
                g2.drawString(text, cx - fm.stringWidth(text) / 2, cy + radius + fm.getAscent() + 10);
            }
        } finally {
            // Disposing the copy keeps the changed composite, stroke and hints off the caller's
            // Graphics.
            g2.dispose();
        }
    }
}
