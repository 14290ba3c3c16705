/*
 * Offers two fixed entries, tone and talkback and monitor insert returns, reported under a "Desk
 * Inputs" view. Choosing either entry asks the parent dialog to select the matching patch
 * destination type. No IOList backs them, so the list map is empty and both type getters return
 * null.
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

public class ToneAndTalkbackList extends IOListContents{

	
	private final IOListElement toneTBBtn;
	private final  IOListElement monInsertBtn;
	
	public ToneAndTalkbackList(ListSelDialogParent parent) {
		super(parent);
		// The view name is empty here, while getViews and getDeskNames report "Desk Inputs".
		toneTBBtn = new IOListElement("Tone & TB", "", new UINT32(0L)); 
		monInsertBtn = new IOListElement("Mon Insert Returns", "", new UINT32(0L)); 
	}

	@Override
	public List<IOListElement> getElemets(String view) {
		// The view argument is ignored; a new list is built each call around the same two element
		// instances.
		List<IOListElement> elements = new Vector<IOListElement>();
		
		elements.add(toneTBBtn);
		elements.add(monInsertBtn);
		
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
		// Matched by reference, so only these two instances trigger a selection; other sources do
		// nothing.
		if(e.getSource() == toneTBBtn) {
			 getListParent().selectPatchDestination(PatchDestinationType.ToneTB);
		}else if(e.getSource() == monInsertBtn) {
			 getListParent().selectPatchDestination(PatchDestinationType.MonitorInsertReturns);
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
