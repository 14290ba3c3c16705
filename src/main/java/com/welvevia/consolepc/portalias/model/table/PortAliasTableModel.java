/*
 * Two-column table model (alias name, port name) for the aliases of the one file tied to a tree
 * node. loadTable asks the notifier for that file's aliases, and the reply arrives as a
 * refresh-update event whose closure wraps either a PortListType or a PortAliasFileName. A port
 * list is turned into the node's active file alias list when the keys match, while a file is
 * adopted when the names match. The table then fires a data change and refreshes the tree node.
 * Rows are re-sorted with PortAliasSetComparator on every read. The notifier must be set before
 * activate, cleanup or loadTable.
 */
package com.welvevia.consolepc.portalias.model.table;

import com.welvevia.adv.datatypes.PortListType;
import com.welvevia.adv.datatypes.portalias.PortAlias;
import com.welvevia.adv.datatypes.portalias.PortAliasFileName;
import com.welvevia.consolepc.portalias.domain.PortAliasActiveFileNameImpl;
import com.welvevia.consolepc.portalias.model.PortAliasControllerModelEventNotifier;
import com.welvevia.consolepc.portalias.model.PortAliasFileNameType;
import com.welvevia.consolepc.portalias.model.PortAliasModel;
import com.welvevia.consolepc.portalias.model.impl.PortAliasControllerImpl;
import com.welvevia.consolepc.portalias.model.tree.PortAliasFilenameTreeNode;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.Cleaner;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Table Model to display PortAliasFileName details
 */
public class PortAliasTableModel extends AbstractTableModel implements CEventListener,
		Cleaner,
		PortAliasModel {

	private static final long serialVersionUID = 2324159674347713651L;

	private PortAliasFileName portAliasFileName;

	private PortAliasControllerModelEventNotifier portAliasControllerModelEventNotifier;

	/**
	 * Tree node whose file this table shows; its name and key decide which incoming replies are
	 * accepted.
	 */
	PortAliasFilenameTreeNode portAliasFilenameTreeNode;

	/**
	 * Header names; their order matches the column cases in getValueAt.
	 */
	protected String[] colNames = new String[] {
			"AliasName",
			"PortName" };

	private PortAliasFileNameType portAliasFileNameType;

	public PortAliasTableModel(PortAliasFilenameTreeNode portAliasFilenameTreeNode, String name) {
		super();
		this.portAliasFilenameTreeNode = portAliasFilenameTreeNode;
		portAliasFileNameType = PortAliasFileNameType.valueOf(name);
	}

	@Override
	public PortAliasFileNameType getPortAliasFileNameType() {
		return portAliasFileNameType;
	}

	public PortAliasControllerModelEventNotifier getPortAliasControllerModelEventNotifier() {
		return portAliasControllerModelEventNotifier;
	}

	public void setPortAliasControllerModelEventNotifier(PortAliasControllerModelEventNotifier portAliasControllerModelEventNotifier) {
		this.portAliasControllerModelEventNotifier = portAliasControllerModelEventNotifier;
	}

	public void setPortAliasfilename(PortAliasFileName portAliasfilename) {
		portAliasFileName = portAliasfilename;
	}

	public PortAliasFileName getPortAliasFileName() {
		return portAliasFileName;
	}

	protected void setPortAliasFilenameID(long id) {
	}

	@Override
	public void activate() {
		getPortAliasControllerModelEventNotifier().addCallingThreadListener(this);
	}

	@Override
	public void cleanup() {
		getPortAliasControllerModelEventNotifier().removeListener(this);

	}

	public void eventGenerated(EventType eventType, Object closure, Object requestor) {
		if (eventType == PortAliasControllerImpl.FILENAME_ALIAS_REFRESH_UPDATE) {
			// For refresh events the closure is expected to be an AudioDisplayDataChangeEvent; any
			// other type throws ClassCastException.
			AudioDisplayDataChangeEvent event = (AudioDisplayDataChangeEvent) closure;
			if (event.getData() instanceof PortListType) { // check it is a portlist we are giving back.
				PortListType pListType = (PortListType) event.getData();
				// The node's user object must be a PortAliasActiveFileNameImpl for a port list
				// reply to be converted.
				PortAliasActiveFileNameImpl fName = (PortAliasActiveFileNameImpl) portAliasFilenameTreeNode
						.getUserObject();
				// Replies for other files arrive through the same event, so only a matching key
				// updates this table.
				if (fName.getKey().equals(event.getEncKey())) {
					// we have the correct portalias name so update it
					fName.createAliasList(pListType); // fill the alias list with the data from the portlist
					setPortAliasfilename(fName);
				}
			}
			else {
				// Any data that is not a port list is treated as a PortAliasFileName, and it is
				// accepted only when its name equals the node's file name.
				PortAliasFileName filemane = (PortAliasFileName) event.getData();
				if (filemane.getName().equals(portAliasFilenameTreeNode.getPortAliasFilename()
						.getName())) {
					setPortAliasfilename(filemane);
				}

			}
			// Fires even when the reply belonged to another file, so the table redraws on every
			// refresh event.
			fireTableDataChanged();
			if (portAliasFilenameTreeNode != null) {
				portAliasFilenameTreeNode.refresh(); // refresh the tree node so the new name is displayed
			}

		}
	}

	public List<PortAlias> getPortAliasList() {
		List<PortAlias> list = new ArrayList<PortAlias>();
		if (getPortAliasFileName() != null) {
			list = getPortAliasFileName().getPortAliaslist();
		}

		// Collections.sort works in place on whatever list the file returns, and getRowCount and
		// getValueAt each call this, so each re-sorts.
		return sortPortAlias(list);
	}

	@Override
	public String getColumnName(int column) {
		return colNames[column];
	}

	@Override
	public int getColumnCount() {
		return colNames.length;
	}

	@Override
	public int getRowCount() {
		return getPortAliasList().size();
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// A row past the list end throws IndexOutOfBoundsException from List.get, and a column
		// other than 0 or 1 yields null.
		PortAlias alias = getPortAliasList().get(rowIndex);
		switch (columnIndex) {
		case 0:
			return alias.getName();
		case 1:
			return alias.getPortName();

		}
		return null;
	}

	public void loadTable() {
		getPortAliasControllerModelEventNotifier().requestPortaliases(portAliasFilenameTreeNode
				.getPortAliasFilename(), this);
	}

	public List<PortAlias> sortPortAlias(List<PortAlias> list) {
		// A new comparator starts ascending, so rows here are ordered by ascending set, position
		// and name.
		Collections.sort(list, new PortAliasSetComparator());
		return list;
	}
}
