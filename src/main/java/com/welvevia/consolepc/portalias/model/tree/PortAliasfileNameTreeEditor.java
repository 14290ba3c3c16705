package com.welvevia.consolepc.portalias.model.tree;

import java.util.EventObject;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * Edits the name of a port alias file in the file tree, in place. Only file nodes can be edited
 * (the folders above them cannot), and only while the tree is enabled.
 */
public class PortAliasfileNameTreeEditor extends DefaultTreeCellEditor {

    public PortAliasfileNameTreeEditor(JTree tree, DefaultTreeCellRenderer renderer) {
        super(tree, renderer);
    }

    @Override
    public boolean isCellEditable(EventObject event) {
        if (tree == null || !tree.isEnabled()) {
            return false;
        }
        TreePath path = tree.getSelectionPath();
        if (path == null || !(path.getLastPathComponent() instanceof PortAliasFilenameTreeNode)) {
            return false;
        }
        return super.isCellEditable(event);
    }
}
