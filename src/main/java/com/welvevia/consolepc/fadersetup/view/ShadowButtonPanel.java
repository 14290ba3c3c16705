/*
 * Builds a fixed-size shadowed panel with a rendered title image centered above a horizontal row
 * of buttons. Each button is forced to 80x45 and tagged left, middle or right for corner styling.
 * The panel is sized at 80 per button plus padding. For example, three buttons give 240x45 plus
 * 40x48, so 280x93. That size is set as size, minimum, maximum and preferred, so layouts cannot
 * stretch or shrink it.
 */
package com.welvevia.consolepc.fadersetup.view;

import com.welvevia.common.gui.GuiUtils;
import com.welvevia.common.gui.TextRenderHelper;
import com.welvevia.common.gui.TextStyle;
import com.welvevia.panel.gui.colours.ColourPalette;
import com.welvevia.util.CornerNames;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *  Shadow panel showing a title above a row of 80x45 buttons.
 */
class ShadowButtonPanel extends ShadowPanel
{
    private static final long serialVersionUID = 5402804125109212401L;
    private static final int ONE_BUTTON_WIDTH = 80;
    private static final int HEIGHT = 45;
    private static final int PANEL_WIDTH_PADDING = 40;
    private static final int PANEL_HEIGHT_PADDING = 48;

    ShadowButtonPanel( String title, JButton... buttons )
    {
        super( ColourPalette.DEFAULT_BACKGROUND_TRANSPARENT_BLACK,
               ColourPalette.DEFAULT_BORDER_TRANSPARENT_BLACK );
        // Non-opaque so what lies behind shows through the translucent shadow background.
        setOpaque( false );

        Box verticalBox = Box.createVerticalBox();        
        
        
        JLabel titlelabel = new JLabel();
        titlelabel.setBackground( Color.BLACK );
        // The title is drawn into an image with a fixed text style and shown as the label's icon,
        // not as label text.
        titlelabel.setIcon( new ImageIcon( TextRenderHelper.renderText( title, TextStyle.BUTTON_TEXT_WHITE_10 ) ) );
        titlelabel.setAlignmentX( Component.CENTER_ALIGNMENT );
        verticalBox.add( titlelabel );
        // A 5-pixel vertical gap between the title and the buttons.
        verticalBox.add( Box.createRigidArea(new Dimension(20, 5)));
        
        JPanel buttonPanel = new JPanel();
        BoxLayout panelBl = new BoxLayout( buttonPanel, BoxLayout.LINE_AXIS );
        buttonPanel.setLayout( panelBl );
        buttonPanel.setOpaque( false );

        for ( int i = 0; i < buttons.length; i++ )
        {
            JButton jButton = buttons[ i ];
            reSizeButton( jButton );

            buttonPanel.add( jButton );
            // The first button is tagged LEFT, the last RIGHT and the rest MIDDLE. A single button
            // is tagged LEFT because index 0 is tested first.
            GuiUtils.setSideConstant( jButton, i == 0 ? CornerNames.LEFT : i == buttons.length - 1 ? CornerNames.RIGHT : CornerNames.MIDDLE );

        }
        buttonPanel.setAlignmentX( Component.CENTER_ALIGNMENT );
        verticalBox.add( buttonPanel );
        add( verticalBox );

        //size the container for the buttons
        Dimension dim = new Dimension( ONE_BUTTON_WIDTH * buttons.length, HEIGHT );
        Dimension panelDim = new Dimension( ( int ) dim.getWidth() + PANEL_WIDTH_PADDING, ( int ) dim.getHeight() + PANEL_HEIGHT_PADDING );
        setSize( panelDim );
        setMaximumSize( panelDim );
        setMinimumSize( panelDim );
        setPreferredSize( panelDim );
    }

    /**
     * All four sizes are set because BoxLayout honors minimum and maximum sizes, so each button
     * stays exactly 80x45.
     */
    private void reSizeButton( JButton jButton )
    {
        Dimension dim = new Dimension( ONE_BUTTON_WIDTH, HEIGHT );
        jButton.setSize( dim );
        jButton.setMaximumSize( dim );
        jButton.setMinimumSize( dim );
        jButton.setPreferredSize( dim );
    }
}
