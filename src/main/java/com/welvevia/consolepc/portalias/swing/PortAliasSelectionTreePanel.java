/*
 * Builds a Swing panel that shows a port alias file-name tree, with an optional search field that
 * filters the model, Select All and Unselect All buttons, and its own selection model, renderer
 * and editor. The model and title must be set before init runs, because init builds the CTree from
 * the model and uses the title for the border. activate registers the panel with the model's event
 * notifier and cleanup removes it again. While registered, eventGenerated handles save-validate
 * responses: it shows an error dialog when the response is for this tree's file-name type and
 * carries a message, and otherwise calls refresh. The selection model receives the tree's raw key
 * and mouse input and also serves as the tree's selection model.
 */
package com.welvevia.consolepc.portalias.swing;

import com.welvevia.adv.datatypes.OptionsLoadSaveResponseCmd;
import com.welvevia.consolepc.portalias.model.PortAliasColourScheme;
import com.welvevia.consolepc.portalias.model.PortAliasFileNameType;
import com.welvevia.consolepc.portalias.model.impl.PortAliasControllerImpl;
import com.welvevia.consolepc.portalias.model.tree.PortAliasFileNameSelectionTreeModel;
import com.welvevia.consolepc.portalias.model.tree.PortAliasTreeSelectionModel;
import com.welvevia.consolepc.portalias.model.tree.PortAliasfileNameTreeEditor;
import com.welvevia.consolepc.portalias.model.tree.PortAliasfileNameTreeRender;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.panel.gui.PanelFont;
import com.welvevia.panel.gui.StateListener;
import com.welvevia.panel.gui.SwingStateListener;
import com.welvevia.util.Cleaner;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;
import com.welvevia.util.swing.CTree;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.jvnet.substance.api.ColorSchemeAssociationKind;
import org.jvnet.substance.api.ComponentState;
import org.jvnet.substance.api.SubstanceColorScheme;
import org.jvnet.substance.utils.SubstanceColorSchemeUtilities;
import org.jvnet.substance.utils.SubstanceImageCreator;

/**
 * 
 * Port Alias tree panel used to show tree structure for PortAlias Files
 *
 */
public class PortAliasSelectionTreePanel extends JPanel implements CEventListener, Cleaner{

	/**
	 * Supplies the tree data, the file-name type and the event notifier; init, activate, cleanup
	 * and eventGenerated all dereference it, so it must be set first.
	 */
	private PortAliasFileNameSelectionTreeModel portAliasFileNameSelectionTreeModel;
	/**
	 * Created only in init, so addStateListener and the button handlers need init to have run.
	 */
	private PortAliasTreeSelectionModel treeSelectionmodel;
	private String panelTitle;
	private CTree tree;
    JTextField textField;
	
	/**
	 * Kept as a single instance so that removeTreeWillExpandLsitener removes exactly the object
	 * that init added.
	 */
	private PortaliasTreeWillExpandListener portaliasTreeWillExpandListener =  new PortaliasTreeWillExpandListener();
	JButton selectAllButton;
	JButton deselectAllButton;
    /**
     * Created in init whether or not the search area is included, so hideSearchButtons can always
     * hide it.
     */
    JPanel treeLabelPanel;
	
	/**
	 * @return the portAliasFileNameSelectionTreeModel
	 */
	public PortAliasFileNameSelectionTreeModel getPortAliasFileNameSelectionTreeModel() {
		return portAliasFileNameSelectionTreeModel;
	}

	/**
	 * @param portAliasFileNameSelectionTreeModel the portAliasFileNameSelectionTreeModel to set
	 */
	public void setPortAliasFileNameSelectionTreeModel(
			PortAliasFileNameSelectionTreeModel portAliasFileNameSelectionTreeModel) {
		this.portAliasFileNameSelectionTreeModel = portAliasFileNameSelectionTreeModel;
	}

	/**
	 * Gets a tree selection model for the tree
	 * @return tree selection model.
	 */
	protected PortAliasTreeSelectionModel getPortAliasTreeSelectionModel(){
		return treeSelectionmodel;
	}
	
	/**
	 * @return the panelTitle
	 */
	public String getPanelTitle() {
		return panelTitle;
	}

	
	/**
	 * returns  a {@link JTree tree}
	 * @return tree
	 */
	protected JTree getTree(){
		return tree;
		
	}
	
	

	/**
	 * @param panelTitle the panelTitle to set
	 */
	public void setPanelTitle(String panelTitle) {
		this.panelTitle = panelTitle;
	}

	/**
	 * Called after a save-validate event for which this tree shows no error; it is empty here, so
	 * subclasses override it to reload their contents.
	 */
	public void refresh(){
		
	}
	
