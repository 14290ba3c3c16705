/*
 * Builds a flat, coloured button whose content is laid out in three columns: an optional icon,
 * then the resource label and then the buss name, both drawn as images. The constructor is
 * private, so buttons come only from createButton, which sets up the layout and labels. When
 * painting, the button fills its own background and draws its border before the normal content.
 */
package com.welvevia.consolepc.fadersetup.view;

import com.welvevia.common.gui.TextRenderHelper;
import com.welvevia.common.gui.TextStyle;
import com.welvevia.panel.gui.PanelFont;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;

class NewChannelButton extends JButton {

    private Color backgroundColor;

    private NewChannelButton(Color backgroundColor, boolean lastElement) {
        this.backgroundColor = backgroundColor;
        setBorderPainted(false);
        // Top, left and right edges are always drawn, and the bottom edge only on the last button,
        // so a stack of buttons shares single-pixel dividers.
        setBorder(BorderFactory.createMatteBorder(1, 1, lastElement ? 1 : 0, 1, new Color(79, 79, 79)));
        setFocusPainted(false);
        setContentAreaFilled(false);
    }

    @Override
    protected void paintComponent(Graphics g) {
        g.setColor(backgroundColor);
        g.fillRect(0, 0, getWidth(), getHeight());

        // The default border painting is turned off in the constructor, so the border is drawn
        // here over the fill.
        if (getBorder() != null) {
            getBorder().paintBorder(this, g, 0, 0, getWidth(), getHeight());
        }

        super.paintComponent(g);

    }

    static JButton createButton(String resourceLabel, String bussName, ImageIcon icon, Color backgroundColor, TextStyle textStyle, boolean lastButton) {
        JButton button = new NewChannelButton(backgroundColor, lastButton);
        // The first two columns are 47 and 90 pixels wide, the third takes the rest, and the
        // single row fills the height.
        double size[][] = { { 47, 90, TableLayout.FILL },
                { TableLayout.FILL } };
        button.setLayout(new TableLayout(size));

        button.putClientProperty( "substancelaf.colorizationFactor", Double.valueOf( 1.0 ));

        JLabel label = new JLabel();
        label.setFont(PanelFont.PC_12);
        button.add(label, "0, 0");
        // Without an icon the first label stays empty but still takes the 47-pixel column, so the
        // text columns do not shift.
        if (icon != null) {
            label.setIcon(icon);
            label.setBorder(BorderFactory.createEmptyBorder(0, 16, 0 , 0));
        }
        label = new JLabel();
        label.setIcon(new ImageIcon(TextRenderHelper.renderText(resourceLabel, textStyle)));
        label.setFont(PanelFont.PC_12);
        button.add(label, "1, 0");
        label = new JLabel();
        label.setIcon(new ImageIcon(TextRenderHelper.renderText(bussName, textStyle)));
        label.setFont(PanelFont.PC_12);
        button.add(label, "2, 0");

        return button;
    }

}
