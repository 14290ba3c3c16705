/*
 * Tree model that builds every node's alias table eagerly from the filenames it is given. It
 * ignores controller events, so its contents change only when a list is passed to
 * setPortAliasFilenameList.
 */
package com.welvevia.consolepc.portalias.model.tree;

import com.welvevia.adv.datatypes.portalias.PortAliasFileName;
import com.welvevia.util.event.EventType;

import java.util.Iterator;

import javax.swing.tree.DefaultMutableTreeNode;

public class DuplicatesPortAliasFileNameSelectionTreeModel extends PortAliasFileNameSelectionTreeModel {

	public DuplicatesPortAliasFileNameSelectionTreeModel(String name) {
		super(name);
	}
	@Override
	public void activate() {
		super.activate();
	}
	
	@Override
	public void eventGenerated(EventType eventType, Object closure, Object source) {
	}

	@Override
	public void init() {
		// Leaves the tree untouched when no list has been set.
		if(getPortAliasFilenameList()!=null){
			DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) getRoot();
			rootNode.removeAllChildren();
			for (final Iterator<PortAliasFileName> aliasIter = getPortAliasFilenameList().iterator(); aliasIter.hasNext();) {
				PortAliasFileName type = aliasIter.next();
				// The lazy flag is always false here, so each node's table model is given the
				// filename directly instead of being activated.
				PortAliasFilenameTreeNode childNode=new PortAliasFilenameTreeNode(type,getPortAliasControllerModelEventNotifier(),getPortAliasFileNameType(),isLazyLoadPortAliasTable());
				rootNode.add(childNode);
			}
		}	
	}
	
	@Override
	protected boolean isLazyLoadPortAliasTable() {
		return false;
	}
	@Override
	public int hashCode() {
		return  super.hashCode()+1;
	}
	@Override
	public boolean equals(Object obj) {
		// Only this subclass can compare equal; anything else, including a plain base model,
		// returns false before the inherited check runs.
		if(obj instanceof DuplicatesPortAliasFileNameSelectionTreeModel){
			return super.equals(obj);
		}else{
			return false;
		}
	}

}
