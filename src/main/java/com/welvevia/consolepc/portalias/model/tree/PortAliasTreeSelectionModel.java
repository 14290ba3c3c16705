/*
 * Tree selection model that also listens to the tree's keys and mouse, so that plain clicks toggle
 * paths and drags sweep-toggle them. The two key handlers track shift, and shift decides whether
 * setSelectionPaths keeps the default range behaviour or adds to the selection. mousePressed
 * records the node under the cursor, and mouseDragged toggles each new node the cursor reaches.
 * Each change tells the registered state listeners whether anything is selected, and passes this
 * model as the source.
 */
package com.welvevia.consolepc.portalias.model.tree;

import com.welvevia.panel.gui.StateListener;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

public class PortAliasTreeSelectionModel extends DefaultTreeSelectionModel
    implements KeyListener, MouseMotionListener, MouseListener {

    /**
     * The tree whose expansion state decides whether clicking a path that is already selected
     * deselects it.
     */
    JTree treeSource;

    /**
     * Both key handlers set this from the event's modifier, so it follows shift after each key
     * press or release on the tree.
     */
    private boolean shiftKeyPressed;

    private List<StateListener> stateListeners = new ArrayList<StateListener>();

    /**
     * The last node touched by a press or drag; a drag toggles a node only when the cursor reaches
     * a path different from this one.
     */
    TreePath oldPathSelected;

    public PortAliasTreeSelectionModel(JTree treeSource) {
        this.treeSource = treeSource;
    }

    /**
     * Duplicates are ignored, so each listener is notified once per change.
     */
    public void addStateListener(StateListener state) {
            if (!stateListeners.contains(state)) {
                stateListeners.add(state);
            }
    }

    public void removeStateListener(StateListener state) {
        if (stateListeners.contains(state)) {
            stateListeners.remove(state);
        }
    }

    private void fireStateChanges(boolean newstate) {
        for (StateListener type : stateListeners) {
            type.setEnabled(newstate, this);
        }
    }

    @Override
    public void setSelectionPaths(TreePath[] paths) {
        // With shift held the default range selection applies, and the state listeners are told
        // whether anything is selected.
        if (shiftKeyPressed == true) {
            super.setSelectionPaths(paths);
            fireStateChanges(getSelectionCount() > 0);
            return;
        }
        else {
            // Clicking a path that is already selected and collapsed deselects it;
            // removeSelectionPath notifies the listeners itself, so the method returns at once. A
            // selected path that is expanded falls through and stays selected.
            for (int i = 0; i < paths.length; ++i) {
                if (this.isPathSelected(paths[i])) {
                    if (!treeSource.isExpanded(paths[i])) {
                        removeSelectionPath(paths[i]);
                        return;
                    }
                }
            }

            // Replacing the selection and then re-adding the old paths keeps the earlier
            // selection, so without shift each click adds to it: with A selected, clicking B
            // leaves both A and B selected.
            TreePath[] oldPaths = getSelectionPaths();
            super.setSelectionPaths(paths);

            if (oldPaths != null) {
                addSelectionPaths(oldPaths);
            }
        }
        fireStateChanges(true);
    }

    @Override
    public void removeSelectionPath(TreePath path) {
        super.removeSelectionPath(path);
        fireStateChanges(getSelectionCount() > 0);
    }

    @Override
    public void removeSelectionPaths(TreePath[] paths) {
        super.removeSelectionPaths(paths);
        fireStateChanges(getSelectionCount() > 0);
    }

    /**
     * Set all selection paths and notify all the state listeners.
     * @param paths
     */
    public void setAllSelectionPaths(TreePath[] paths) {
        // Unlike setSelectionPaths, this ignores shift and drops the earlier selection.
        super.setSelectionPaths(paths);
        fireStateChanges(true);
    }

    @Override
    public void clearSelection() {
        super.clearSelection();
        fireStateChanges(false);
    }

    public void keyPressed(KeyEvent e) {
        shiftKeyPressed = e.isShiftDown();
    }

    /**
     * Invoked when a key has been released.
     *
     * @param e
     */
    public void keyReleased(KeyEvent e) {
        shiftKeyPressed = e.isShiftDown();
    }

    /**
     * Invoked when a key has been typed. This event occurs when a key press is followed by a key release.
     *
     * @param e
     */
    @Override
    public void keyTyped(KeyEvent e) {
    }

    public void mouseDragged(MouseEvent e) {
        JTree tree = (JTree) e.getSource();
        TreePath path = tree.getPathForLocation(e.getX(), e.getY());

        // check the node has changed.
        if (oldPathSelected == null || (path != null && !path.equals(oldPathSelected))) {
            // A node the drag sweeps over is deselected if it was selected, and added otherwise.
            if (isPathSelected(path)) {
                removeSelectionPath(path);
            }
            else {
                addSelectionPath(path);
            }
            oldPathSelected = path;
            fireStateChanges(getSelectionCount() > 0);
        }
    }


    public void mouseMoved(MouseEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
    }


    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
        JTree tree = (JTree) e.getSource();
        TreePath path = tree.getPathForLocation(e.getX(), e.getY());
        // Recorded so that the first drag event over the pressed node does not toggle it a second
        // time.
        oldPathSelected = path;
    }


    public void mouseReleased(MouseEvent e) {
    }
}
