/*
 * Presents a titled single column with two buttons, Input 1 above Input 2, where the pressed one
 * is marked selected and the other cleared; Input 1 starts selected. Selection is kept by
 * actionPerformed itself rather than by a ButtonGroup. That method tints Input 2 red while it is
 * selected, then tells the listener which input was chosen. selectInputButton1 goes through the
 * same path by clicking a button, so programmatic selection also notifies the listener.
 */
package com.welvevia.consolepc.io.view;

import com.welvevia.util.CornerNames;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.swing.SunBug4783068Fixer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Input12FilterPanel extends JPanel
		implements Input12Filter, ActionListener
{
	private static final String TITLE = "Input";
	private static final Dimension BUTTONS_PANEL_SIZE = new Dimension( 75, 89 );

	private static final Color COLOR_BUTTON2_SELECTED = new Color( 235, 0, 0 );
	private JButton                        			input1Button;
	private JButton		                   			input2Button;
	private Input12FilterListener			listener;

    public Input12FilterPanel( Input12FilterListener listener )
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
		// Zero rows and one column: every button gets its own row, so Input 1 sits above Input 2,
		// matching the TOP and BOTTOM side constants.
		GridLayout gridLayout = new GridLayout( 0, 1  );
		gridLayout.setVgap( 2  );
		buttons.setLayout( gridLayout  );

		add(buttons);

		input1Button = new JButton();
		input1Button.setText( "<HTML><CENTER>Input 1</CENTER></HTML>"   );
		input1Button.setName( "input1Button" );
		// Only the initial selected flag is set here; Input 2 gets its explicit background on the
		// first action.
		input1Button.setSelected( true );
		input1Button.setFocusable( false  );
		input1Button.setRequestFocusEnabled( false  );
		input1Button.addActionListener( this  );

		GuiUtils.setSideConstant(input1Button, CornerNames.TOP);
		SunBug4783068Fixer.attach(input1Button);

		buttons.add( input1Button  );

		input2Button = new JButton();
		input2Button.setText( "<HTML><CENTER>Input 2</CENTER></HTML>"  );
		input2Button.setName( "input2Button" );
		input2Button.setFocusable( false  );
		input2Button.setRequestFocusEnabled( false  );
		input2Button.addActionListener( this  );

		GuiUtils.setSideConstant(input2Button, CornerNames.BOTTOM);
		SunBug4783068Fixer.attach(input2Button);


		buttons.add( input2Button  );
	}

	public void actionPerformed( ActionEvent e )
	{
		boolean       isInput1 = false;
		Input12Filter.Button selectedButton = Input12Filter.Button.INPUT_1;

		// The source is matched by identity against the two button fields.
		if( e.getSource() == input1Button )
		{
			isInput1 = true;
			selectedButton = Input12Filter.Button.INPUT_1;
		}
		else if( e.getSource() == input2Button )
		{
			isInput1 = false;
			selectedButton = Input12Filter.Button.INPUT_2;
		}
		input1Button.setSelected( isInput1 );
		input2Button.setSelected( !isInput1 );

		// input 2 gets its own background colour while selected so the change is visible
		input2Button.setBackground( isInput1 ? input1Button.getBackground(): COLOR_BUTTON2_SELECTED );
		// Asks the look and feel, through its colorization client property, to apply the
		// background set above at full strength; when Input 1 is chosen, that background is Input
		// 1's own, so both buttons look alike.
		input2Button.putClientProperty("substancelaf.colorizationFactor", new Double(1.0));

		// The listener is called only after both buttons' selected state and colour have been
		// updated.
		listener.buttonSelected( selectedButton );
	}

	public void selectInputButton1(boolean input1)
	{
		// doClick fires the button's action listeners, so this runs actionPerformed and notifies
		// the listener just as a user press would.
		if(input1)
		input1Button.doClick();
		else
		input2Button.doClick();
	}

}
