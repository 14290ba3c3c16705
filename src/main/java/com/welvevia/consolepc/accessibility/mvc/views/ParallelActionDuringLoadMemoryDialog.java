/*
 * Modal dialog warning that a memory is being saved or deleted elsewhere, letting the user
 * Override or Cancel. STATE_SAVING selects the saving title and message, and every other state
 * selects the delete wording. The message label is created before the panels because init reads
 * its text for Cancel's accessible name. Clicking either button, using its mnemonic, or typing o
 * or c while a button has focus records that button's text and closes the dialog. The blocked
 * showDialog then returns, and the caller reads getSelectedButton. A custom focus policy keeps
 * focus toggling between the two buttons, starting on Cancel.
 */
package com.welvevia.consolepc.accessibility.mvc.views;

import com.welvevia.adv.datatypes.MemoryScreenState.ScreenState;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.DefaultFocusTraversalPolicy;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

/**
 * The Class ParallelActionDuringLoadMemoryDialog.
 */
public class ParallelActionDuringLoadMemoryDialog extends JDialog {
	
	/** The Constant OVERRIDE. */
	public static final String OVERRIDE = "Override";
	
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 368065129325831400L;
	
	/** The Constant OVERRIDE_ACTION. */
	private static final String OVERRIDE_ACTION = "overrideAction";
	
	/** The Constant CANCEL_ACTION. */
	private static final String CANCEL_ACTION = "cancelAction";
	
	/** The override button. */
	private final JButton overrideButton = new JButton(OVERRIDE);
	
	/** The cancel button. */
	private final JButton cancelButton = new JButton("Cancel");
	
	/** The message. */
	private JLabel message;
	
	/** The selected button. */
	private String selectedButton;
	
	/**
	 * Instantiates a new parallel action during load memory dialog.
	 *
	 * @param parent the parent
	 * @param value the value
	 * @param state the ScreenState
	 */
	public ParallelActionDuringLoadMemoryDialog(final JFrame parent, final Object value, final ScreenState state) {
		// true makes the dialog modal, so showDialog blocks until doOverride or doCancel hides it.
		super(parent, true);
		// Any state other than STATE_SAVING, including null, gets the delete title.
		setTitle(state == ScreenState.STATE_SAVING ? "Memory Save In Progress" : "Memory Delete In Progress");
		// The HTML lets the label break onto two centred lines. The label must exist before
		// setUpMainPanel, or init's getText call throws a NullPointerException.
		message = new JLabel("<html><center>Memory is being " +
				(state == ScreenState.STATE_SAVING ? "SAVED" : "DELETED") +
				" elsewhere<br>Select appropriate action</center></html>");
		final JPanel contentPane = new JPanel(new BorderLayout());
		contentPane.add(setUpMainPanel(), BorderLayout.CENTER);
		setContentPane(contentPane);
		pack();
		setLocationRelativeTo(getParent());

		setFocusTraversalPolicy(new SledgeHammerToCrackANut());

	}

	/**
	 * Focus policy that ignores layout order: after Cancel comes Override, and after anything else
	 * comes Cancel. The same mapping is used backwards, so Tab and Shift+Tab both toggle between
	 * the two buttons.
	 */
	class SledgeHammerToCrackANut extends DefaultFocusTraversalPolicy {

		/** The Constant serialVersionUID. */
		private static final long serialVersionUID = -3209581750342176529L;

		/* (non-Javadoc)
		 * @see java.awt.DefaultFocusTraversalPolicy#getComponentAfter(java.awt.Container, java.awt.Component)
		 */
		@Override
		public Component getComponentAfter(final Container aContainer, final Component aComponent) {

			// The superclass result is discarded; only the fixed mapping below decides.
			super.getComponentAfter(aContainer, aComponent);
			if (aComponent == cancelButton) {
				return overrideButton;
			} else {
				return cancelButton;
			}

		}

		/* (non-Javadoc)
		 * @see java.awt.DefaultFocusTraversalPolicy#getComponentBefore(java.awt.Container, java.awt.Component)
		 */
		@Override
		public Component getComponentBefore(final Container aContainer, final Component aComponent) {

			if (aComponent == cancelButton) {
				return overrideButton;
			} else {
				return cancelButton;
			}

		}

		/* (non-Javadoc)
		 * @see java.awt.DefaultFocusTraversalPolicy#getFirstComponent(java.awt.Container)
		 */
		@Override
		public Component getFirstComponent(final Container aContainer) {
			// Cancel receives focus first, so activating the focused button straight away cancels
			// rather than overrides.
			return cancelButton;
		}

	}
	
	/**
	 * Show dialog.
	 */
	public void showDialog() {
		setVisible(true);
	}
	
