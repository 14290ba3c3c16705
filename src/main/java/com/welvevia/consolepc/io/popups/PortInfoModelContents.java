/*
 * Builds selectable list elements from a PortInfoModel, one for each IOList in each view that has
 * at least one list. The constructor fills elementMap (view name to elements) and listMap (element
 * to IOList) once, and later lookups only read these maps. When an element is chosen, the model is
 * asked for that list's contents. The list is then handed to the parent as a patch destination or
 * as a patch source. Each public constructor passes its own type argument and leaves the other
 * type null.
 */
package com.welvevia.consolepc.io.popups;

import com.welvevia.consolepc.io.PatchDestinationType;
import com.welvevia.consolepc.io.SrcType;
import com.welvevia.consolepc.io.model.data.PortInfoModel;
import com.welvevia.paneldisplaycommon.ports.IOList;
import com.welvevia.paneldisplaycommon.ports.ViewDetails;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class PortInfoModelContents extends IOListContents {
	private final PortInfoModel model;
	private final PatchDestinationType destType;
	private final SrcType srcType;
	private final Map<String, List<IOListElement>> elementMap = new HashMap<String, List<IOListElement>>();
	/**
	 * Insertion order is kept, so getDeskNames returns view names in the order the constructor
	 * built them.
	 */
	private final Map<IOListElement, IOList> listMap = new LinkedHashMap<IOListElement, IOList>();
	
	public PortInfoModelContents(ListSelDialogParent parent, PortInfoModel model, PatchDestinationType patchDestType) {
		this(parent, model, patchDestType,null);
	}

	public PortInfoModelContents(ListSelDialogParent parent, PortInfoModel model, SrcType patchSrcType) {
		this(parent, model, null,patchSrcType);
	}
	
	private PortInfoModelContents(ListSelDialogParent parent, PortInfoModel model, PatchDestinationType patchDestType,SrcType patchsrcType) {
		super(parent);
		// model must be assigned before the loop below, because getViews reads this.model during
		// construction.
		this.model = model;
		this.destType = patchDestType;
		this.srcType = patchsrcType;
		//Build the element list from the data...
		for(String viewName : getViews()) {
			ViewDetails viewDetails = model.getViewDetails(viewName);
			List<IOListElement> elementList = new Vector<IOListElement>();
			for(IOList list : viewDetails.getIoLists()) {
				IOListElement newElement = new IOListElement(list.getName(), viewDetails.getViewName(), list.getHardwareID());
				listMap.put(newElement, list);
				elementList.add(newElement);
			}
			// Keyed by the name stored in ViewDetails rather than the loop variable, which is the
			// same value getViews collected.
			elementMap.put(viewDetails.getViewName(), elementList);
		}
	}
	
	@Override
	public List<String> getDeskNames() {
		List<String> vNames = new Vector<String>();
		Iterator<IOListElement> iterator = listMap.keySet().iterator();
		while(iterator.hasNext()) {
			IOListElement ioLE = iterator.next();
			// Duplicates are skipped, so a view with three elements contributes its name once; the
			// contains check is linear, which suits short lists.
			if(!vNames.contains(ioLE.getViewName())) vNames.add(ioLE.getViewName());
		}
		return vNames;
	}

	@Override
	public List<IOListElement> getElemets(String view) {
		// Returns null for a view name that was not built, including views that had no lists.
		return elementMap.get(view);
	}

	@Override
	public Map<IOListElement, IOList> getListElements() {
		return listMap;
	}

	@Override
	public List<String> getViews() {
		List<String> views = new Vector<String>();
		
		for(ViewDetails viewDetails : model.getListViews()) {
			if(viewDetails.getIoLists().size() > 0) views.add(viewDetails.getViewName());
		}
		
		return views;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The cast assumes every action source is an IOListElement created here; any other source
		// throws ClassCastException.
		IOListElement element = (IOListElement)e.getSource();
		updateList(element);
	}
	
	private void updateList(IOListElement e) {
		IOList ioList = listMap.get(e);
		// Contents are requested before the holder is passed on, so the parent receives a list
		// whose refresh is already under way.
		model.requestListContents(ioList, null, true);
		IOListHolder listHolder = new IOListHolder(ioList, e.getViewName());
		// A non-null destType takes precedence; otherwise the source path runs with srcType.
		if (destType != null){
			getListParent().selectPatchDestination(destType, listHolder);
		} else {
			getListParent().selectPatchSource(srcType, listHolder);
		}
	}

	@Override
	public void changeList(IOListElement element) {
		updateList(element);
	}

	@Override
	public PatchDestinationType getDestType() {
		return destType;
	}

	@Override
	public SrcType getSourceType() {
		return srcType;
	}

}