	/* 
	 * To watch for events from the model. 
	 * 
	 */
	@Override
	public void eventGenerated(EventType eventType, Object closure, Object source) {
		// Events that arrive while the panel is not on screen are dropped entirely: no dialog is
		// shown and refresh is not called.
		if(!isShowing() ){
			return;
		}
	    if( eventType==PortAliasControllerImpl.SAVE_FILE_VALIDATE_LIST){

			// The closure must be an AudioDisplayDataChangeEvent whose data is an
			// OptionsLoadSaveResponseCmd; any other object ends the call with a
			// ClassCastException.
			AudioDisplayDataChangeEvent event = (AudioDisplayDataChangeEvent) closure;
			OptionsLoadSaveResponseCmd cmd = (OptionsLoadSaveResponseCmd)event.getData();
			if(WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).isDebugEnabled()){
				WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).debug("OptionsLoadSaveResponseCmd --> " + cmd);
			}
			// A response for a different option type, or one with an empty message, falls through
			// to refresh; only a matching type with a non-empty message stops early.
			if( cmd.getOptionType() == PortAliasFileNameType.getOptionType(getPortAliasFileNameSelectionTreeModel().getPortAliasFileNameType())){
				if(cmd.getErrorMessage().length() > 0 ){
					showError(cmd.getErrorMessage());
					return;
				}
			}
			refresh();
		}		
	}
	
	/**
	 * Shows an error message from the console
	 * @param errorMsg
	 */
	protected void showError(final String errorMsg) {
		try{
			// The dialog is posted to the event dispatch thread because the event may be delivered
			// on another thread. The catch covers only the scheduling call, not failures that
			// happen later inside run.
			SwingUtilities.invokeLater( new Runnable(){
				public void run(){
					JOptionPane.showMessageDialog(PortAliasSelectionTreePanel.this, "Error:: "+errorMsg);
				
				}
			});
		} catch(Exception ex){
			WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error("Error rendoring postTemplates", ex);			
		}
		
	}


