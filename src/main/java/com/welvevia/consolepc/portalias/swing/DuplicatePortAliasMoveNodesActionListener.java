/*
 * Move-nodes listener that merges selected nodes into the target tree model and, on a
 * duplicate-active filenames update from the controller, opens the duplicate conflict dialog. The
 * constructor registers it with the target model; activate and cleanup add it to and remove it
 * from that model's event notifier. An update loads the conflicting names, attaches two
 * DuplicateActiveTreeModelListeners to the target model, shows the glass pane and opens the modal
 * dialog later on the event thread. When the dialog returns, the glass, the listeners and the
 * duplicate trees' child nodes are cleared. The processing flag and the glass check stop a second
 * update from opening another dialog while one is pending or open.
 */
package com.welvevia.consolepc.portalias.swing;

import com.welvevia.adv.datatypes.portalias.PortAliasFileNamesList;
import com.welvevia.consolepc.portalias.model.impl.PortAliasControllerImpl;
import com.welvevia.consolepc.portalias.model.tree.DuplicatesPortAliasFileNameSelectionTreeModel;
import com.welvevia.consolepc.portalias.model.tree.PortAliasFileNameSelectionTreeModel;
import com.welvevia.consolepc.portalias.model.tree.PortAliasFilenameTreeNode;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.ParentFrameHolder;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.util.List;

import javax.swing.JTree;
import javax.swing.SwingUtilities;

public class DuplicatePortAliasMoveNodesActionListener extends PortAliasMoveNodesActionListener implements CEventListener {

     PortAliasButtonPanel parentPanel;
     DuplicatePortAliasSelectionTreePanel duplicatePortAliasSelectionTreePanel;
     
      /**
       * True from the moment the dialog is scheduled until it closes; while true, updates refresh
       * the list but open no dialog.
       */
      private boolean  processing = false;
    
    public DuplicatePortAliasMoveNodesActionListener(DuplicatePortAliasSelectionTreePanel dup,              
                        PortAliasButtonPanel parentPanel, JTree sourceTree, JTree targetTree) {

        super(sourceTree, targetTree);
        this.parentPanel = parentPanel;
        duplicatePortAliasSelectionTreePanel = dup;
        getTargetModel().setPortAliasMoveNodesActionListener(this);
    }
    
    /**
     * Merges the source nodes into the target through update; sourceModel is not used.
     */
    @Override
    protected void updateModel(PortAliasFileNameSelectionTreeModel targetModel,PortAliasFileNameSelectionTreeModel sourceModel, List<PortAliasFilenameTreeNode>  sourceList ) {        
        targetModel.update(sourceList);
    }

    @Override
    public void activate(){
        // Uses the notifier's calling-thread registration; the dialog work in eventGenerated is
        // deferred with invokeLater.
        getTargetModel().getPortAliasControllerModelEventNotifier().addCallingThreadListener(this);
    }
    
    @Override
    public void cleanup(){
        getTargetModel().getPortAliasControllerModelEventNotifier().removeListener(this);
    }
    
    /**
     * Handle the change events.
     */
    public void eventGenerated(EventType eventType, Object closure, Object source) {

        if (eventType == PortAliasControllerImpl.DUPLICATE_ACTIVE_FILENAMES_UPDATE) {
            AudioDisplayDataChangeEvent event = (AudioDisplayDataChangeEvent) closure;
            PortAliasFileNamesList  filemane = (PortAliasFileNamesList)event.getData();            
            if (WelveviaLogger.isDebugEnabled(LoggingCategory.PORT_ALIAS)) {
                WelveviaLogger.debug(LoggingCategory.PORT_ALIAS, "filemane --> " +filemane.getPortAliasFileNames());
            }
            // The conflicting names are loaded into the duplicates tree before the processing
            // check, so the list is refreshed even when no new dialog opens.
            duplicatePortAliasSelectionTreePanel.getPortAliasSelectionTreePanel().getPortAliasFileNameSelectionTreeModel().setPortAliasFilenameList(filemane.getPortAliasFileNames());
            if (!processing && !ParentFrameHolder.instance().isGlassShowing()) {
            try{
                // The selected-side listener uses existCheck false and keeps duplicates missing
                // from the target list; the active-side listener uses true and keeps those
                // present. Both react to structure changes of the target model while the dialog is
                // open.
                final DuplicateActiveTreeModelListener dupSrcListener = new  DuplicateActiveTreeModelListener( false ,(DuplicatesPortAliasFileNameSelectionTreeModel) duplicatePortAliasSelectionTreePanel.getPortAliasSelectionTreePanel().getPortAliasFileNameSelectionTreeModel());
                
                final DuplicateActiveTreeModelListener duptrgListener = new  DuplicateActiveTreeModelListener( true ,(DuplicatesPortAliasFileNameSelectionTreeModel) duplicatePortAliasSelectionTreePanel.getPortAliasSelectionActiveTreePanel().getPortAliasFileNameSelectionTreeModel());
                
                this.getTargetModel().addTreeModelListener(dupSrcListener);
                this.getTargetModel().addTreeModelListener(duptrgListener);
                
                
              // Set before invokeLater, so an update arriving before the runnable runs cannot
              // schedule a second dialog.
              processing=true;
              ParentFrameHolder.instance().showGlass();
              SwingUtilities.invokeLater(new Runnable() {
                 @Override
                 public void run() {
                     boolean retVal;

                     // Blocks in the event thread until the dialog closes; the returned flag is
                     // only logged.
                     retVal =
                             PortAliasModelDialog.doModal(null, duplicatePortAliasSelectionTreePanel,
                                     false);


                     if (retVal) {
                          if (WelveviaLogger.isDebugEnabled(LoggingCategory.PORT_ALIAS)) {
                          WelveviaLogger.debug(LoggingCategory.PORT_ALIAS, "returned trueeeeee");
                          }  
                     }                   
                     // Teardown order: the flag and glass are cleared first, then both listeners
                     // are detached so later target changes stop filtering the duplicate trees,
                     // then both duplicate trees' child nodes are cleared.
                     processing=false;
                     ParentFrameHolder.instance().removeGlass();
                     getTargetModel().removeTreeModelListener(dupSrcListener);
                     getTargetModel().removeTreeModelListener(duptrgListener);
                     duplicatePortAliasSelectionTreePanel.getPortAliasSelectionTreePanel().getPortAliasFileNameSelectionTreeModel().cleanupChildNodes();
                     duplicatePortAliasSelectionTreePanel.getPortAliasSelectionActiveTreePanel().getPortAliasFileNameSelectionTreeModel().cleanupChildNodes();
                     }
              });
             
              }catch (Exception e) {
                  WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error("Error rendoring postTemplates", e);
              }
            }
        }
       
    }
}
