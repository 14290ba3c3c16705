/*
 * Swing tree for the accessibility views. Its model is a VITreeModel that defers reloads. Its
 * accessible context passes property changes to the screen reader only while the tree has focus
 * and is not silenced. The tree is silent from construction until setSilent(false) is called. The
 * focus node it keeps is the node the model selects again after each deferred reload.
 */
package com.welvevia.consolepc.accessibility.mvc.views;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventListener;
import java.util.List;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;

public class VITree extends JTree implements Accessible  {

    /**
     * The node whose path VITreeModel selects after a reload while the tree has focus; the default
     * is a lone node, so its path holds only itself.
     */
    private DefaultMutableTreeNode focusNode = new DefaultMutableTreeNode("");
    private boolean silence = true;
    
    
    /*
     * Disable Jaws listening while redrawing the tree.
     */

    public class JawsAccessibleJTree extends JTree.AccessibleJTree {
    	
    	public JawsAccessibleJTree(){
    		super();
    	}
    	
	
	    /**
	     * Changes fired while the tree is unfocused or silent are dropped, not queued or replayed
	     * later.
	     */
	    @Override
	    public void firePropertyChange(String propertyName, Object oldValue,
	            Object newValue) {
	        if (VITree.this.hasFocus() && !VITree.this.silence) {
	            super.firePropertyChange(propertyName, oldValue, newValue);
	        }
	    }
    }

    
    /**
     * The model gets its tree through setTree before it is installed, because its timer callback
     * reads the tree; it replaces the default model built by super(root).
     */
    public VITree(ViTreePage root) {
    	super(root);
    	VITreeModel model = new VITreeModel(root);
    	model.setTree(this);
    	setModel(model);
    }
    

    /*
     *  Returns copies of the expansion, will-expand and selection listeners.
     */
    public List<EventListener> getEventListeners(){
    	// The list holds expansion, then will-expand, then selection listeners; it is a new list,
    	// so changing it leaves the tree's registrations untouched.
    	List<EventListener> list = new ArrayList<EventListener>();
    	
    	EventListener[] listeners = getListeners(TreeExpansionListener.class);
    	EventListener[] copy = Arrays.copyOf(listeners, listeners.length);
    	list.addAll(Arrays.asList(copy));
    	
    	listeners = getListeners(TreeWillExpandListener.class);
    	copy = Arrays.copyOf(listeners, listeners.length);
    	list.addAll(Arrays.asList(copy));

    	listeners = getListeners(TreeSelectionListener.class);
    	copy = Arrays.copyOf(listeners, listeners.length);
    	list.addAll(Arrays.asList(copy));
    	
    	return list;
    }
    
    // Listeners are removed before adding so that none is registered twice.
    @Override
    public void addTreeExpansionListener(TreeExpansionListener tel) {
    	// Removing a listener that is not registered does nothing, so the first add still
    	// succeeds.
    	super.removeTreeExpansionListener(tel);
    	super.addTreeExpansionListener(tel);
    }

    @Override
    public void addTreeSelectionListener(TreeSelectionListener tsl) {
      	super.removeTreeSelectionListener(tsl);
    	super.addTreeSelectionListener(tsl);
    }

    @Override
    public void addTreeWillExpandListener(TreeWillExpandListener tel) {
      	super.removeTreeWillExpandListener(tel);
    	super.addTreeWillExpandListener(tel);
    }
    
    
    @Override
    public AccessibleContext getAccessibleContext() {
        // Created once and cached in the inherited field, so every caller gets the same silencing
        // context.
        if (accessibleContext == null) {
            accessibleContext = new JawsAccessibleJTree();
        }
        return accessibleContext;
    }
    
    public void  setSilent(boolean silent){
    	silence = silent;
    }

	public DefaultMutableTreeNode getFocusNode() {
		return focusNode;
	}

	public void setFocusNode(DefaultMutableTreeNode focusNode) {
		this.focusNode = focusNode;
	}
}
