package com.welvevia.consolepc.fadersetup.view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Area;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import org.jdesktop.swingx.image.GaussianBlurFilter;

/**
 * Panel painted with a blurred background rectangle and an optional border line.
 */
public class ShadowPanel extends JPanel
{
    public static final int BLUR_RADIUS = 10;
    public static final int X_ADJUST = 2;
    private static final int Y_ADJUST = 1;
    private static final int WIDTH_ADJUST = 4;
    public static final int HEIGHT_ADJUST = 4;
    protected Color backgroundColor;
    protected Color borderColor;

    private BufferedImage cachedImage;
    protected boolean drawBorderLine = true;

    /**
     * The cached size starts at -1 and is replaced when the first image is built.
     */
    private int width = -1;
    private int height = -1;


    public ShadowPanel(  Color backgroundColor, Color borderColor )
    {
        this.backgroundColor = backgroundColor;
        this.borderColor = borderColor;
    }


    /*
        we store the height & width, and if the component is resized, the cached
        blurred image is rebuilt before it is drawn together with the border line.
     */
    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent( g );
        // A copy of the graphics is used so that the stroke and colour set here do not leak into
        // later painting.
        Graphics2D g2d = ( Graphics2D ) g.create();
        buildCachedImage();
        g2d.drawImage( cachedImage, 0, 0, null );
        g2d.setColor( borderColor);
        // No dash array is given, so this stroke draws a solid 2px line.
        Stroke dottedLine = new BasicStroke(2F, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL);

        if ( drawBorderLine )
        {
            g2d.setStroke(dottedLine);
            // The border is inset from the fill, e.g. a 200x100 panel gets a border from x 12 to
            // 188 and y 1 to 87.
            g2d.drawRect( 12,1,getWidth()-24, getHeight() - 14  );
        }
        g2d.dispose();
    }


    /*
        here we build the shape that is filled with the background colour
        before it is blurred.
     */
    protected Area shapeBorder( final Color targetColour, int offsetX, int offsetY, int width, int height)
    {
        // The fill leaves a margin for the blur to spread into, e.g. 200x100 gives x 10 to 190, y
        // 2 to 92.
        return new Area( new Rectangle ( 10, 2, width-20, height - 10 ) );
    }

    /*
        here we fill the shape from above and blur the result.
     */
    private BufferedImage getShadowImage(int targetWidth, int targetHeight, Color targetColor)
    {
        // Blur radius 10 matches the 10px side margin of the filled shape, so the blur can spread
        // there.
        GaussianBlurFilter shadow = new GaussianBlurFilter(BLUR_RADIUS);
        BufferedImage blurredImage = fillBorder(targetColor, 0, 0, targetWidth, targetHeight);
        return shadow.filter(blurredImage, null);
    }

    /*
      This method is used to paint the image with the background colour - which is then blurred - and the
      rim drawn
     */
    private BufferedImage fillBorder( Color targetColour, int offsetX, int offsetY, int width, int height)
    {
        // ARGB keeps the unfilled area transparent, so the blurred edge fades to transparent.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2 = image.createGraphics();
        g2.setColor( backgroundColor );
        g2.fill( shapeBorder( targetColour,
                              offsetX,
                              offsetY, width, height ) );
        g2.dispose();
        return image;
    }

    private void buildCachedImage()
    {
        // The image is built only once the size is positive and rebuilt only on a size change,
        // since blurring on every paint is costly; before that, paint draws a null image.
        if ( ( cachedImage == null && getWidth() > 0 && getHeight() > 0 ) ||
             ( cachedImage != null && ( height != getHeight() || width != getWidth() ) ) )
        {
            height = getHeight();
            width = getWidth();

            cachedImage = getShadowImage( getWidth(),
                                          getHeight(), backgroundColor );


        }
    }


}
