/*
 * A Swing tree node that wraps a node controller and its control panel, shows the controller's
 * display name as its text, and attaches itself to or detaches itself from its parent page as its
 * controls gain or lose a real desk control. setNodeController must run before activate or
 * eventGenerated, since both use the controller. The focus listeners it installs write into the
 * ControlTreePanel, so setControlTreePanel must be called before any control gains focus. On each
 * model event, eventGenerated inserts or removes the node and reloads the tree model with the
 * tree's listeners detached, then restores selection and focus through setFocus.
 */
package com.welvevia.consolepc.accessibility.mvc.views;

import com.welvevia.consolepc.accessibility.mvc.controllers.ControlInfo;
import com.welvevia.consolepc.accessibility.mvc.controllers.ControlInfoImpl;
import com.welvevia.consolepc.accessibility.mvc.controllers.ViNodeController;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.DeskControlId;
import com.welvevia.util.Cleaner;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.springframework.beans.factory.BeanNameAware;

public class ViControlNode extends DefaultMutableTreeNode
		implements VIControlHolder, Cleaner, CEventListener, BeanNameAware, ControlPanelRowAware {
	/**
	 * Supplies the tree and the shared focus state (focus node, tree-focus flag); eventGenerated
	 * tolerates it being null only when computing viTree.
	 */
	private transient ControlTreePanel controlTreePanel;

	private transient ViNodeController nodeController ;

	/**
	 * The display name becomes the user object, which is the node's tree text and which
	 * setADVindex later rewrites; focus listeners are attached here because getControl is only
	 * reachable once the controller is set.
	 */
	public void setNodeController(ViNodeController nodeController) {
		this.nodeController = nodeController;
		setUserObject(nodeController.getNodeDisplayName());
		setFocusListener(this);
	}
	/**
	 * Fractional row position on the page; setADVindex shifts it by 3 per index.
	 */
	private float controlPanelRow = 0;

	/**
	 * Preferred column on the "page". -1 is default.
	 */
	private int controlPanelCol = -1;
	
	
	
	/**
	 * Kept separately from parent because removeFromParent clears parent, and eventGenerated still
	 * needs the page to re-insert the node.
	 */
	ViTreePage myParent;
	public void setControlPanelRow(float row) {
		controlPanelRow = row;
	}
	
	/**
	 * @return Returns the controlPanelRow.
	 */
	public float getControlPanelRow(){
		return controlPanelRow;
	}

	public void setControlPanelCol(int col) {
		controlPanelCol = col;
	}
	
	/**
	 * @return Returns the controlPanelCol.
	 */
	public int getControlPanelCol(){
		return controlPanelCol;
	}

	public ViControlPanel getControl() {
		return nodeController.getControl();
	}
	
	public void setControlTreePanel(ControlTreePanel ctp){
		controlTreePanel = ctp;
	}
		
	   /**
	    * For spinner panels the listener goes on the number editor's text field, because that
	    * field is what actually receives focus. For radio panels it goes on every child button,
	    * and otherwise on the panel's main component. The casts require the panel's component to
	    * be the matching spinner type with a NumberEditor.
	    */
	   private void setFocusListener(final ViControlNode node) {
	    	if (node.getControl() instanceof VISpinnerPanel) {
	    		VISpinnerPanel spinnerPanel = (VISpinnerPanel) node.getControl();
	    		VISpinner spinner = (VISpinner) spinnerPanel.getControl();
	    		JSpinner.NumberEditor numberEditor = (JSpinner.NumberEditor)spinner.getEditor();
	    	    addFocusListener(numberEditor.getTextField(), node);       
			}
			else if (node.getControl() instanceof VIGainSpinnerPanel)  {
	    		VIGainSpinnerPanel spinnerPanel = (VIGainSpinnerPanel) node.getControl();
	    		VISpinnerMultipleGains spinner = (VISpinnerMultipleGains) spinnerPanel.getControl();
	    		JSpinner.NumberEditor numberEditor = (JSpinner.NumberEditor)spinner.getEditor();
	    	    addFocusListener(numberEditor.getTextField(), node);       
	    	}
	    	else if (node.getControl() instanceof VIRadioButtonPanel)  {
	    		// Every child is cast to AbstractButton, so a radio panel must contain only
	    		// buttons.
	    		int size = node.getControl().getControl().getComponentCount();
				for (int i = 0; i < size; i++) {
					AbstractButton control = (AbstractButton)(node.getControl().getControl().getComponent(i));
	    	        addFocusListener(control, node);       
				}
	    	}
	    	else {
	    		JComponent component = node.getControl().getControl();
	    	    addFocusListener(component, node);       
	    	}
		}
		
	    private void addFocusListener(final JComponent component, final ViControlNode node) {
	    	component.addFocusListener(
	    			new FocusAdapter(){
	    				// Records which node's control has focus and clears the tree-focus flag,
	    				// so setFocus later takes its control-focus branch.
	    				public void focusGained(FocusEvent e){
	    					// set the focus node
	    					controlTreePanel.getTree().setFocusNode(node);
	    					controlTreePanel.setTreeFocus(false);
	    				}
	    			}
		   );
		}
		
	/**
	 * The first activation caches the parent, which must be a ViTreePage. The model listener is
	 * added only while the controller is inactive, so repeated activate calls do not register this
	 * node twice.
	 */
	public void activate() {	

		if (myParent == null) {
			myParent = (ViTreePage)parent;	
		}
			
		
		if(!nodeController.isActive()) {   
			if(nodeController.getControlModel()!= null) {
				nodeController.getControlModel().addEDTListener(this);
			}
			nodeController.activate();
		}
	}
	
	public void cleanup() {	
		nodeController.cleanup();
	}
	
	/**
	 * For each control info, a non-EMPTY desk id while detached re-inserts the node, and an EMPTY
	 * id while attached removes it. For example, an attached node whose id becomes EMPTY is
	 * removed, then the page is refreshed and the model reloaded. myParent must already be set by
	 * activate.
	 */
	public void eventGenerated(EventType eventType, Object closure, Object originator) {
		
		// Stays null unless a structural change occurs, so readdListeners restores nothing when
		// the node stays put.
		List<EventListener> savedListeners = null;

		VITree viTree = controlTreePanel== null ? null:controlTreePanel.getTree();

		//Check we are still in scope
		Iterator iter = nodeController.getControlInfos().iterator();
		while (iter.hasNext()) {
			ControlInfo ci = (ControlInfoImpl)iter.next();
			DeskControlId deskControlId = nodeController.getControlModel().buildDeskControlId(ci);
		
			if( !DeskControlId.EMPTY.equals(deskControlId) && (!myParent.isNodeChild(this))){
				// Remove and store the current listeners on the tree and add them back later.
				savedListeners = removeListeners(savedListeners, viTree);   
				myParent.insert(this);
				((DefaultTreeModel)viTree.getModel()).reload();
				myParent.refresh();
			}
			else if(DeskControlId.EMPTY.equals(deskControlId) && (myParent.isNodeChild(this))){
				// Remove and store the current listeners on the tree and
				// add them back later.
				savedListeners = removeListeners(savedListeners, viTree);
				removeFromParent();
				myParent.refresh();
				((DefaultTreeModel)viTree.getModel()).reload();
			}
		}
		
		readdListeners(savedListeners, viTree); 
		setFocus();
	}

	
	/**
	 * Re-registers each saved listener under every tree listener type it implements, mirroring
	 * removeListeners.
	 */
	private void readdListeners(List<EventListener> savedListeners, VITree viTree) {
		if (savedListeners != null) {
			for (EventListener listener : savedListeners) {
				List<EventListener> list = viTree.getEventListeners();
				if (listener instanceof TreeWillExpandListener) {
					viTree.addTreeWillExpandListener((TreeWillExpandListener) listener);	
				}
				
				if (listener instanceof TreeExpansionListener) {
					viTree.addTreeExpansionListener((TreeExpansionListener) listener);	
				}
				
				if (listener instanceof TreeSelectionListener) {
					viTree.addTreeSelectionListener((TreeSelectionListener) listener);	
				}
			}
		}
	}
	
	/**
	 * Accumulates into the caller's list across calls and creates it lazily; with a null tree it
	 * returns the list unchanged.
	 */
	private List<EventListener> removeListeners(List<EventListener> savedListeners, VITree viTree) {
		if (viTree != null) {
			if (savedListeners == null) {
				savedListeners = new ArrayList<EventListener>();
			}
			
			List<EventListener> list = viTree.getEventListeners();
			for (EventListener listener : list) {
				savedListeners.add(listener);
				if (listener instanceof TreeWillExpandListener) {
					viTree.removeTreeWillExpandListener((TreeWillExpandListener) listener);	
					
				}
				
				if (listener instanceof TreeExpansionListener) {
					viTree.removeTreeExpansionListener((TreeExpansionListener) listener);	
				}
				
				if (listener instanceof TreeSelectionListener) {
					viTree.removeTreeSelectionListener((TreeSelectionListener) listener);	
				}
			}	
		}
		return savedListeners;
	}
	private String beanName;

	public String getBeanName() {
		return beanName;
	}
	/**
	 * Every '#' in the name becomes the 1-based index, otherwise the index is appended. With
	 * ADVind 2, "Aux # Level" becomes "Aux 3 Level" and "Level" becomes "Level3", and a row of 1.5
	 * becomes 7.5.
	 */
	public void setADVindex(int ADVind) {
		String s = userObject.toString();
		if(s.contains("#")){
			s= s.replaceAll("#", Integer.toString(ADVind+1));;
		}else{
			s = userObject.toString().concat(Integer.toString(ADVind+1));
		}
		setUserObject(s);
		nodeController.setADVindex(ADVind);
		setControlPanelRow(getControlPanelRow()+  3 * ADVind );
	}
	
	public void setBeanName(String name) {
		beanName = name;	
	}


	/**
	 * Case 1: the focused node has this node's name but is not a child of the page, meaning it was
	 * just removed, so the page itself is selected and focused. Case 2: the tree had focus, so the
	 * focus node is reselected. Case 3: a control had focus, so its node is selected, refreshed
	 * and its parent expanded.
	 */
	private void setFocus() {
		DefaultMutableTreeNode focusNode = controlTreePanel.getFocusNode();
		boolean treeFocus = controlTreePanel.isTreeFocus();

		if( focusNode instanceof ViControlNode && (!myParent.isNodeChild(focusNode)) 
				&& getUserObject().equals(focusNode.getUserObject())){
			TreePath treePath = new TreePath(myParent.getPath());
			controlTreePanel.getTree().setSelectionPath(treePath);
			controlTreePanel.getTree().scrollPathToVisible(treePath);
			controlTreePanel.getTree().requestFocusInWindow();
			controlTreePanel.setTreeFocus(true);
			controlTreePanel.getTree().setFocusNode(myParent);

			// update the spinner to put the text highlight back at the start
			if (getControl() instanceof VISpinnerPanel) {
				VISpinnerPanel spinnerPanel = (VISpinnerPanel) this.getControl();
				VISpinner spinner = (VISpinner) spinnerPanel.getControl();
				JSpinner.NumberEditor numberEditor = (JSpinner.NumberEditor)spinner.getEditor();
				JTextField textField = numberEditor.getTextField();
				// Collapses the text selection to a caret at position 0.
				textField.select(0, 0);
			} 					
		}else if(treeFocus){
			if(focusNode == null){
                    WelveviaLogger.error(LoggingCategory.ACCESSIBILITY_MODULE, "ViControlNode.setFocus() - focusNode doesn't exist");
                }else{
                    TreePath treePath = new TreePath(focusNode.getPath());
                    controlTreePanel.getTree().setSelectionPath(treePath);
                    controlTreePanel.getTree().scrollPathToVisible(treePath);
                    controlTreePanel.getTree().requestFocusInWindow();
                }
        } else if( focusNode instanceof ViControlNode){
        	ViControlNode focus = (ViControlNode)focusNode;
            controlTreePanel.getTree().setSelectionPath(new TreePath(focusNode.getPath()));
            // give the control a chance to update itself
            focus.getControl().updateControls(focusNode.toString());
            DefaultMutableTreeNode parent = (DefaultMutableTreeNode)focusNode.getParent();
            if(parent == null){
                WelveviaLogger.error(LoggingCategory.ACCESSIBILITY_MODULE, "ViControlNode.setFocus() Bug4845 has reoccurred");
            } else{
                controlTreePanel.getTree().expandPath(new TreePath(parent.getPath()));
            }
        }
	}

	public boolean isActive() {
		return nodeController.isActive();
	}

	
}
