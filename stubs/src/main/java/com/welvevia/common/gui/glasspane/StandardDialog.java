/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.common.gui.glasspane;

import com.welvevia.common.gui.TextRenderHelper;
import com.welvevia.common.gui.TextStyle;
import com.welvevia.panel.gui.colours.ColourPalette;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A dialog drawn on the glass pane: it covers the window with a dimmed layer that takes the mouse,
 * and in the middle shows a box with a title bar, an optional message, an inner panel for content
 * and a strip of buttons at the bottom.
 */
public class StandardDialog extends JPanel implements GlassPaneable {

    private static final int DEFAULT_TITLE_HEIGHT = 36;
    private static final int MESSAGE_MARGIN = 16;
    private static final int SHADOW = 6;

    private final boolean showShadow;
    private final PopupBorder.Style style;

    private final JPanel box = new JPanel(new BorderLayout());
    private final TitlePanel titlePanel = new TitlePanel();
    private final JPanel centre = new JPanel(new BorderLayout());
    private final MessagePanel messagePanel = new MessagePanel();
    private final JPanel innerPanel = new JPanel(new BorderLayout());
    private JPanel buttonPanel;

    private Dimension boxSize = new Dimension(500, 300);
    private boolean hidePopup;

    /** The colour of the message strip, the box's own background until set; subclasses painting their own message use it. */
    protected Color messagePanelColour = ColourPalette.AREA_WHITE;
    /** SwingConstants.LEFT, CENTER or RIGHT: how the message lines are aligned. */
    protected int messageTextAlignment = SwingConstants.CENTER;

    public StandardDialog(boolean showShadow) {
        this(showShadow, PopupBorder.Style.STANDARD);
    }

    public StandardDialog(boolean showShadow, PopupBorder.Style style) {
        super(null);
        this.showShadow = showShadow;
        this.style = style == null ? PopupBorder.Style.STANDARD : style;
        setOpaque(false);
        addMouseListener(new MouseAdapter() {
        });
        addMouseMotionListener(new MouseMotionAdapter() {
        });

        box.setBackground(ColourPalette.AREA_WHITE);
        box.setBorder(BorderFactory.createLineBorder(this.style.getOutline(), 2));
        innerPanel.setOpaque(false);
        centre.setOpaque(false);
        messagePanel.setVisible(false);
        centre.add(messagePanel, BorderLayout.NORTH);
        centre.add(innerPanel, BorderLayout.CENTER);
        box.add(titlePanel, BorderLayout.NORTH);
        box.add(centre, BorderLayout.CENTER);
        add(box);
        if (this.style == PopupBorder.Style.BLACK) {
            titlePanel.background = new Color(0x2A, 0x2A, 0x2A);
            titlePanel.colour = ColourPalette.AREA_WHITE;
        }
    }

    // ---- GlassPaneable

    public boolean isHidePopup() {
        return hidePopup;
    }

    /**
     * Marks the dialog as to be taken off the glass pane (true) or shown (false).
     */
    public void setHidePopup(boolean hidePopup) {
        this.hidePopup = hidePopup;
    }

    // ---- content

    /**
     * The panel that holds the dialog's content (BorderLayout, add puts it in the centre).
     */
    public JPanel getInnerPanel() {
        return innerPanel;
    }

    /**
     * Replaces the dialog's content with the panel.
     */
    public void setInnerPanel(JPanel panel) {
        innerPanel.removeAll();
        innerPanel.add(panel, BorderLayout.CENTER);
        innerPanel.revalidate();
    }

    /**
     * The size of the dialog's box (title, message, content and buttons together).
     */
    public void setInnerPanelSize(int width, int height) {
        boxSize = new Dimension(width, height);
        doLayout();
        repaint();
    }

    public void setDialogButtonPanel(DialogButtonPanel panel) {
        if (buttonPanel != null) {
            box.remove(buttonPanel);
        }
        buttonPanel = panel;
        if (panel != null) {
            box.add(panel, BorderLayout.SOUTH);
        }
        box.revalidate();
        box.repaint();
    }

    // ---- title

    public void setTitleText(String title) {
        titlePanel.text = title == null ? "" : title;
        titlePanel.repaint();
    }

    public void setTitleColor(Color colour) {
        titlePanel.colour = colour;
        titlePanel.repaint();
    }

    public void setTitleStyle(TextStyle textStyle) {
        titlePanel.textStyle = textStyle;
        titlePanel.repaint();
    }

    /**
     * Whether the title bar is shaded from light to its colour (default) or flat.
     */
    public void setDrawTitleGradient(boolean drawGradient) {
        titlePanel.gradient = drawGradient;
        titlePanel.repaint();
    }

    public void setTitlePanelSize(int width, int height) {
        Dimension d = new Dimension(width, height);
        titlePanel.setPreferredSize(d);
        titlePanel.setMinimumSize(d);
        titlePanel.revalidate();
    }

    // ---- message

    /**
     * Shows the text above the content: one string per line, and a '\n' in a string starts a new
     * line too.
     */
    public void setMessageText(String... message) {
        List<String> lines = new ArrayList<String>();
        if (message != null) {
            for (String m : message) {
                if (m != null) {
                    for (String line : m.split("\n")) {
                        lines.add(line);
                    }
                }
            }
        }
        setMessageLines(lines.toArray(new String[lines.size()]));
    }

