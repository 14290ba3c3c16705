/*
 * Builds a list model with one view, "Other Functions", holding two buttons it creates itself.
 * Each button is wrapped in a GPIOListElement, so clicking an element clicks its button. The
 * button's listener then calls fireGPOFunctionsSelected or fireGPOSpillMonSelected on the parent.
 * The views list doubles as the desk names. getDestType and getSourceType give null, and
 * getListElements gives a fresh empty map.
 */
package com.welvevia.consolepc.io.popups;

import com.welvevia.consolepc.io.PatchDestinationType;
import com.welvevia.consolepc.io.SrcType;
import com.welvevia.paneldisplaycommon.ports.IOList;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;

public class GPOModelContents extends IOListContents {

	final List<String> views = new ArrayList<String>();
	
	private final Map<String, List<IOListElement>> elementMap = new HashMap<String, List<IOListElement>>();

	public GPOModelContents(GPOListSelDialogParent parent) {
		super(parent);

		// The view must exist before the loop below, because the loop iterates getViews().
		views.add("Other Functions");
		List<JButton> buttons = buildFunctionsPanel();
		
		for (String viewName : getViews()) {
			List<IOListElement> elementList = new Vector<IOListElement>();
			for (Iterator<JButton> itr = buttons.iterator(); itr.hasNext();) {
				JButton list = itr.next();
				GPIOListElement newElement = new GPIOListElement(list);

				elementList.add(newElement);
			}
			elementMap.put(viewName, elementList);
		}
	}

	
	/**
	 * Returns the two buttons in the order General Functions, then Spill_Mon. Their listeners call
	 * getListParent() only when clicked, and the cast holds because the constructor takes a
	 * GPOListSelDialogParent.
	 */
	private List<JButton> buildFunctionsPanel() {
		List<JButton> panel = new ArrayList<JButton>();

		JButton generalFunctionsBtn = new JButton("General Functions");
		generalFunctionsBtn.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				((GPOListSelDialogParent) getListParent())
						.fireGPOFunctionsSelected();
			}
		});
		panel.add(generalFunctionsBtn);

		JButton spillMonBtn = new JButton("Spill_Mon Panel Customer Switches");
		spillMonBtn.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				((GPOListSelDialogParent) getListParent())
						.fireGPOSpillMonSelected();
			}
		});
		panel.add(spillMonBtn);

		return panel;
	}

	/**
	 * Does nothing here, because clicks reach the parent through the button listeners built in
	 * buildFunctionsPanel.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	public List<String> getViews() {
		return views;
	}

	/**
	 * Returns null for any view other than "Other Functions".
	 */
	public List<IOListElement> getElemets(String view) {
		return elementMap.get(view);
	}

	public List<String> getDeskNames() {
		return views;
	}

	public Map<IOListElement, IOList> getListElements() {
		return new HashMap<IOListElement, IOList>();
	}

	public PatchDestinationType getDestType() {
		return null;
	}

	public SrcType getSourceType() {
		return null;
	}

}
