/*
 * Paints fixed instruction text for the third assist step: a PC_20 heading and then two PC_13
 * lines. paintComponent chains the draw methods, and each one takes the previous y position and
 * returns the next, so the call order sets the vertical layout.
 */
package com.welvevia.consolepc.config.assist.view.common;

import com.welvevia.panel.gui.PanelFont;
import com.welvevia.util.RendererHelper;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

public class AssistBrowseToUIPanel extends JPanel {

    private static final int PADDING = 15;

    public AssistBrowseToUIPanel() {

        super();
    }


    @Override
    protected void paintComponent( Graphics g ) {
        super.paintComponent( g );
        Graphics2D g2d = (Graphics2D) g;
        g2d.addRenderingHints( RendererHelper.AALIASON );

        int endYPos = drawHeading( g2d );
        endYPos = drawLine1( g2d, endYPos );
        drawLine2( g2d, endYPos );
        g2d.addRenderingHints( RendererHelper.AALIASOFF );
    }

    /**
     * Returns the heading baseline plus PADDING; with a font height of 24 the heading sits at y=24
     * and the body starts from 39.
     */
    private int drawHeading( Graphics2D g2d ) {

        g2d.setFont( PanelFont.PC_20 );


        FontMetrics fontMetrics = g2d.getFontMetrics();
        int yPos = fontMetrics.getHeight();
        g2d.drawString( "3 - Browse to the UI", 0, yPos );

        return yPos + PADDING;
    }

    private int drawLine1( Graphics2D g2d, int endYPos ) {
        g2d.setFont( PanelFont.PC_13 );
        FontMetrics fontMetrics = g2d.getFontMetrics();
        int yPos = fontMetrics.getHeight();
        g2d.drawString( "On your computer, open your browser and enter the appropriate address for the Control", 0, endYPos + yPos );
        return endYPos + yPos;
    }

    private void drawLine2( Graphics2D g2d, int endYPos ) {
        g2d.setFont( PanelFont.PC_13 );
        FontMetrics fontMetrics = g2d.getFontMetrics();
        int yPos = fontMetrics.getHeight();
        g2d.drawString( "Processor port to which your computer is connected.", 0, endYPos + yPos );
    }
}