    /**
     * The first line of text becomes the title and the rest the message; text of a single line is
     * all message.
     */
    public void splitAndSetTitleMessage(String text) {
        splitAndSetTitleMessage(text, Integer.MAX_VALUE);
    }

    /**
     * As splitAndSetTitleMessage(text), the message lines wrapped at wrapWidth characters.
     */
    public void splitAndSetTitleMessage(String text, int wrapWidth) {
        String[] parts = (text == null ? "" : text).split("\n", 2);
        String message;
        if (parts.length == 2) {
            setTitleText(parts[0]);
            message = parts[1];
        } else {
            message = parts[0];
        }
        List<String> lines = new ArrayList<String>();
        for (String line : message.split("\n")) {
            wrap(line, wrapWidth, lines);
        }
        setMessageLines(lines.toArray(new String[lines.size()]));
    }

    private static void wrap(String line, int width, List<String> out) {
        String rest = line;
        while (rest.length() > width) {
            int cut = rest.lastIndexOf(' ', width);
            if (cut <= 0) {
                cut = width;
            }
            out.add(rest.substring(0, cut).trim());
            rest = rest.substring(cut).trim();
        }
        out.add(rest);
    }

    private void setMessageLines(String[] lines) {
        messagePanel.lines = lines;
        messagePanel.setVisible(lines.length > 0 && !(lines.length == 1 && lines[0].length() == 0));
        messagePanel.revalidate();
        messagePanel.repaint();
    }

    /**
     * SwingConstants.LEFT, CENTER or RIGHT.
     */
    public void setMessageStringTextAlignment(int alignment) {
        messageTextAlignment = alignment;
        messagePanel.repaint();
    }

    public void setMessagePanelColour(Color colour) {
        messagePanelColour = colour;
        messagePanel.setOpaque(colour != null);
        messagePanel.setBackground(colour);
        messagePanel.repaint();
    }

    // ---- layout and painting

    /**
     * Centres the box in the dialog (which usually covers the window).
     */
    @Override
    public void doLayout() {
        int w = boxSize.width;
        int h = boxSize.height;
        box.setBounds(Math.max(0, (getWidth() - w) / 2), Math.max(0, (getHeight() - h) / 2), w, h);
        box.validate();
    }

    @Override
    public Dimension getPreferredSize() {
        if (isPreferredSizeSet()) {
            return super.getPreferredSize();
        }
        return new Dimension(boxSize.width + SHADOW, boxSize.height + SHADOW);
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        boolean coversWindow = getWidth() > boxSize.width + SHADOW || getHeight() > boxSize.height + SHADOW;
        if (coversWindow) {
            g2.setColor(ColourPalette.PREVIEW_TRANSPARENT_BLACK);
            g2.fillRect(0, 0, getWidth(), getHeight());
        }
        if (showShadow) {
            g2.setColor(ColourPalette.DEFAULT_BORDER_TRANSPARENT_BLACK);
            g2.fillRect(box.getX() + SHADOW, box.getY() + SHADOW, box.getWidth(), box.getHeight());
        }
    }

    private static final class TitlePanel extends JPanel {
        String text = "";
        Color colour = ColourPalette.HEADER;
        Color background = ColourPalette.LIGHTEST;
        TextStyle textStyle = TextStyle.HEADING_TEXT_BLUE_18;
        boolean gradient = true;

        TitlePanel() {
            setPreferredSize(new Dimension(10, DEFAULT_TITLE_HEIGHT));
        }

        @Override
        protected void paintComponent(Graphics g) {
            Graphics2D g2 = (Graphics2D) g;
            if (gradient) {
                g2.setPaint(new GradientPaint(0, 0, Color.WHITE, 0, getHeight(), background));
            } else {
                g2.setColor(background);
            }
            g2.fillRect(0, 0, getWidth(), getHeight());
            if (text.length() > 0) {
                TextStyle style = new TextStyle(textStyle.getFont(), colour, textStyle.getShadow());
                BufferedImage image = TextRenderHelper.renderTextInWidth(text, style, getWidth() - 2 * MESSAGE_MARGIN);
                g2.drawImage(image, MESSAGE_MARGIN, (getHeight() - image.getHeight()) / 2, null);
            }
        }
    }

    private final class MessagePanel extends JPanel {
        String[] lines = new String[0];

        MessagePanel() {
            setOpaque(false);
        }

        @Override
        public Dimension getPreferredSize() {
            FontMetrics fm = getFontMetrics(TextStyle.BODY_TEXT.getFont());
            return new Dimension(10, fm.getHeight() * lines.length + 2 * MESSAGE_MARGIN);
        }

        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            Graphics2D g2 = (Graphics2D) g;
            g2.setFont(TextStyle.BODY_TEXT.getFont());
            g2.setColor(ColourPalette.BODY_TEXT);
            FontMetrics fm = g2.getFontMetrics();
            Insets in = getInsets();
            int y = MESSAGE_MARGIN + fm.getAscent();
            for (String line : lines) {
                int x;
                int alignment = messageTextAlignment;
                if (alignment == SwingConstants.LEFT || alignment == SwingConstants.LEADING) {
                    x = in.left + MESSAGE_MARGIN;
                } else if (alignment == SwingConstants.RIGHT || alignment == SwingConstants.TRAILING) {
                    x = getWidth() - in.right - MESSAGE_MARGIN - fm.stringWidth(line);
                } else {
                    x = (getWidth() - fm.stringWidth(line)) / 2;
                }
                g2.drawString(line, x, y);
                y += fm.getHeight();
            }
        }
    }
}
