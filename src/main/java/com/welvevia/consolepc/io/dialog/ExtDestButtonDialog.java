/*
 * Shows two destination buttons, Tone & TB and External Inputs, each mapped in destMap to a
 * PatchDestinationType. The constructor marks the button for the current destination as selected.
 * Clicking either button stores its mapped type in selectedDest and disposes the dialog, so the
 * caller reads getSelectedDest after it closes. The value stays null if the dialog closes without
 * a click and setSelectedDest was never called.
 */
package com.welvevia.consolepc.io.dialog;

import com.welvevia.consolepc.io.PatchDestinationType;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

public class ExtDestButtonDialog extends JDialog implements ActionListener {
	private SpringLayout springLayout;
	private HashMap<JButton, PatchDestinationType> destMap;
	private PatchDestinationType selectedDest;

	/**
	 * @return the destMap
	 */
	public HashMap<JButton, PatchDestinationType> getDestMap() {
		return destMap;
	}
	

	/**
	 * @param destMap the destMap to set
	 */
	public void setDestMap(HashMap<JButton, PatchDestinationType> destMap) {
		this.destMap = destMap;
	}


	/**
	 * @return the selectedDest
	 */
	public PatchDestinationType getSelectedDest() {
		return selectedDest;
	}

	/**
	 * @param selectedDest the selectedDest to set
	 */
	public void setSelectedDest(PatchDestinationType selectedDest) {
		this.selectedDest = selectedDest;
	}
	
	
	
	/**
	 * Create the dialog
	 */
	public ExtDestButtonDialog(Frame owner, String title, boolean modal, 
			PatchDestinationType dest) {
		super(owner, title, modal);
		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.LINE_AXIS));
		{
			JPanel jPanel = new JPanel();
			springLayout = new SpringLayout();
			jPanel.setLayout(springLayout);
			getContentPane().add(jPanel);
			JButton toneTBButton = new JButton();
			{
				toneTBButton.addActionListener(this);
				jPanel.add(toneTBButton);
				// Places the first button 10 pixels from the panel's top-left corner. Each far
				// edge is 75 pixels from the same origin, so the button is 65 by 65 pixels.
				springLayout.putConstraint(SpringLayout.SOUTH, toneTBButton, 75, SpringLayout.NORTH, jPanel);
				springLayout.putConstraint(SpringLayout.NORTH, toneTBButton, 10, SpringLayout.NORTH, jPanel);
				springLayout.putConstraint(SpringLayout.EAST, toneTBButton, 75, SpringLayout.WEST, jPanel);
				springLayout.putConstraint(SpringLayout.WEST, toneTBButton, 10, SpringLayout.WEST, jPanel);
				toneTBButton.setText("<HTML><CENTER>Tone & TB</CENTER></HTML>");
				// The map is created inside the first button's block, so it exists before the
				// second block adds to it.
				destMap = new HashMap<JButton, PatchDestinationType>();
				destMap.put(toneTBButton, PatchDestinationType.ToneTB);
			}
			{
				JButton insertReturnsButton = new JButton();
				insertReturnsButton.addActionListener(this);
				jPanel.add(insertReturnsButton);
				// The second button shares the first button's top and bottom and sits 5 pixels to
				// its right, 65 pixels wide.
				springLayout.putConstraint(SpringLayout.SOUTH, insertReturnsButton, 0, SpringLayout.SOUTH, toneTBButton);
				springLayout.putConstraint(SpringLayout.NORTH, insertReturnsButton, 0, SpringLayout.NORTH, toneTBButton);
				springLayout.putConstraint(SpringLayout.EAST, insertReturnsButton, 70, SpringLayout.EAST, toneTBButton);
				springLayout.putConstraint(SpringLayout.WEST, insertReturnsButton, 5, SpringLayout.EAST, toneTBButton);
				insertReturnsButton.setText("<HTML><CENTER>External Inputs</CENTER></HTML>");
				destMap.put(insertReturnsButton, PatchDestinationType.ExternalInputs);
			}
		}
		// Only the button whose type equals dest gets the selected state. With a null dest none is
		// selected, because equals(null) is false.
		for (JButton b : destMap.keySet()) {
			b.setSelected(destMap.get(b).equals(dest));
		}
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Looks up the clicked source in destMap, which works because both buttons built in the
		// constructor are keys.
		setSelectedDest(destMap.get(e.getSource()));
		dispose();
	}
	

	


}
