/*
 * Builds a labelled two-by-two grid of Mono, Stereo, Surround and All buttons that choose a
 * channel-width filter. Each button's ChannelWidthButtonModel stores its filter type, so a click
 * is reported by reading the type off the clicked button's model. selectChannelWidth and
 * getSelectedChannelWidth map between types and the group's selection. Clicking does not itself
 * change the group's selection, because plain JButton models are not toggled by pressing.
 */
package com.welvevia.consolepc.inserts.view;

import com.welvevia.util.CornerNames;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.GuiUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.DefaultButtonModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Panel that offers filtering by channel width.
 */
public class ChannelFilterPanel extends JPanel implements ChannelFilter, ActionListener {

    /**
     * Component names applied to the four buttons with setName.
     */
    protected static final String MONO_BUTTON_NAME = "monoButton";
    protected static final String STEREO_BUTTON_NAME = "stereoButton";
    protected static final String SURROUND_BUTTON_NAME = "surroundButton";
    protected static final String ALL_BUTTON_NAME = "allButton";

    private static final String TITLE = "Width";
    /**
     * One shared Dimension serves as size, minimum, maximum and preferred size, fixing the button
     * grid at 190 by 90.
     */
    private static final Dimension BUTTONS_PANEL_SIZE = new Dimension( 190, 90 );

    private ButtonGroup chanGroup;

    private JButton monoButton;
    private JButton stereoButton;
    private JButton surroundButton;
    private JButton allButton;
    private ChannelFilterListener listener;

    public ChannelFilterPanel( ChannelFilterListener listener ) {

        if( listener == null ) {
            throw new NullPointerException();
        } else {
            this.listener = listener;
        }

        BoxLayout boxLayout = new BoxLayout( this, BoxLayout.Y_AXIS );
        setLayout( boxLayout );
        JLabel label = new JLabel();
        label.setHorizontalAlignment( SwingConstants.CENTER );
        label.setAlignmentX( Component.CENTER_ALIGNMENT );
        label.setText( TITLE );
        add( label );

        add( Box.createVerticalStrut( 2 ) );

        JPanel buttons = new JPanel();
        buttons.setSize( BUTTONS_PANEL_SIZE );
        buttons.setMinimumSize( BUTTONS_PANEL_SIZE );
        buttons.setMaximumSize(BUTTONS_PANEL_SIZE);
        buttons.setPreferredSize( BUTTONS_PANEL_SIZE );

        // Two rows with computed columns: four buttons give two columns, filled row by row. Mono,
        // Stereo, Surround and All therefore land top-left, top-right, bottom-left and
        // bottom-right, matching their corner constants.
        GridLayout gridLayout2 = new GridLayout( 2, 0 );
        gridLayout2.setVgap( 2 );
        gridLayout2.setHgap( 2 );

        buttons.setLayout( gridLayout2 );
        add( buttons );

        chanGroup = new ButtonGroup();

        monoButton = new JButton();

        monoButton.setName( MONO_BUTTON_NAME );
        monoButton.setText( "Mono" );
        monoButton.setModel( new ChannelWidthButtonModel( DeskConstants.ChannelFilterTypes.MONO_CHANNELS ) );
        monoButton.setFocusable( false );
        monoButton.setRequestFocusEnabled( false );
        monoButton.addActionListener( this );
        GuiUtils.setSideConstant( monoButton, CornerNames.TOP_LEFT );
        buttons.add( monoButton );
        chanGroup.add( monoButton );

        stereoButton = new JButton();

        stereoButton.setName( STEREO_BUTTON_NAME );
        stereoButton.setText( "Stereo" );
        stereoButton.setModel( new ChannelWidthButtonModel( DeskConstants.ChannelFilterTypes.STEREO_CHANNELS ) );
        stereoButton.setFocusable( false );
        stereoButton.setRequestFocusEnabled( false );
        stereoButton.addActionListener( this );
        GuiUtils.setSideConstant( stereoButton, CornerNames.TOP_RIGHT );
        buttons.add( stereoButton );
        chanGroup.add( stereoButton );

        // Zero insets leave the full cell width for the longer Surround label.
        surroundButton = new JButtonNoPadding();

        surroundButton.setName( SURROUND_BUTTON_NAME );
        surroundButton.setText( "Surround" );
        surroundButton.setModel( new ChannelWidthButtonModel( DeskConstants.ChannelFilterTypes.SURROUND_CHANNELS ) );
        surroundButton.setFocusable( false );
        surroundButton.setRequestFocusEnabled( false );
        surroundButton.addActionListener( this );
        GuiUtils.setSideConstant( surroundButton, CornerNames.BOTTOM_LEFT );
        buttons.add( surroundButton );
        chanGroup.add( surroundButton );

        allButton = new JButton();
        allButton.setName( ALL_BUTTON_NAME );
        allButton.setText( "All" );
        allButton.setModel( new ChannelWidthButtonModel( DeskConstants.ChannelFilterTypes.ALL_CHANNELS ) );
        allButton.setFocusable( false );
        allButton.setRequestFocusEnabled( false );
        allButton.addActionListener( this );
        GuiUtils.setSideConstant( allButton, CornerNames.BOTTOM_RIGHT );
        buttons.add( allButton );
        chanGroup.add( allButton );

    }

    @Override
    public void actionPerformed( ActionEvent e ) {
        // The filter type is read from the source button's model, so the source must be a JButton
        // with a ChannelWidthButtonModel; the four buttons here are the only sources registered.
        listener.channelWidthSelected( this ,
                ((ChannelWidthButtonModel)((JButton)e.getSource()).getModel()).getChannelWidth() );
    }

    @Override
    public void selectChannelWidth( DeskConstants.ChannelFilterTypes channelFilterType ) {

        ButtonModel buttonModel;
        // ALL_CHANNELS and any unmatched type select the All button; a null type throws
        // NullPointerException from the switch. Selecting the model fires no action event, so the
        // listener is not notified.
        switch( channelFilterType ) {
            case MONO_CHANNELS:
                buttonModel = monoButton.getModel();
                break;
            case STEREO_CHANNELS:
                buttonModel = stereoButton.getModel();
                break;
            case SURROUND_CHANNELS:
                buttonModel = surroundButton.getModel();
                break;
            default:
                buttonModel = allButton.getModel();
        }
        chanGroup.setSelected( buttonModel, true );
    }

    public DeskConstants.ChannelFilterTypes getSelectedChannelWidth() {
        // Requires a prior selectChannelWidth call; with no selection, getSelection returns null
        // and this throws NullPointerException.
        return ((ChannelWidthButtonModel)chanGroup.getSelection()).getChannelWidth();
    }

    /**
     * Button model tagged with the channel-width type it stands for, so selections and clicks can
     * be translated back to a filter value.
     */
    private static class ChannelWidthButtonModel extends DefaultButtonModel {

        private DeskConstants.ChannelFilterTypes type;

        public ChannelWidthButtonModel( DeskConstants.ChannelFilterTypes type ) {
            this.type = type;
        }

        public DeskConstants.ChannelFilterTypes getChannelWidth() {
            return type;
        }
    }

}
