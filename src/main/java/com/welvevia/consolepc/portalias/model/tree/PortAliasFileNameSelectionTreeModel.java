/*
 * Swing tree model whose root holds one PortAliasFilenameTreeNode per port alias filename, kept
 * sorted by name. A filename node's only child holds its alias table. Activation attaches the
 * model to the controller notifier. A KEYS_REGISTERED event requests the filenames, and the
 * matching FILENAMES_UPDATE reply replaces the list and rebuilds the nodes on the event thread.
 * Edits made through the tree (save, rename, create, delete) go back through the same notifier
 * with this model as the caller. An optional substring filter hides root children whose names do
 * not contain it.
 */
package com.welvevia.consolepc.portalias.model.tree;

import com.welvevia.adv.datatypes.OptionsFilePathCmd;
import com.welvevia.adv.datatypes.portalias.PortAliasFileName;
import com.welvevia.adv.datatypes.portalias.PortAliasFileNamesList;
import com.welvevia.consolepc.portalias.model.PortAliasControllerModelEventNotifier;
import com.welvevia.consolepc.portalias.model.PortAliasFileNameType;
import com.welvevia.consolepc.portalias.model.PortAliasModel;
import com.welvevia.consolepc.portalias.model.impl.PortAliasControllerImpl;
import com.welvevia.consolepc.portalias.swing.PortAliasMoveNodesActionListener;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.RequestType;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.Cleaner;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;

public class PortAliasFileNameSelectionTreeModel extends DefaultTreeModel implements Cleaner, CEventListener,PortAliasModel {
    private PortAliasControllerModelEventNotifier portAliasControllerModelEventNotifier;
    /**
     * Starts empty, so init before any data arrives leaves the root with no children.
     */
    private List<PortAliasFileName> portAliasFilenameList = new ArrayList<PortAliasFileName>();
    private PortAliasFileNameType portAliasFileNameType;
    private PortAliasMoveNodesActionListener portAliasMoveNodesActionListener;
    
    /**
     * Plain substring filter for root children, not a regular expression. Null or empty means no
     * filtering.
     */
    String regExp;

    public PortAliasFileNameSelectionTreeModel(String name) {
        // The root is set right after the super call because DefaultTreeModel needs a root to
        // exist.
        super(null);
        setRoot(new RootNode(null));
        // valueOf throws IllegalArgumentException when the name does not match a
        // PortAliasFileNameType constant.
        portAliasFileNameType = PortAliasFileNameType.valueOf(name);

    }
    

    public PortAliasControllerModelEventNotifier getPortAliasControllerModelEventNotifier() {
        return portAliasControllerModelEventNotifier;
    }

    public void setPortAliasControllerModelEventNotifier(
            PortAliasControllerModelEventNotifier portAliasControllerModelEventNotifier) {
        this.portAliasControllerModelEventNotifier = portAliasControllerModelEventNotifier;

    }
   
    public PortAliasMoveNodesActionListener getPortAliasMoveNodesActionListener() {
        return portAliasMoveNodesActionListener;
    }


    public void setPortAliasMoveNodesActionListener(
            PortAliasMoveNodesActionListener portAliasMoveNodesActionListener) {
        this.portAliasMoveNodesActionListener = portAliasMoveNodesActionListener;
    }
  
    /**
     * Requires the notifier to have been set, otherwise this throws NullPointerException. The
     * move-nodes listener is optional.
     */
    public void activate() {
        getPortAliasControllerModelEventNotifier().addCallingThreadListener(this);
        if(getPortAliasMoveNodesActionListener()!=null) {
        	getPortAliasMoveNodesActionListener().activate();
        }
    }

    public void loadOnActivate(){
    	// The reply comes back asynchronously as a FILENAMES_UPDATE event to this listener.
    	getPortAliasControllerModelEventNotifier().requestAliasFilenames(this);	
    }

    public void cleanup() {
        getPortAliasControllerModelEventNotifier().removeListener(this);
        
        if(getPortAliasMoveNodesActionListener()!=null) {
        	getPortAliasMoveNodesActionListener().cleanup();
        }
        
    }


