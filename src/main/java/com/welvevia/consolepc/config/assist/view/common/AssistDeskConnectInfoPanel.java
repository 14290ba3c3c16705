/*
 * Paints the first assist step: an intro line, a PC_20 heading, and then two PC_13 lines whose
 * text callers supply through setLine1 and setLine2. Each draw method takes the previous y
 * position and returns the next, so paintComponent must call them in this order.
 */
package com.welvevia.consolepc.config.assist.view.common;

import com.welvevia.panel.gui.PanelFont;
import com.welvevia.util.RendererHelper;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

public class AssistDeskConnectInfoPanel extends JPanel {

    private static final int PADDING = 10;
    /**
     * Both lines must be set before the panel paints, because Graphics2D.drawString throws
     * NullPointerException for a null string.
     */
    private String line1;
    private String line2;


    public AssistDeskConnectInfoPanel() {
        super();
    }


    @Override
    protected void paintComponent( Graphics g ) {
        super.paintComponent( g );
        Graphics2D g2d = (Graphics2D) g;
        g2d.addRenderingHints( RendererHelper.AALIASON );

        int endYPos = drawFollowInstructions( g2d );
        endYPos = drawHeading( g2d, endYPos );
        endYPos = drawLine1( g2d, endYPos );
        drawLine2( g2d, endYPos );
        g2d.addRenderingHints( RendererHelper.AALIASOFF );
    }


    private int drawFollowInstructions( Graphics2D g2d ) {

        g2d.setFont( PanelFont.PC_13 );
        FontMetrics fontMetrics = g2d.getFontMetrics();
        // PADDING is added above the first baseline as well, so with font height 16 the intro sits
        // at y=26 and the heading starts from 36.
        int yPos = fontMetrics.getHeight()+PADDING;
        g2d.drawString( "To access the Welvevia Assist UI from an external PC or Mac, follow these steps:", 0, yPos );
        return yPos + PADDING;
    }


    private int drawHeading( Graphics2D g2d, int endYpos ) {
        g2d.setFont( PanelFont.PC_20 );
        FontMetrics fontMetrics = g2d.getFontMetrics();
        int yPos = fontMetrics.getHeight()+endYpos;
        g2d.drawString( "1 - Connect to the Desk", 0, yPos );
        return yPos + PADDING;
    }


    private int drawLine1( Graphics2D g2d, int endYPos ) {
        g2d.setFont( PanelFont.PC_13 );
        FontMetrics fontMetrics = g2d.getFontMetrics();
        int yPos = fontMetrics.getHeight();
        g2d.drawString( line1, 0, endYPos + yPos );
        return endYPos + yPos;
    }


    private void drawLine2( Graphics2D g2d, int endYPos ) {
        g2d.setFont( PanelFont.PC_13 );
        FontMetrics fontMetrics = g2d.getFontMetrics();
        int yPos = fontMetrics.getHeight();
        g2d.drawString( line2, 0, endYPos + yPos );
    }


    /**
     * Setting a line does not repaint; the new text shows on the next paint.
     */
    public void setLine1( String line1 ) {
        this.line1 = line1;
    }


    public void setLine2( String line2 ) {
        this.line2 = line2;
    }
}
