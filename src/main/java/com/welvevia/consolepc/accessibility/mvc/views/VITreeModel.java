/*
 * Tree model that turns each reload call into a restart of a 100 ms Swing timer, so a burst of
 * calls produces one real reload, after which a focused tree selects its focus node again.
 */
package com.welvevia.consolepc.accessibility.mvc.views;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

class VITreeModel extends DefaultTreeModel implements ActionListener {

    public void setTree(VITree tree) {
		this.tree = tree;
	}


	VITree tree;


	Timer timer = new Timer(100,this);

    public VITreeModel(TreeNode root) {
        super(root);
    }
    

    // Reloads are deferred and coalesced through the timer.
    @Override
	public void reload() {
    	timer.restart();
    }

	@Override
	public void actionPerformed(ActionEvent arg0) {
    	// Stopping first makes the repeating timer fire once; setTree must be called before this
    	// runs, since tree is read here.
    	timer.stop();
    	super.reload();
    	if (tree.hasFocus()) {
    		tree.setSelectionPath(new TreePath(tree.getFocusNode().getPath()));
    	}
	}
}
