/*
 * Keeps a duplicates tree model in step with the filename tree model it listens to. On each
 * structure change of the observed model it filters the duplicates list by name against the
 * observed model's list and writes the result back. With existCheck false it keeps duplicates
 * missing from the observed list; with true it keeps those present. Insert, remove and change
 * events are ignored.
 */
package com.welvevia.consolepc.portalias.swing;

import com.welvevia.adv.datatypes.portalias.PortAliasFileName;
import com.welvevia.consolepc.portalias.model.tree.DuplicatesPortAliasFileNameSelectionTreeModel;
import com.welvevia.consolepc.portalias.model.tree.PortAliasFileNameSelectionTreeModel;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

public class DuplicateActiveTreeModelListener implements TreeModelListener {
   
    /**
     * The model that is filtered and replaced on every structure change.
     */
    DuplicatesPortAliasFileNameSelectionTreeModel duplicatesPortAliasFileNameSelectionTreeModel;
    
    /**
     * Chooses which duplicates survive: true keeps names found in the observed list, false keeps
     * names not found.
     */
    boolean existCheck;
    
    public DuplicateActiveTreeModelListener (boolean existCheck,DuplicatesPortAliasFileNameSelectionTreeModel duplicatesPortAliasFileNameSelectionTreeModel ) {
        this.duplicatesPortAliasFileNameSelectionTreeModel = duplicatesPortAliasFileNameSelectionTreeModel;
        this.existCheck = existCheck;
    }
    @Override
    public void treeNodesChanged(TreeModelEvent e) {}

    @Override
    public void treeNodesInserted(TreeModelEvent e) {
        
    }

    @Override
    public void treeNodesRemoved(TreeModelEvent e) {
        
    }

    @Override
    public void treeStructureChanged(TreeModelEvent e) {
        // The event source must be a PortAliasFileNameSelectionTreeModel, namely the model this
        // listener was added to.
        List<PortAliasFileName> activeFilenameList =
                ((PortAliasFileNameSelectionTreeModel) e.getSource()).getPortAliasFilenameList();

        List<PortAliasFileName> duplicateFilenameList =
            duplicatesPortAliasFileNameSelectionTreeModel.getPortAliasFilenameList();
        
        List<PortAliasFileName> newduplicateFilenameList = new ArrayList<PortAliasFileName>();
        // Matching is by name, not by object identity. For example, duplicates [a, b, c] against
        // observed [b] give [a, c] with existCheck false and [b] with existCheck true. The inner
        // loop runs on after a match, so the cost is duplicates times observed comparisons.
        for (Iterator iterator = duplicateFilenameList.iterator(); iterator.hasNext();) {
            PortAliasFileName portAliasFileName = (PortAliasFileName) iterator.next();
            boolean found = false;
            
            for (Iterator iterator2 = activeFilenameList.iterator(); iterator2.hasNext();) {
                        PortAliasFileName activeportAliasFileName = (PortAliasFileName) iterator2.next();
                        if (activeportAliasFileName.getName().equals(portAliasFileName.getName())) {
                           found = true; 
                        }
                }
            if (!existCheck && !found) {
                newduplicateFilenameList.add(portAliasFileName);
            }
            if (existCheck && found) {
                newduplicateFilenameList.add(portAliasFileName);
            }
        }

        if (WelveviaLogger.isDebugEnabled(LoggingCategory.PORT_ALIAS)) {
            WelveviaLogger.debug(LoggingCategory.PORT_ALIAS, "Dup list --> " +newduplicateFilenameList);
        }
        // Replaces the whole list; survivors keep the order they had in the duplicates list.
        duplicatesPortAliasFileNameSelectionTreeModel.setPortAliasFilenameList(newduplicateFilenameList);
        
    }

    
}
