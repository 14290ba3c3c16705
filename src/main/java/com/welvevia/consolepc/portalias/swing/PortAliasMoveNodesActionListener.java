/*
 * Moves the nodes selected in one tree into another tree's model when an action fires.
 * actionPerformed can first ask for confirmation with a yes/no dialog. It then collects the
 * selected filename nodes through getSourceList and hands them to updateModel. updateModel calls
 * validate on the target model and, unless retainSource is set, delete on the source model. Both
 * trees must hold a PortAliasFileNameSelectionTreeModel, or the casts throw ClassCastException.
 */
package com.welvevia.consolepc.portalias.swing;

import com.welvevia.consolepc.portalias.model.tree.PortAliasFileNameSelectionTreeModel;
import com.welvevia.consolepc.portalias.model.tree.PortAliasFilenameTreeNode;
import com.welvevia.util.Cleaner;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class PortAliasMoveNodesActionListener implements ActionListener, Cleaner {
    JTree sourceTree;
    JTree targetTree;
    /**
     * When null, no confirmation dialog is shown and the action always proceeds.
     */
    String warningMessage;
    /**
     * When true, updateModel leaves the nodes in the source model. Only the two constructors that
     * take this flag can set it.
     */
    private boolean retainSource = false;

    public PortAliasMoveNodesActionListener(JTree sourceTree, JTree targetTree) {
        this(sourceTree, targetTree, null, false);
    }

    public PortAliasMoveNodesActionListener(JTree sourceTree, JTree targetTree, boolean retainSource) {
        this(sourceTree, targetTree, null, retainSource);
    }

    /**
     * This constructor sets the fields itself rather than delegating, so retainSource stays false.
     */
    public PortAliasMoveNodesActionListener(JTree sourceTree, JTree targetTree, String warningMessage) {
        this.sourceTree = sourceTree;
        this.targetTree = targetTree;
        this.warningMessage = warningMessage;
        retainSource = false;
    }

    public PortAliasMoveNodesActionListener(JTree sourceTree, JTree targetTree, String warningMessage, boolean retainSource) {
        this.sourceTree = sourceTree;
        this.targetTree = targetTree;
        this.warningMessage = warningMessage;
        this.retainSource = retainSource;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        boolean shouldContinue = true;

        if (warningMessage != null) {
            //lets do warning dlg
            int response = JOptionPane.showOptionDialog(
                    null, warningMessage,
                    "Warning",
                    JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE,
                    null,
                    null,
                    null);
            // Only YES_OPTION continues; answering No or closing the dialog, which returns
            // CLOSED_OPTION, cancels the action.
            shouldContinue = (response == JOptionPane.YES_OPTION);
        }
        if (shouldContinue) {
            PortAliasFileNameSelectionTreeModel targetModel = (PortAliasFileNameSelectionTreeModel) targetTree.getModel();
            PortAliasFileNameSelectionTreeModel sourceModel = (PortAliasFileNameSelectionTreeModel) sourceTree.getModel();
            // With nothing selected this list is empty, but updateModel is still called with it.
            List<PortAliasFilenameTreeNode> sourceList = getSourceList();
            updateModel(targetModel, sourceModel, sourceList);
        }
    }

    protected PortAliasFileNameSelectionTreeModel getTargetModel() {
        return (PortAliasFileNameSelectionTreeModel) targetTree.getModel();
    }

    protected PortAliasFileNameSelectionTreeModel getSourceModel() {
        return (PortAliasFileNameSelectionTreeModel) sourceTree.getModel();
    }

    protected List<PortAliasFilenameTreeNode> getSourceList() {
        TreePath[] selectedPaths = sourceTree.getSelectionPaths();
        //collect the selected file nodes, collapsing the parents of any other selected paths
        ArrayList<PortAliasFilenameTreeNode> sourceList = new ArrayList<>();
        // getSelectionPaths returns null when nothing is selected; the null check ends the loop at
        // once and an empty list is returned.
        for (int i = 0; selectedPaths != null && i < selectedPaths.length; i++) {
            Object lastPath = selectedPaths[i].getLastPathComponent();
            if (lastPath instanceof PortAliasFilenameTreeNode) {
                sourceList.add((PortAliasFilenameTreeNode) lastPath);
            } else {
                // A selected path that ends in something other than a filename node is not moved;
                // its parent path is collapsed instead.
                sourceTree.collapsePath(selectedPaths[i].getParentPath());
            }
        }
        return sourceList;
    }

    /**
     * Finds the selected source node whose user object matches the given name.
     *
     * @return the matching node, or null if none is selected
     */
    protected PortAliasFilenameTreeNode getSourcePortAliasFilenameTreeNode(String name) {
        PortAliasFilenameTreeNode foundPortAliasFilenameTreeNode = null;
        TreePath[] selectedPaths = sourceTree.getSelectionPaths();

        // The found == null condition stops the loop at the first selected node that matches.
        // Unselected nodes are never searched, so they yield null.
        for (int i = 0; selectedPaths != null && i < selectedPaths.length && foundPortAliasFilenameTreeNode == null; i++) {
            Object lastPath = selectedPaths[i].getLastPathComponent();
            if (lastPath instanceof PortAliasFilenameTreeNode) {
                PortAliasFilenameTreeNode currentPortAliasFilenameTreeNode = (PortAliasFilenameTreeNode) lastPath;
                if (currentPortAliasFilenameTreeNode.isUserObject(name) )  {
                    foundPortAliasFilenameTreeNode = currentPortAliasFilenameTreeNode;
                }
            }

        }
        return foundPortAliasFilenameTreeNode;
    }

    /**
     * Update the target model and, unless the source is retained, remove the nodes from the source model.
     * 
     * @param targetModel
     * @param sourceModel
     * @param sourceList
     */
    protected void updateModel(PortAliasFileNameSelectionTreeModel targetModel, PortAliasFileNameSelectionTreeModel sourceModel, List<PortAliasFilenameTreeNode> sourceList) {
        // The target model receives the list before the source model deletes from it.
        targetModel.validate(sourceList);
        if (!retainSource) {
            sourceModel.delete(sourceList);
        }
    }

    /**
     * Both Cleaner hooks are empty, so the listener keeps no state between view activations.
     */
    @Override
    public void activate() {
    }

    @Override
    public void cleanup() {
    }
}
