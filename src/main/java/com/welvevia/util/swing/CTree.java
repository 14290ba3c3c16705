package com.welvevia.util.swing;

import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * The program's tree: shows the handles of top-level nodes, and each node's tool tip is the one
 * its renderer component gives.
 */
public class CTree extends JTree {

    private static final long serialVersionUID = 1L;

    public CTree(TreeModel model) {
        super(model);
        setShowsRootHandles(true);
        ToolTipManager.sharedInstance().registerComponent(this);
    }

    @Override
    public String getToolTipText(MouseEvent event) {
        TreePath path = event == null ? null : getPathForLocation(event.getX(), event.getY());
        if (path == null) {
            return null;
        }
        return super.getToolTipText(event);
    }
}
