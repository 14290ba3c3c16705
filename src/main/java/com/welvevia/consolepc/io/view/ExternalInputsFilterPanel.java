/*
 * Builds a titled panel holding four mutually exclusive width buttons (Mono, Stereo, Surround, Not
 * Used) in a fixed-size two-row grid, and reports each press to the listener given at
 * construction. Each button carries its format in its own button model, so actionPerformed reads
 * the format back from the pressed button's model rather than comparing the source against the
 * fields. The ButtonGroup keeps at most one button selected, and no button is selected when the
 * panel is built.
 */
package com.welvevia.consolepc.io.view;

import com.welvevia.consolepc.inserts.view.JButtonNoPadding;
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
import javax.swing.DefaultButtonModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ExternalInputsFilterPanel extends JPanel
		implements ExternalInputsFilter, ActionListener
{
	/**
	 * Component names given to the four buttons, visible to subclasses and the package.
	 */
	protected final static String MONO_BUTTON_NAME = "monoButton";
	protected final static String STEREO_BUTTON_NAME = "stereoButton";
	protected final static String SURROUND_BUTTON_NAME = "surroundButton";
    protected final static String NOT_USED_BUTTON_NAME = "notUsedButton";

	private static final String TITLE = "Set Width";
	/**
	 * Set as size, minimum, maximum and preferred size, so the vertical BoxLayout neither
	 * stretches nor shrinks the button grid.
	 */
	private static final Dimension BUTTONS_PANEL_SIZE = new Dimension( 190, 90 );

	private ButtonGroup						group;
	private JButton                        			monoButton;
	private JButton		                   			stereoButton;
    private JButton                                 surroundButton;
    private JButton                                 notUsedButton;
	private ExternalInputsFilterListener	listener;

    public ExternalInputsFilterPanel( ExternalInputsFilterListener listener )
	{
        // Rejected up front because actionPerformed calls the listener without checking it.
        if( listener == null ) throw new NullPointerException();

        this.listener = listener;

		BoxLayout boxLayout = new BoxLayout( this, BoxLayout.Y_AXIS);
		setLayout( boxLayout  );

        JLabel displayLabel = new JLabel();
		displayLabel.setHorizontalAlignment( SwingConstants.CENTER );
		displayLabel.setAlignmentX( Component.CENTER_ALIGNMENT);
        displayLabel.setText( TITLE );
		
		add(displayLabel);
		add(Box.createVerticalStrut( 2  ));

        JPanel buttons = new JPanel();
		buttons.setSize( BUTTONS_PANEL_SIZE );
		buttons.setMinimumSize( BUTTONS_PANEL_SIZE );
		buttons.setMaximumSize( BUTTONS_PANEL_SIZE );
		buttons.setPreferredSize( BUTTONS_PANEL_SIZE );
		// Two rows with the column count derived from the component count, so the four buttons
		// form a 2x2 grid filled row by row: Mono and Stereo on top, Surround and Not Used below,
		// matching the corner constants passed to setSideConstant.
		GridLayout gridLayout = new GridLayout( 2, 0  );
		gridLayout.setVgap( 2  );
		gridLayout.setHgap( 2  );
		buttons.setLayout( gridLayout  );

		add(buttons);
		
		group = new ButtonGroup();
		
		monoButton = new JButtonNoPadding();
        monoButton.setName(MONO_BUTTON_NAME);
		monoButton.setText( "Mono"   );
		// The replacement model must stay an ExternalInputWidthButtonModel, because
		// actionPerformed casts the pressed button's model to that type and would throw on any
		// other.
		monoButton.setModel(new ExternalInputWidthButtonModel( DeskConstants.Format.MONO));
		monoButton.setFocusable( false  );
		monoButton.setRequestFocusEnabled( false  );
		monoButton.addActionListener( this  );

		GuiUtils.setSideConstant(monoButton, CornerNames.TOP_LEFT);

		buttons.add( monoButton  );
		// ButtonGroup.add joins the model the button holds at that moment, so setModel has to come
		// before this call or the width model would not be grouped.
		group.add( monoButton  );
		
		stereoButton = new JButtonNoPadding();
        stereoButton.setName(STEREO_BUTTON_NAME);
		stereoButton.setText( "Stereo"  );
		stereoButton.setModel(new ExternalInputWidthButtonModel( DeskConstants.Format.STEREO));
		stereoButton.setFocusable( false  );
		stereoButton.setRequestFocusEnabled( false  );
		stereoButton.addActionListener( this  );

		GuiUtils.setSideConstant(stereoButton, CornerNames.TOP_RIGHT);

		buttons.add( stereoButton  );
		group.add( stereoButton  );

        surroundButton = new JButtonNoPadding();
        surroundButton.setName(SURROUND_BUTTON_NAME);
        surroundButton.setText( "Surround"  );
        surroundButton.setModel(new ExternalInputWidthButtonModel( DeskConstants.Format.SURROUND_5_1));
        surroundButton.setFocusable( false  );
        surroundButton.setRequestFocusEnabled( false  );
        surroundButton.addActionListener( this  );

        GuiUtils.setSideConstant(surroundButton, CornerNames.BOTTOM_LEFT);

        buttons.add( surroundButton  );
        group.add( surroundButton  );

		notUsedButton = new JButtonNoPadding();
		notUsedButton.setName(NOT_USED_BUTTON_NAME);
		notUsedButton.setText( "Not Used"  );
		notUsedButton.setModel(new ExternalInputWidthButtonModel( DeskConstants.Format.NO_WIDTH ));
		notUsedButton.setFocusable( false  );
		notUsedButton.setRequestFocusEnabled( false  );
		notUsedButton.addActionListener( this  );

		GuiUtils.setSideConstant(notUsedButton, CornerNames.BOTTOM_RIGHT);

		buttons.add( notUsedButton  );
		group.add( notUsedButton  );

    }
	
	public void actionPerformed( ActionEvent e )
	{
		// Works only for sources that are JButtons with an ExternalInputWidthButtonModel, which
		// holds for the four buttons this panel registers itself on.
		listener.widthSelected( this, ((ExternalInputWidthButtonModel)((JButton)e.getSource()).getModel()).getFormat() );
	}

	/**
	 * Button models used for the buttons on this panel
	 */
	private static class ExternalInputWidthButtonModel extends DefaultButtonModel
	{
		/**
		 * The width reported to the listener when this button is pressed.
		 */
		private DeskConstants.Format format;

        public ExternalInputWidthButtonModel( DeskConstants.Format format )
        {
            this.format = format;
        }

        public DeskConstants.Format getFormat()
        {
            return format;
        }
    }

}
