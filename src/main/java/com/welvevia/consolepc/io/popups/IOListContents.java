/*
 * Abstract base for popup list models. It keeps the dialog parent that subclasses notify, and
 * declares the views, the elements per view, the desk names, an element-to-list map and the patch
 * source and destination types. It is an ActionListener, so subclasses receive action events in
 * actionPerformed.
 */
package com.welvevia.consolepc.io.popups;

import com.welvevia.consolepc.io.PatchDestinationType;
import com.welvevia.consolepc.io.SrcType;
import com.welvevia.paneldisplaycommon.ports.IOList;

import java.awt.event.ActionListener;
import java.util.List;
import java.util.Map;

public abstract class IOListContents implements ActionListener {

	private final ListSelDialogParent listParent;

	public IOListContents(ListSelDialogParent parent) {
		this.listParent = parent;
	}

	public abstract List<String> getViews();
	
	public abstract List<IOListElement> getElemets(String view);

	public ListSelDialogParent getListParent() {
		return listParent;
	}

	public abstract List<String> getDeskNames();

	public abstract Map<IOListElement, IOList> getListElements();

	public abstract PatchDestinationType getDestType();

	public abstract SrcType getSourceType();

	/**
	 * A no-op by default, so a subclass that does not override it ignores the call.
	 */
	public void changeList(IOListElement element){
		
	}
}
