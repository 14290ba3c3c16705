/*
 * Fixed-size panel that paints a three-part image background: the left cap, the centre image
 * stretched to the given width, and the right cap. Over it, it draws centred lines of white text
 * with a red shadow. Both constructors set the size to left width + width + right width by the
 * left image's height and use no layout manager. msgArray must be non-null before the panel
 * paints, so after the one-argument constructor setMessage has to be called first.
 */
package com.welvevia.consolepc.config;

import com.welvevia.util.ImageMgr;
import com.welvevia.util.RendererHelper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

public class DeskLayoutNotificationBar extends JPanel {
    private static final long serialVersionUID = 7985093735632100288L;

    private static final Color TEXT_COLOUR = Color.WHITE;
    private static final Color SHADOW_COLOUR = new Color(244, 99, 101);

    /**
     * The images load at field initialisation, which runs before the constructor body, so their
     * sizes are ready for the size calculation.
     */
    private Image imgL = ImageMgr.getImage("images/sidecar/Notification_LoadToDeskL.png");
    private Image imgC = ImageMgr.getImage("images/sidecar/Notification_LoadToDeskC.png");
    private Image imgR = ImageMgr.getImage("images/sidecar/Notification_LoadToDeskR.png");

    private String[] msgArray;
    private int width;

    public DeskLayoutNotificationBar(int width) {
        this.width = width;

        Dimension size = new Dimension(imgL.getWidth(null) + width + imgR.getWidth(null),
                                       imgL.getHeight(null));

        setPreferredSize(size);
        setMinimumSize(size);
        setMaximumSize(size);
        setSize(size);
        setLayout(null);
    }
    
    public DeskLayoutNotificationBar(int width, String[] msgArray) {
        this.width = width;
        this.msgArray = msgArray;

        Dimension size = new Dimension(imgL.getWidth(null) + width + imgR.getWidth(null),
                                       imgL.getHeight(null));

        setPreferredSize(size);
        setMinimumSize(size);
        setMaximumSize(size);
        setSize(size);
        setLayout(null);
    }    

    public void paintComponent(Graphics g) { 
        Graphics2D g2D = (Graphics2D) g;        
        
        g.drawImage(imgL, 0, 0, null);
        int xpos = imgL.getWidth(null);
        // The centre image is scaled horizontally to width and keeps its own height.
        g.drawImage(imgC, xpos, 0, width, imgC.getHeight(null), null);
        xpos += width;
        g.drawImage(imgR, xpos, 0, null);

        // The first text baseline is at y=23 and each further line sits 20 lower: 23, 43, 63 for
        // three lines.
        int lineHeight = 23;
        final int lineSpacing = 20;

        g.setFont(new Font("Arial", Font.BOLD, 12));
        // Antialiasing is turned on only for the text and switched off again after the loop.
        g2D.setRenderingHints(RendererHelper.AALIASON);
        for (String s : msgArray){
            FontMetrics fm = g.getFontMetrics(g.getFont());
            Rectangle2D rect = fm.getStringBounds(s, g);
            g.setColor(SHADOW_COLOUR);
            // The shadow is drawn one pixel below the white text. x is width/2 minus half the text
            // width, so with width 200 and text 80 wide the text starts at x=60.
            g.drawString(s, width / 2 - (int)rect.getWidth() / 2, lineHeight);
            g.setColor(TEXT_COLOUR);
            g.drawString(s, width / 2 - (int)rect.getWidth() / 2, lineHeight - 1);
            lineHeight += lineSpacing;
        }
        g2D.setRenderingHints(RendererHelper.AALIASOFF);
    }

    /**
     * Only replaces the lines; no repaint is requested, so the new text shows on the next paint.
     */
    public void setMessage(String[] messageTextArray){
        msgArray = messageTextArray;
    }
}