	/**
	 * Sets the up main panel.
	 *
	 * @return the j panel
	 */
	private JPanel setUpMainPanel() {
		
		final JPanel mainPanel = new JPanel(new GridBagLayout());
		
		// init must run before the panels are built, because it configures the buttons the button
		// panel adds.
		this.init();
		mainPanel.add(setUpInformationPanel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(20, 20, 0, 20), 0, 0));
		
		mainPanel.add(getSeparator(), new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		
		mainPanel.add(setUpButtonPanel(), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		
		mainPanel.requestFocusInWindow();
		addBindings();
		return mainPanel;
	}
	
	/**
	 * Inits the components.
	 */
	private void init() {
		
		overrideButton.setMnemonic('O');
		overrideButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(final ActionEvent e) {
				doOverride();
			}
		});
		
		cancelButton.setMnemonic('C');
		// getText returns the label's raw text, so the accessible name includes its HTML tags,
		// followed by Cancel.
		cancelButton.getAccessibleContext().setAccessibleName(message.getText() + " " + cancelButton.getText());
		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				doCancel();
			}
			});
			
	}
	
	/**
	 * Do override.
	 */
	private void doOverride() {
		// The result is the button's text, Override or Cancel. It stays null if the dialog closes
		// any other way, unless setSelectedButton was called.
		setSelectedButton(overrideButton.getText());
		setVisible(false);
		dispose();
	}
	
	/**
	 * Do cancel.
	 */
	private void doCancel() {
		setSelectedButton(cancelButton.getText());
		setVisible(false);
		dispose();
	}
	
	/**
	 * Sets the up button panel.
	 *
	 * @return the j panel
	 */
	private JPanel setUpButtonPanel() {
		final JPanel buttonPanel = new JPanel();
		buttonPanel.add(overrideButton);
		buttonPanel.add(cancelButton);
		return buttonPanel;
	}
	
	/**
	 * Sets the up information panel.
	 *
	 * @return the j panel
	 */
	private JPanel setUpInformationPanel() {
		final JPanel informationPanel = new JPanel();
		informationPanel.add(message);
		return informationPanel;
	}
	
	/**
	 * Gets the separator.
	 *
	 * @return the separator
	 */
	private JPanel getSeparator() {
		final JPanel separatorPanel = new JPanel(new BorderLayout());
		separatorPanel.add(new JSeparator(), BorderLayout.CENTER);
		return separatorPanel;
	}
	
	/**
	 * Adds the bindings.
	 */
	private void addBindings() {
		// Handle cancel event
		final KeyStroke cancelKey = KeyStroke.getKeyStroke('c');
		// getKeyStroke with a char gives a typed-key stroke, so a plain lowercase c triggers it.
		// doClick runs the button's listener, which calls doCancel.
		final Action cancelAction = new  AbstractAction() {
			/** The Constant serialVersionUID. */
			private static final long serialVersionUID = 4958633049190658671L;
			
			@Override
			public void actionPerformed(final ActionEvent e) {
				cancelButton.doClick();
			}
		};
		cancelButton.getInputMap().put(cancelKey, CANCEL_ACTION);
		cancelButton.getActionMap().put(CANCEL_ACTION, cancelAction);
		// Both buttons carry both bindings because these input maps apply only to the focused
		// button.
		overrideButton.getInputMap().put(cancelKey, CANCEL_ACTION);
		overrideButton.getActionMap().put(CANCEL_ACTION, cancelAction);
		
		// Handle override event
		final KeyStroke overrideKey = KeyStroke.getKeyStroke('o');
		// The same pattern for a typed o, which clicks Override and so runs doOverride.
		final Action overrideAction = new AbstractAction() {
			
			/** The Constant serialVersionUID. */
			private static final long serialVersionUID = 2396600813998096262L;
			
			@Override
			public void actionPerformed(final ActionEvent e) {
				overrideButton.doClick();
			}
		};
		cancelButton.getInputMap().put(overrideKey, OVERRIDE_ACTION);
		cancelButton.getActionMap().put(OVERRIDE_ACTION, overrideAction);
		overrideButton.getInputMap().put(overrideKey, OVERRIDE_ACTION);
		overrideButton.getActionMap().put(OVERRIDE_ACTION, overrideAction);
	}
	
	/**
	 * Sets the selected button.
	 *
	 * @param selectedButton the new selected button
	 */
	public void setSelectedButton(final String selectedButton) {
		// A value set here is overwritten when doOverride or doCancel runs.
		this.selectedButton = selectedButton;
	}
	
	/**
	 * Gets the selected button.
	 *
	 * @return the selected button
	 */
	public String getSelectedButton() {
		return selectedButton;
	}
}
