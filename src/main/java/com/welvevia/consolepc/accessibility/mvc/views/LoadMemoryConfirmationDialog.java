/*
 * Modal dialog asking whether to load a named memory, offering Load and Cancel. The constructor
 * stores the memory name before building the panels, because init puts it into the message and
 * into Cancel's accessible name. Clicking either button, using its mnemonic, or typing l or c
 * while a button has focus records that button's text and closes the dialog. Because the dialog is
 * modal, showDialog returns only then, and the caller reads getSelectedButton. A custom focus
 * policy keeps focus toggling between the two buttons, starting on Cancel.
 */
package com.welvevia.consolepc.accessibility.mvc.views;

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
 * The Class LoadMemoryConfirmationDialog.
 */
public class LoadMemoryConfirmationDialog extends JDialog {
	
	/** The Constant LOAD. */
	public static final String LOAD = "Load";
	
	/** The Constant LOAD_ACTION. */
	private static final String LOAD_ACTION = "loadAction";
	
	/** The Constant CANCEL_ACTION. */
	private static final String CANCEL_ACTION = "cancelAction";
	
	/** The load button. */
	private final JButton loadButton = new JButton(LOAD);
	
	/** The cancel button. */
	private final JButton cancelButton = new JButton("Cancel");
	
	/** The message. */
	private JLabel message;
	
	/**
	 * Memory name shown in the message; it must be set before init runs.
	 */
	private String memory;
	
	/** The selected button. */
	private String selectedButton;
	
	/**
	 * Instantiates a new load memory confirmation dialog.
	 *
	 * @param parent the parent
	 * @param object the memory name
	 */
	public LoadMemoryConfirmationDialog(final JFrame parent, final Object object) {
		// true makes the dialog modal, so showDialog blocks until doLoad or doCancel hides it.
		super(parent, true);
		setTitle("Confirm Load");
		// setMemory must come before setUpMainPanel, since init reads memory to build the message;
		// a null object shows as the text null.
		setMemory(object);
		final JPanel contentPane = new JPanel(new BorderLayout());
		contentPane.add(setUpMainPanel(), BorderLayout.CENTER);
		setContentPane(contentPane);
		pack();
		// pack sizes the dialog first, so centring on the parent uses its final size.
		setLocationRelativeTo(getParent());

		setFocusTraversalPolicy(new SledgeHammerToCrackANut());

	}

	/**
	 * Focus policy that ignores layout order: after Cancel comes Load, and after anything else
	 * comes Cancel. The same mapping is used backwards, so with two buttons Tab and Shift+Tab both
	 * simply toggle.
	 */
	class SledgeHammerToCrackANut extends DefaultFocusTraversalPolicy {

		/* (non-Javadoc)
		 * @see java.awt.DefaultFocusTraversalPolicy#getComponentAfter(java.awt.Container, java.awt.Component)
		 */
		@Override
		public Component getComponentAfter(final Container aContainer, final Component aComponent) {

			// The superclass result is discarded; only the fixed mapping below decides.
			super.getComponentAfter(aContainer, aComponent);
			if (aComponent == cancelButton) {
				return loadButton;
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
				return loadButton;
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
			// rather than loads.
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
		
		// init must run before the information panel is built, because it creates the label that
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

		message = new JLabel(	"Are you sure you want to load the memory: " + memory + "?");

		loadButton.setMnemonic('L');
		loadButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				doLoad();
			}
		});

		cancelButton.setMnemonic('C');
		// Cancel's accessible name is the question followed by Cancel, so a screen reader on the
		// first-focused button hears the whole prompt.
		cancelButton.getAccessibleContext().setAccessibleName(message.getText() + " " + cancelButton.getText());
		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				doCancel();
			}
			});

	}
	
	/**
	 * Do load.
	 */
	private void doLoad() {
		// The result is the button's text, Load or Cancel. It stays null if the dialog closes any
		// other way, unless setSelectedButton was called.
		setSelectedButton(loadButton.getText());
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
		buttonPanel.add(loadButton);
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
		final Action cancelAction = new AbstractAction() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				cancelButton.doClick();
			}
		};
		cancelButton.getInputMap().put(cancelKey, CANCEL_ACTION);
		cancelButton.getActionMap().put(CANCEL_ACTION, cancelAction);
		// Both buttons carry both bindings because these input maps apply only to the focused
		// button.
		loadButton.getInputMap().put(cancelKey, CANCEL_ACTION);
		loadButton.getActionMap().put(CANCEL_ACTION, cancelAction);

		// Handle load event
		final KeyStroke loadKey = KeyStroke.getKeyStroke('l');
		final Action loadAction = new AbstractAction() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				loadButton.doClick();
			}
		};
		cancelButton.getInputMap().put(loadKey, LOAD_ACTION);
		cancelButton.getActionMap().put(LOAD_ACTION, loadAction);
		loadButton.getInputMap().put(loadKey, LOAD_ACTION);
		loadButton.getActionMap().put(LOAD_ACTION, loadAction);
	}
	/**
	 * The cast accepts a String or null; any other object throws ClassCastException.
	 */
	private void setMemory(final Object object) {
		this.memory = (String)object;
	}
	/**
	 * Sets the selected button.
	 *
	 * @param selectedButton the new selected button
	 */
	public void setSelectedButton(final String selectedButton) {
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
