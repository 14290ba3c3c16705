/*
 * Lets each port alias file-name node react just before it is expanded by calling the node with
 * the tree that fired the event; collapsing is not affected.
 */
package com.welvevia.consolepc.portalias.swing;

import com.welvevia.consolepc.portalias.model.tree.PortAliasFilenameTreeNode;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;

public class PortaliasTreeWillExpandListener implements TreeWillExpandListener {
	
	
	@Override
	public void treeWillCollapse(TreeExpansionEvent event)
			throws ExpandVetoException {

	}

	/*
	 * Notifies the node that it is about to expand.
	 */
	@Override
	public void treeWillExpand(TreeExpansionEvent event)
			throws ExpandVetoException {
		
		JTree tree = (JTree)event.getSource();
		// The source must be a JTree and every expanded node a PortAliasFilenameTreeNode,
		// otherwise a ClassCastException aborts the expansion.
		PortAliasFilenameTreeNode treenode  = (PortAliasFilenameTreeNode)event.getPath().getLastPathComponent(); 
		treenode.notifyNodeExanding(tree);
	}

}
