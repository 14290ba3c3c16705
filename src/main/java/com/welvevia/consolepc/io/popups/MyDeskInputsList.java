/*
 * Offers a fixed pair of entries, channel inputs and insert returns, under a single "Desk Inputs"
 * view. When one of them fires an action, the parent dialog is asked to select the matching patch
 * destination type. No IOList sits behind these entries, so the list map is empty and both type
 * getters return null.
 */
package com.welvevia.consolepc.io.popups;

import com.welvevia.adv.datatypes.UINT32;
import com.welvevia.consolepc.io.PatchDestinationType;
import com.welvevia.consolepc.io.SrcType;
import com.welvevia.paneldisplaycommon.ports.IOList;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class MyDeskInputsList extends IOListContents {
	private final IOListElement channelIPbtn;
	private final IOListElement insertRtnbtn;
	
	public MyDeskInputsList(ListSelDialogParent parent) {
		super(parent);
		// Both elements carry a zero hardware ID, so actionPerformed tells them apart by object
		// identity rather than by ID.
		channelIPbtn = new IOListElement("Channel I/Ps", "Desk Inputs", new UINT32(0L));
		insertRtnbtn = new IOListElement("Insert Returns", "Desk Inputs", new UINT32(0L));
	}

	@Override
	public List<IOListElement> getElemets(String view) {
		// The view argument is ignored; each call builds a new list, but it always holds the same
		// two element instances.
		List<IOListElement> elements = new Vector<IOListElement>();
		
		elements.add(channelIPbtn);
		elements.add(insertRtnbtn);
		
		return elements;
	}

	@Override
	public List<String> getViews() {
		List<String> list = new Vector<String>();
		list.add("Desk Inputs");
		return list;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Reference comparison means only these exact instances match; any other source is
		// silently ignored.
		if(e.getSource() == channelIPbtn) {
			 getListParent().selectPatchDestination(PatchDestinationType.ChannelInputs);
		}else if(e.getSource() == insertRtnbtn) {
			 getListParent().selectPatchDestination(PatchDestinationType.InsertReturns);
		}
	}

	@Override
	public Map<IOListElement, IOList> getListElements() {
		return new HashMap<IOListElement, IOList>();
	}

	@Override
	public List<String> getDeskNames() {
		List<String> list = new Vector<String>();
		list.add("Desk Inputs");
		return list;
	}

	@Override
	public PatchDestinationType getDestType() {
		return null;
	}
	
	@Override
	public SrcType getSourceType() {
		return null;
	}

}
