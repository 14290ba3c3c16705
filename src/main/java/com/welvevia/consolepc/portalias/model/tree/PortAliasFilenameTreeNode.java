/*
 * Tree node for one port alias filename; the node always has a single child, a PortAliasTableNode.
 * It owns a PortAliasTableModel wired to the controller notifier. That model either receives the
 * filename at once or is activated, depending on the lazy flag. Filenames that differ from the
 * active data are drawn in red. Nodes sort case-insensitively by filename name.
 */
package com.welvevia.consolepc.portalias.model.tree;

import com.welvevia.adv.datatypes.portalias.PortAliasFileName;
import com.welvevia.consolepc.portalias.model.PortAliasColourScheme;
import com.welvevia.consolepc.portalias.model.PortAliasControllerModelEventNotifier;
import com.welvevia.consolepc.portalias.model.PortAliasFileNameType;
import com.welvevia.consolepc.portalias.model.table.PortAliasTableModel;

import java.awt.Color;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

public class PortAliasFilenameTreeNode extends DefaultMutableTreeNode implements Comparable {
    /**
     * One table model per node; it is released through cleanup when the tree is rebuilt.
     */
    final PortAliasTableModel tabModel;
    private JTree tree;
    private Color backgroundNonSelectionColor=PortAliasColourScheme.BACKGROUND_NON_SELECTED;
    private Color backgroundColor=PortAliasColourScheme.BACKGROUND_NON_SELECTED;
    private Color foregroundColor=Color.black;
    
    
    /**
     * The filename must be non-null, since it is dereferenced for the colour check and for
     * toString.
     */
    public PortAliasFilenameTreeNode(PortAliasFileName userObject, PortAliasControllerModelEventNotifier dao,PortAliasFileNameType filenameType,boolean lazyLoaded) {
        super(userObject);
        tabModel=new PortAliasTableModel(this,filenameType.name());
        tabModel.setPortAliasControllerModelEventNotifier(dao);
        // False hands the filename to the table model immediately. True only activates the model.
        if(!lazyLoaded){
            tabModel.setPortAliasfilename(userObject);
        }else{
              tabModel.activate();
        }
        // Filenames not matching the active data get red background and foreground.
        if(!userObject.isSameAsActive()){
        	backgroundNonSelectionColor = Color.RED;
        	backgroundColor = Color.red;
            foregroundColor = Color.red;
        }	
        // The single table child makes every filename node expandable.
        add(new PortAliasTableNode(tabModel));
    }


    public PortAliasFileName getPortAliasFilename() {
        return (PortAliasFileName) getUserObject();
    }	
    public boolean isUserObject(String name){
        return getPortAliasFilename().getName().equals(name);
    }


    public void setUserObject(Object userObject) {
        super.setUserObject(userObject);
    }
    public String toString() {
        return getPortAliasFilename().getName();
    }

    /**
     * Orders nodes case-insensitively by name, so "alpha" sorts before "Beta". This is the order
     * RootNode keeps.
     */
    public int compareTo(Object o) {
        return toString().compareToIgnoreCase(o.toString());
    }

    /**
     * The tree is remembered here so refresh has something to repaint. Before the first expansion,
     * refresh does nothing.
     */
    public void notifyNodeExanding(JTree tree) {
        this.tree=tree;
        tabModel.loadTable();
    }

    public void refresh() {
        if(tree!=null){
            tree.repaint();
            tree.setEnabled(true);
            
        }

    }


	public void cleanup() {
		tabModel.cleanup();
	}


	public Color getBackgroundNonSelectionColor() {
		return backgroundNonSelectionColor;
	}


	public Color getBackgroundColor() {
		return backgroundColor;
	}


	public Color getForegroundColor() {
		return foregroundColor;
	}
    
}
