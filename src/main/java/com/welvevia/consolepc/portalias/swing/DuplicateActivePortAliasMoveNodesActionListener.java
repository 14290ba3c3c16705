/*
 * Variant of the duplicate move listener that, on a duplicate-active filenames update, loads only
 * the active file names into the target tree model and leaves out the parent's conflict dialog
 * handling.
 */
package com.welvevia.consolepc.portalias.swing;

import com.welvevia.adv.datatypes.portalias.PortAliasFileNamesList;
import com.welvevia.consolepc.portalias.model.impl.PortAliasControllerImpl;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.event.EventType;

import javax.swing.JTree;

public class DuplicateActivePortAliasMoveNodesActionListener  extends DuplicatePortAliasMoveNodesActionListener {

    public DuplicateActivePortAliasMoveNodesActionListener(DuplicatePortAliasSelectionTreePanel dup,              
            PortAliasButtonPanel parent, JTree sourceTree, JTree targetTree) {
        super(dup,parent, sourceTree, targetTree);
    }
    
    /**
     * Handle the change events.
     */
    @Override
    public void eventGenerated(EventType eventType, Object closure, Object source) {

        // The closure carries an AudioDisplayDataChangeEvent whose data is a
        // PortAliasFileNamesList; only its active file names are used here.
        if (eventType == PortAliasControllerImpl.DUPLICATE_ACTIVE_FILENAMES_UPDATE) {           
            AudioDisplayDataChangeEvent event = (AudioDisplayDataChangeEvent) closure;
            PortAliasFileNamesList filemane = (PortAliasFileNamesList)event.getData();                        
            getTargetModel().setPortAliasFilenameList(filemane.getActivePortAliasFileNames());
            
        }
    }
}
