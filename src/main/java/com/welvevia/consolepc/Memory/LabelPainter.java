package com.welvevia.consolepc.Memory;

import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

/**
 * A caption picture with a value beside it: the picture is painted as the background and the
 * value component (a text field or label, placed by its own bounds) shows the text.
 */
public class LabelPainter extends JPanel {

    private static final long serialVersionUID = 1L;

    private final ImageIcon image;
    private final JComponent label;

    public LabelPainter(ImageIcon image, JComponent label) {
        this.image = image;
        this.label = label;
        setLayout(null);
        setOpaque(false);
        add(label);
    }

    /** Shows {@code text} as the value. */
    public void setLabelString(String text) {
        if (label instanceof JTextComponent) {
            ((JTextComponent) label).setText(text);
            ((JTextComponent) label).setCaretPosition(0);
        } else if (label instanceof JLabel) {
            ((JLabel) label).setText(text);
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (image != null) {
            g.drawImage(image.getImage(), 0, 0, null);
        }
    }
}
