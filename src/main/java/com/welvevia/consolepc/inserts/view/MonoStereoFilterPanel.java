/*
 * Builds a labelled pair of Mono and Stereo buttons that switch the view between channel types.
 * Both buttons share one ButtonGroup, with Stereo preselected. Each click first marks the clicked
 * button selected in the group, then tells the listener given at construction which type was
 * chosen.
 */
package com.welvevia.consolepc.inserts.view;

import com.welvevia.util.CornerNames;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.swing.SunBug4783068Fixer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class MonoStereoFilterPanel extends JPanel implements MonoStereoFilter, ActionListener {

    private JButton monoButton;
    private JButton stereoButton;
    private ButtonGroup group;
    private MonoStereoFilterListener listener;

    /**
     * A null listener throws NullPointerException before any component is built.
     */
    public MonoStereoFilterPanel( MonoStereoFilterListener listener) {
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
        label.setText( "View As" );
        add( label );

        add( Box.createVerticalStrut( 2 ) );

        JPanel buttons = new JPanel();
        Dimension s = new Dimension( 190, 89 );
        buttons.setSize( s );
        buttons.setMinimumSize( s );
        buttons.setMaximumSize( s );
        buttons.setPreferredSize( s );

        // One row with computed columns places the two buttons side by side, matching their LEFT
        // and RIGHT side constants.
        GridLayout gridLayout2 = new GridLayout( 1, 0 );
        gridLayout2.setVgap( 2 );
        gridLayout2.setHgap( 2 );

        buttons.setLayout( gridLayout2 );
        add( buttons );

        group = new ButtonGroup();

        monoButton = new JButton();
        buttons.add( monoButton );
        GuiUtils.setSideConstant( monoButton, CornerNames.LEFT );
        monoButton.setRolloverEnabled( false );
        monoButton.setFocusable( false );
        monoButton.setRequestFocusEnabled( false );
        monoButton.addActionListener( this );
        monoButton.setText( "Mono" );

        group.add( monoButton );

        stereoButton = new JButton();
        buttons.add( stereoButton );
        GuiUtils.setSideConstant( stereoButton, CornerNames.RIGHT );
        stereoButton.setRolloverEnabled( false );
        stereoButton.setFocusable( false );
        stereoButton.setRequestFocusEnabled( false );
        stereoButton.addActionListener( this );
        stereoButton.setText( "<HTML>Stereo</HTML>" );
        SunBug4783068Fixer.attach(stereoButton);

        group.add( stereoButton );
        // Stereo starts selected without calling the listener, because setting a model selected
        // fires no action event.
        group.setSelected( stereoButton.getModel(), true );
    }

    public void actionPerformed( ActionEvent e ) {
        // Plain JButton presses do not toggle selection, so the group is updated explicitly before
        // notifying, keeping exactly one of the two buttons selected.
        group.setSelected( ((JButton)e.getSource()).getModel(), true );
        // The source is compared by identity to choose the channel type passed to the listener.
        if( e.getSource() == monoButton ) {
            listener.channelSelected( this, DeskConstants.ChannelFilterTypes.MONO_CHANNELS );
        } else if( e.getSource() == stereoButton ) {
            listener.channelSelected( this, DeskConstants.ChannelFilterTypes.STEREO_CHANNELS );
        }

    }

}