    @Override
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        // Once the controller reports its keys registered, the filename list is requested.
        if (eventType == PortAliasControllerImpl.KEYS_REGISTERED) {
            loadOnActivate();
        }
        if (eventType == PortAliasControllerImpl.FILENAMES_UPDATE) {
            AudioDisplayDataChangeEvent event = (AudioDisplayDataChangeEvent) closure;
            if(WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).isDebugEnabled()){
                WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).debug("Processing eventS -->"+event);
            }
            // Events whose payload is not an OptionsFilePathCmd are dropped.
            if(!(event.getData() instanceof OptionsFilePathCmd)){
                return;
            }
            OptionsFilePathCmd cmd=(OptionsFilePathCmd) event.getData();
            if(WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).isDebugEnabled()){
                WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).debug("Loading All data  OptionsFilePathCmd -->"+cmd);
            }
            // A reply is accepted only when its option type maps to this model's filename type and
            // it is a full ALL_OPTIONS_DATA response. Other replies are logged and ignored.
            if(cmd.getOptionType()!= PortAliasFileNameType.getOptionType(portAliasFileNameType)  ||  cmd.getMemoryDeskCommandType()!=RequestType.ALL_OPTIONS_DATA){
                WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).debug("UNABLE to Loading All data wrong  type OptionsFilePathCmd -->"+cmd+" portalias type "+portAliasFileNameType);
                return;
            }
            PortAliasFileNamesList filemane = PortAliasFileNamesList.setUpList(cmd.getFileList());
            if(WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).isDebugEnabled()){
                WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).debug("filemane.isActiveList()-->"+filemane.isActiveList()+
                                                                        "\n modeltype "+portAliasFileNameType.name()+
                                                                        " class "+ getClass().getSimpleName());
            }
            
            // The whole list is replaced rather than merged, then the tree is rebuilt on the event
            // thread.
            portAliasFilenameList = filemane.getPortAliasFileNames();
            reloadData();
        }
    }
    
    
    /**
     * Runs init and reload on the Swing event thread. A NullPointerException during that run
     * queues another attempt, which repeats for as long as the exception recurs.
     */
    public void reloadData() {
        try {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    try {
                        init();
                        reload();
                    } catch (NullPointerException ne) {
                        reloadData();
                    }
                }
            });
        } catch (Exception e) {
            WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error("Error rendoring postTemplates", e);
        }
    }


    public PortAliasFileNameType getPortAliasFileNameType() {
        return portAliasFileNameType;
    }

    public List<PortAliasFileName> getPortAliasFilenameList() {
        return portAliasFilenameList;
    }
    /**
     * Linear scan that stops at the first match. Names are compared with case-sensitive equals,
     * and null filenames in the list are not expected.
     */
    public boolean containsPortAliasFileName(String name){
        boolean contains=false;
        List<PortAliasFileName> filenamesList = getPortAliasFilenameList();
        for (Iterator iterator = filenamesList.iterator(); iterator.hasNext() && !contains;) {
            PortAliasFileName  portAliasFileName = (PortAliasFileName) iterator.next();
            if(portAliasFileName.getName().equals(name)){
                contains=true;
            }
        }
        return contains;
    }



    public  void renameFilename(PortAliasFileName filename){
        getPortAliasControllerModelEventNotifier().renamePortAliasFileName(filename,filename.getSaveAsName(),this);    
    }
    /**
     * Unlike reloadData, this rebuilds the nodes on the calling thread; only the reload is
     * deferred to the event thread. If the reload throws, it is tried once more and the error is
     * logged.
     */
    public void setPortAliasFilenameList(List<PortAliasFileName> portaliasList) {
        this.portAliasFilenameList = portaliasList;
        init();
        try {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    try {
                        reload();
                    } catch (Exception e) {
                        reload();
                        WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error("Error rendoring postTemplates", e);
                    }

                }
            });
        } catch (Exception e) {
            WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error("Error rendoring postTemplates", e);
        }
    }


    /**
     * Collects the nodes' filename objects in list order and sends them in a single save call. An
     * empty list sends an empty array.
     */
    public void update(List<PortAliasFilenameTreeNode> fileNameList) {
        PortAliasFileName entity[]=new PortAliasFileName[fileNameList.size()];    
        int count=0;
        for (Iterator iterator = fileNameList.iterator(); iterator.hasNext();) {
            PortAliasFilenameTreeNode portAliasFilenameTreeNode = (PortAliasFilenameTreeNode) iterator.next();
            entity[count]=portAliasFilenameTreeNode.getPortAliasFilename();
            count++;
        }
        getPortAliasControllerModelEventNotifier().savePortAliasFilename(entity,this);
    }
    public void validate(List<PortAliasFilenameTreeNode> fileNameList) {
        update(fileNameList);
    }
    /**
     * Sends one delete request per node, in list order.
     */
    public void delete(List<PortAliasFilenameTreeNode> fileNameList) {
        for (Iterator iterator = fileNameList.iterator(); iterator.hasNext();) {
            PortAliasFilenameTreeNode portAliasFilenameTreeNode = (PortAliasFilenameTreeNode) iterator.next();
            getPortAliasControllerModelEventNotifier().deletePortAliasFilename(portAliasFilenameTreeNode.getPortAliasFilename(),this);
        }
    }

    /**
     * The notifier receives only the save-as name, not the filename object itself.
     */
    public void createNewFilename(PortAliasFileName name) {
        getPortAliasControllerModelEventNotifier().createPortAliasFileName(name.getSaveAsName(),this); 
    }

    public void saveFilename(PortAliasFileName name) {
        getPortAliasControllerModelEventNotifier().savePortAliasFilename(name,this);
    }


    /**
     * With a filter set, the index at root level counts matching children only. For example, with
     * children "A1", "B2", "A3" and filter "A", index 1 maps to "A3" at position 2. If fewer
     * children match than the index asks for, pos stays 0 and the first child is returned.
     */
    @Override
    public Object getChild(Object parent, int index) {
        int pos=0;
        DefaultMutableTreeNode node=(DefaultMutableTreeNode)parent;
        // Filename nodes bypass the filter so their table child is always shown.
        if(regExp==null || regExp.length()==0 || (node instanceof PortAliasFilenameTreeNode)){
            return node.getChildAt(index);
        }else{
            int cnt=0;
            for(int i=0;i<node.getChildCount();i++){
                DefaultMutableTreeNode childnode=(DefaultMutableTreeNode)node.getChildAt(i);
                if(childnode.toString().indexOf(regExp)>-1){
                    if(cnt++==index){
                        pos=i;
                        break;
                    }
                }
            }
        }
        return node.getChildAt(pos);
    }

    /**
     * Counts with the same substring rule as getChild, so the two stay consistent for JTree.
     */
    @Override
    public int getChildCount(Object parent) {
        int c=0;
        DefaultMutableTreeNode node=(DefaultMutableTreeNode)parent;
        if(regExp==null || regExp.length()==0 || (node instanceof PortAliasFilenameTreeNode)){
             c=node.getChildCount();
        }else{
            Enumeration children=node.children();
            while(children.hasMoreElements()){
                DefaultMutableTreeNode childnode=(DefaultMutableTreeNode)children.nextElement();
                if(childnode.toString().indexOf(regExp)>-1){
                    c++;
                }
            }
        }
        return c;
    }

    /**
     * The reload makes JTree re-query getChildCount and getChild with the new filter. The filter
     * itself is set immediately on the calling thread.
     */
    public void FilterNewFileNames(String regExp){
        this.regExp=regExp;
        try {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    reload();
                }
            });
        } catch (Exception e) {
            WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error("Error rendoring postTemplates", e);
        }
    }

    public void requestFileNames() {
        getPortAliasControllerModelEventNotifier().requestAliasFilenames(this);
    }
    
    /**
     * Lets every existing table model release its resources before init discards the nodes. Every
     * root child is assumed to be a PortAliasFilenameTreeNode.
     */
    public void cleanupChildNodes() {
    	DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) getRoot();
    	int childSize = rootNode.getChildCount();
    	
    	for(int i =0; i<childSize; i++) {
    		PortAliasFilenameTreeNode childNode = (PortAliasFilenameTreeNode)rootNode.getChildAt(i);
    		childNode.cleanup();
    	}
    }
    
    public void init() {
    	cleanupChildNodes();
    	DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) getRoot();
        rootNode.removeAllChildren();
        // One node per filename. Each add goes through RootNode.insert, so the root stays sorted
        // after every addition.
        for (final Iterator<PortAliasFileName> aliasIter = getPortAliasFilenameList().iterator(); aliasIter.hasNext();) {
            PortAliasFileName type = aliasIter.next();
            // A filename that already carries aliases always gets true. Otherwise the subclass
            // hook decides, and the base hook also returns true.
            PortAliasFilenameTreeNode childNode=new PortAliasFilenameTreeNode(type,getPortAliasControllerModelEventNotifier(),getPortAliasFileNameType(),type.getPortAliaslist().size()>0?true:isLazyLoadPortAliasTable());
            rootNode.add(childNode);
        }
    }

    /**
     * Hook for subclasses; the duplicates model overrides it to return false.
     */
    protected boolean isLazyLoadPortAliasTable() {
        return true;
    }
   
	/**
	 * Root node that re-sorts its children after each insertion using their compareTo. This
	 * requires every child to be Comparable, as PortAliasFilenameTreeNode is.
	 */
	class RootNode extends DefaultMutableTreeNode {
		public RootNode(String name) {
			super(name);
		}
		/**
         * {@inheritDoc}
         */
        @Override
        public void insert(final MutableTreeNode newChild, final int childIndex) {
            super.insert(newChild, childIndex);
            Collections.sort(children);
        }
    }
}
