/*
 * Paints a fixed description of the assist UI: a PC_20 heading followed by four PC_13 lines.
 * paintComponent threads a running y position through the draw methods. Each one draws at the
 * incoming value plus its font height and returns that baseline for the next.
 */
package com.welvevia.consolepc.config.assist.view.common;

import com.welvevia.panel.gui.PanelFont;
import com.welvevia.util.RendererHelper;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

public class AssistInfoPanel extends JPanel {

    private static final int PADDING = 15;


    public AssistInfoPanel() {
        super();
    }


    @Override
    protected void paintComponent( Graphics g ) {
        super.paintComponent( g );
        Graphics2D g2d = (Graphics2D) g;
        g2d.addRenderingHints( RendererHelper.AALIASON );

        int endYPos = drawHeading( g2d );
        endYPos = drawLine1( g2d, endYPos );
        endYPos = drawLine2( g2d, endYPos );
        endYPos = drawLine3( g2d, endYPos );
        drawLine4( g2d, endYPos );
        g2d.addRenderingHints( RendererHelper.AALIASOFF );
    }


    private int drawHeading( Graphics2D g2d ) {

        g2d.setFont( PanelFont.PC_20 );


        FontMetrics fontMetrics = g2d.getFontMetrics();
        int yPos = fontMetrics.getHeight();
        g2d.drawString( "Welvevia Assist UI ", 0, yPos );

        // PADDING separates the heading from the body; a heading font height of 24 returns 39.
        return yPos + PADDING;
    }


    /**
     * With a start of 39 and font height 16, this line is drawn at 55 and the next begins from
     * there.
     */
    private int drawLine1( Graphics2D g2d, int endYPos ) {
        g2d.setFont( PanelFont.PC_13 );
        FontMetrics fontMetrics = g2d.getFontMetrics();
        int yPos = fontMetrics.getHeight() ;
        g2d.drawString( "The Welvevia Assist UI allows remote control over this desk from any browser.", 0, endYPos + yPos );
        return endYPos+yPos;
    }


    /**
     * Text is not wrapped, so a line wider than the panel is cut off at its edge.
     */
    private int drawLine2( Graphics2D g2d, int endYPos ) {
        g2d.setFont( PanelFont.PC_13 );
        FontMetrics fontMetrics = g2d.getFontMetrics();
        int yPos = fontMetrics.getHeight() ;
        g2d.drawString( "The Welvevia Assist UI can also be used to export a desk package for use with Welvevia Assist Offline.", 0, endYPos + yPos );
        return endYPos+yPos;
    }


    private int drawLine3( Graphics2D g2d, int endYPos ) {
        g2d.setFont( PanelFont.PC_13 );
        FontMetrics fontMetrics = g2d.getFontMetrics();
        int yPos = fontMetrics.getHeight();
        g2d.drawString( "This lets you work with your show data without a connection to a live system.", 0, endYPos + yPos );
        return endYPos + yPos;
    }


    private void drawLine4( Graphics2D g2d, int endYPos ) {
        g2d.setFont( PanelFont.PC_13 );
        FontMetrics fontMetrics = g2d.getFontMetrics();
        int yPos = fontMetrics.getHeight();
        g2d.drawString( "To access the Welvevia Assist UI from this PC, tap the button below, or use the desktop shortcut.", 0, endYPos + (yPos*2) );
    }
}
