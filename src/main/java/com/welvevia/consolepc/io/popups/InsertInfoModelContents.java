/*
 * A list model fixed to the INSERT_SEND source type. Its views and desk names are fresh empty
 * vectors, getListElements gives a fresh empty map, and there is no destination type. A click
 * looks up the IOList for the clicked element, wraps it with the element's view name, and passes
 * it to the parent's selectPatchSource.
 */
package com.welvevia.consolepc.io.popups;

import com.welvevia.consolepc.inserts.model.data.InsertInfoModel;
import com.welvevia.consolepc.io.PatchDestinationType;
import com.welvevia.consolepc.io.SrcType;
import com.welvevia.paneldisplaycommon.ports.IOList;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class InsertInfoModelContents extends IOListContents {
	
	private final InsertInfoModel model;
	
	private final SrcType srcType;
	
	private final Map<String, List<IOListElement>> elementMap = new HashMap<String, List<IOListElement>>();
	
	private final Map<IOListElement,IOList> listMap = new HashMap<IOListElement, IOList>();

	private InsertInfoModelContents(ListSelDialogParent parent, InsertInfoModel model) {
		super(parent);
		this.model = model;
		this.srcType = SrcType.INSERT_SEND;

		int counter = 0;
		List<IOListElement> elements = new Vector<IOListElement>();
	}
	
	/**
	 * Returns null for any view with no entry in elementMap.
	 */
	public List<IOListElement> getElemets(String view){
		return elementMap.get(view);
	}

	@Override
	public List<String> getViews() {
		return new Vector<String>();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// An element with no entry in listMap gives null, and the holder then carries that null.
		IOList ioList = listMap.get(e.getSource());
		// The event source must be an IOListElement, or the cast throws ClassCastException.
		IOListHolder listHolder = new IOListHolder(ioList, ((IOListElement)e.getSource()).getViewName());
        
		getListParent().selectPatchSource(srcType, listHolder);
	}

	@Override
	public List<String> getDeskNames() {
		return new Vector<String>();
	}

	@Override
	public Map<IOListElement, IOList> getListElements() {
		return new HashMap<IOListElement, IOList>();
	}

	@Override
	public PatchDestinationType getDestType() {
		return null;
	}

	@Override
	public SrcType getSourceType() {
		return srcType;
	}

}