/**
	 * Activates panel - Adds this class a listener for events. 
	 */
	@Override
	public void activate() {
		// Must be balanced by cleanup on the same notifier, or the panel keeps receiving events
		// after it is discarded.
		getPortAliasFileNameSelectionTreeModel().getPortAliasControllerModelEventNotifier().addCallingThreadListener(this);
	}

	@Override
	public void cleanup() {
		getPortAliasFileNameSelectionTreeModel().getPortAliasControllerModelEventNotifier().removeListener(this);	
	}
	
		
	
	/**
	 * Gets a cTree
	 * @return
	 */
	public CTree getCTree( ){
		return tree;
	}
	
	/**
	 * Get a button panel, this can be overridden by subclasses
	 * @return
	 */
	protected JPanel getButtonPanel() {
		// Returning null means nothing is placed west of the button row; a subclass's panel goes
		// to BorderLayout.WEST of the surrounding panel.
		return null;
	}
		
	/**
	 * This can be overriden to prevent the show of the new search area
	 * @return true
	 */
	protected boolean includeSearchArea(){
		// When this returns false, textField and its label are never created and textField stays
		// null.
		return true;
	}
	
	/**
	 * Initialize the GUI
	 */
	public void init(){
		// The selection model wraps this tree and listens to its key, mouse and motion input
		// directly. It is installed as the tree's selection model further down.
		tree = new CTree(getPortAliasFileNameSelectionTreeModel());
		treeSelectionmodel = new PortAliasTreeSelectionModel(tree);
		tree.addKeyListener(treeSelectionmodel);
		tree.addMouseMotionListener(treeSelectionmodel);
		tree.addMouseListener(treeSelectionmodel);
				
		BorderLayout boderLayout = new BorderLayout();
	    JPanel treeInputPanel = new JPanel();
		treeInputPanel.setLayout(boderLayout);
		treeLabelPanel = new JPanel();
		
		// Every key release re-filters the model with the field's full text. Clear empties the
		// field and filters with the empty text.
		if(includeSearchArea()){
			JLabel label = new JLabel("Search");
			label.setFont(PanelFont.PC_12_BOLD);
			textField = new JTextField();
			textField.setPreferredSize(new Dimension(300,25));
			textField.setFont(PanelFont.PC_14);
			textField.addKeyListener( new SearchKeyListener() );
		    label.setLabelFor(textField);
			label.setPreferredSize(new Dimension(60,25));
		    label.setHorizontalTextPosition(SwingConstants.RIGHT);
		    treeLabelPanel.add(label);
		    treeLabelPanel.add(textField);
		    JButton but = new JButton("Clear");
		    but.setFont(PanelFont.PC_12_BOLD);
		    but.setPreferredSize(new Dimension(60,25));
		    treeLabelPanel.add(but);
		    but.addActionListener(new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent e) {
					textField.setText("");	
					PortAliasSelectionTreePanel.this.getPortAliasFileNameSelectionTreeModel().FilterNewFileNames(textField.getText());
				}
		    });

		}
		// The search row sits west in buttonPanel, which goes south in the surrounding panel. That
		// panel sits north of the tree scroller, and the select buttons sit south of it.
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BorderLayout());
		
		JPanel treeInputsurroundPanel = new JPanel();
		treeInputsurroundPanel.setLayout(new BorderLayout());
		JPanel bPanel = getButtonPanel();
		if(bPanel!= null){
			JPanel west = new JPanel();
			treeInputsurroundPanel.add(bPanel, BorderLayout.WEST);
		}
		
		buttonPanel.add(treeLabelPanel, BorderLayout.WEST);
		treeInputsurroundPanel.add(buttonPanel, BorderLayout.SOUTH);
		treeInputPanel.add(treeInputsurroundPanel, BorderLayout.NORTH);
		treeLabelPanel.setBackground(new Color(220, 220, 220));
		treeInputPanel.setBackground(new Color(220,220,220));
		buttonPanel.setBackground(new Color(220,220,220));
		treeInputsurroundPanel.setBackground(new Color(220,220,220));
	    
		TitledBorder inputAliasBorderBorder = BorderFactory.createTitledBorder(getPanelTitle());
		inputAliasBorderBorder.setTitleFont(PanelFont.MID_BOLD);
		treeInputPanel.setBorder(inputAliasBorderBorder);	
		treeInputPanel.setPreferredSize(new Dimension(465,700));
		tree.setLargeModel(true);
		
	    tree.setBackground(PortAliasColourScheme.BACKGROUND_NON_SELECTED);
		JScrollPane scrollerinput = new JScrollPane(tree, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		// Widens the vertical scroll bar to 32 pixels while keeping its default preferred height;
		// the horizontal bar is never shown.
		scrollerinput.getVerticalScrollBar().setPreferredSize(new Dimension(32, (int)scrollerinput.getVerticalScrollBar().getPreferredSize().getHeight()));			
		treeInputPanel.add(scrollerinput, BorderLayout.CENTER);
		
		setBackground(PortAliasColourScheme.BACKGROUND_NON_SELECTED);
		
		PortAliasfileNameTreeRender render = new PortAliasfileNameTreeRender();
		PortAliasfileNameTreeEditor ed = new PortAliasfileNameTreeEditor(tree, render);
		tree.setSelectionModel(treeSelectionmodel);
		tree.setCellEditor(ed);
		tree.setCellRenderer(render);
		
		setBorder(BorderFactory.createRaisedBevelBorder());
		setLayout(new BorderLayout());

		JPanel buttonSurroundPanel = new JPanel();
		FlowLayout fl = new FlowLayout();
		fl.setAlignment(FlowLayout.LEFT);
		buttonSurroundPanel.setLayout( fl);
		selectAllButton = new JButton("Select All");
		selectAllButton.addActionListener(new SelectAllActionListener());
		selectAllButton.setFont(PanelFont.PC_14_BOLD);
		selectAllButton.setPreferredSize(new Dimension(90,50));
		// Index 0 keeps Select All first in the left-aligned flow row.
		buttonSurroundPanel.add(selectAllButton,0);
		deselectAllButton = new JButton("Unselect All");
		deselectAllButton.setFont(PanelFont.PC_14_BOLD);
		deselectAllButton.setPreferredSize(new Dimension(110,50));
		deselectAllButton.addActionListener(new DeSelectAllActionListener());
		buttonSurroundPanel.add(deselectAllButton);
		// Unselect All starts disabled; it is handed to a SwingStateListener on the selection
		// model so that the model's state changes reach it.
		deselectAllButton.setEnabled(false);
		treeSelectionmodel.addStateListener(new SwingStateListener(deselectAllButton));
		buttonSurroundPanel.setBackground(new Color( 210,210,210 ));
		buttonSurroundPanel.setBackground(new Color(210,210,210));
		treeInputPanel.add(buttonSurroundPanel, BorderLayout.SOUTH);
		
		add(treeInputPanel,BorderLayout.CENTER);
		// The cast requires the installed tree UI to be a BasicTreeUI or a subclass of it; a
		// different UI throws here before the null check is reached.
		BasicTreeUI treeUI = (BasicTreeUI) tree.getUI();
		if (treeUI != null) {
			
			// Collapsed and expanded handles come from getIcon; children are indented 20 pixels on
			// the left and 15 on the right.
			treeUI.setCollapsedIcon(getIcon(tree, true));
			treeUI.setExpandedIcon(getIcon(tree, false));
			treeUI.setRightChildIndent(15);
			treeUI.setLeftChildIndent(20);
			
		}
		// Add a listener for tree nodes that are about to exand (or build)
		addTreeWillExpandLsitener();
	}    
	
	
	/**
	 * Delegates to the selection model, which exists only after init.
	 */
	public void addStateListener(StateListener state){
		treeSelectionmodel.addStateListener(state);
		
	}
	
	/**
	 * Both buttons are created in init, so this must be called after it.
	 */
	public final void hideSelectButtons(){
		selectAllButton.setVisible(false);
		deselectAllButton.setVisible(false);
	}
	
	public final void hideSearchButtons(){
		treeLabelPanel.setVisible(false);
	}
		
	/**
	 * Adds the tree will expand listener to the tree.
	 */
	protected void addTreeWillExpandLsitener() {
		// Protected so that a subclass can attach a different listener or none at all.
		tree.addTreeWillExpandListener(portaliasTreeWillExpandListener);
		
	}


 public void removeTreeWillExpandLsitener(){
	 tree.removeTreeWillExpandListener(portaliasTreeWillExpandListener);
 }
	

	
	/**
	 * The colour state is DISABLED_UNSELECTED for a disabled tree and DEFAULT otherwise, including
	 * when the tree is null. The Substance image is scaled 20 pixels wider and 5 taller, and the
	 * icon reports 15 more pixels of width. For example, a 10×10 image is drawn at 30×15 and
	 * reports a width of 45.
	 */
	private static Icon getIcon(JTree tree, boolean isCollapsed){
		ComponentState state = ComponentState.DEFAULT;
		if (tree != null){
			if (!tree.isEnabled()){
				state = ComponentState.DISABLED_UNSELECTED;
			} 
		}
		SubstanceColorScheme fillScheme = SubstanceColorSchemeUtilities.getColorScheme(tree, state);
		SubstanceColorScheme borderScheme = SubstanceColorSchemeUtilities.getColorScheme(tree,ColorSchemeAssociationKind.BORDER,state);
		BufferedImage image = SubstanceImageCreator.getTreeIcon(tree,
				fillScheme, borderScheme, isCollapsed);
		Image resized = image.getScaledInstance(image.getWidth()+20, image
				.getHeight()+5, Image.SCALE_SMOOTH);

		return new ImageIcon(resized) {
			@Override
			public int getIconWidth() {
				return super.getIconWidth() + 15;
			}
		};
	}

    private class SearchKeyListener implements KeyListener{

		@Override
		public void keyPressed(KeyEvent e) {
			if(e.getKeyCode()== KeyEvent.VK_ENTER){
			}
			
		}

		@Override
		public void keyReleased(KeyEvent e) {
			TreePath paths [] = PortAliasSelectionTreePanel.this.getTree().getSelectionPaths();
			// Runs on every key release, including arrows and modifier keys, and always filters on
			// the field's whole current text.
			PortAliasSelectionTreePanel.this.getPortAliasFileNameSelectionTreeModel().FilterNewFileNames(textField.getText());
			
		}

		@Override
		public void keyTyped(KeyEvent e) {
		}

		
		
    }
	
    private class SelectAllActionListener implements ActionListener{
		@Override
		public void actionPerformed(final  ActionEvent e) {
			DefaultMutableTreeNode root =   (DefaultMutableTreeNode)tree.getModel().getRoot();
			// The root, when shown, and every top-level entry are taken from the model, so
			// expanded nodes do not change which entries are covered.
			TreePath treePath [] = getTopLevelPaths(root); 
			treeSelectionmodel.setAllSelectionPaths(treePath);

		}
	}
	
	private TreePath[] getTopLevelPaths(Object root){
		// Worked example with three top-level children: a visible root gives offset 1 and an array
		// of 4, with the root at index 0 and the children at 1 to 3; a hidden root gives an array
		// of 3.
		int offset = tree.isRootVisible() ? 1 : 0;
		int count = tree.getModel().getChildCount(root);
		TreePath rootPath = new TreePath(root);
		TreePath [] paths = new TreePath[count + offset];
		if(offset == 1){
			paths[0] = rootPath;
		}
		for(int i = 0; i < count; i++){
			paths[i + offset] = rootPath.pathByAddingChild(tree.getModel().getChild(root, i));
		}
		return paths;
	}
	
    private class DeSelectAllActionListener implements ActionListener{
		@Override
		public void actionPerformed( final ActionEvent e) {			
			TreePath treePath [] = treeSelectionmodel.getSelectionPaths(); 
			// Unselect All covers every currently selected path.
			treeSelectionmodel.removeSelectionPaths(treePath);		
		}
	}
  

}
