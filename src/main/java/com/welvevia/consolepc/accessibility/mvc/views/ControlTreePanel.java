/*
 * Shows a tree of pages and their control nodes, and switches a separate card panel, exposed
 * through getCardPanel, to match the tree's selection. setNodes attaches pages under a fixed root
 * and records every node so activate and cleanup can reach them. It also registers each page's
 * scroll pane as a card and binds Ctrl+Shift letter shortcuts to the pages. Selection, focus gain
 * and updateTreeSelection all update the tree's focus node. A shared counter and timer repaint the
 * scroll pane for a short burst after tree activity, fed by a tree-model listener and by a
 * toolkit-wide listener that exists only between activate and cleanup.
 */
package com.welvevia.consolepc.accessibility.mvc.views;

import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.util.Cleaner;

import java.awt.AWTEvent;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.Timer;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The Class ControlTreePanel.
 */
public class ControlTreePanel extends JPanel implements TreeSelectionListener,
		Cleaner,
		TreeWillExpandListener {
	
	/**
	 * Card name shown when a selected control node has no parent; setNodes registers no card under
	 * this name.
	 */
	private static final String BLANK = "Blank";
	
	private final VITree tree;
	private final CardPanel cardPanel;
	/**
	 * Fixed root labelled Controls; setNodes appends every page as its direct child, and
	 * updateTreeSelection searches from here.
	 */
	ViTreePage rootNode;
	/**
	 * Set true when the tree gains focus or updateTreeSelection selects a node; only setTreeFocus
	 * sets it back.
	 */
	private boolean treeFocus = false;
	
	/**
	 * Holds paths in the order they expanded: treeWillExpand adds each one and treeWillCollapse
	 * removes it again.
	 */
	private final List<TreePath> expandedTreePathList;
	private final ControlTreePanel panel;
	/** The scroll pane */
	private final JScrollPane treeView;
	
	/** The paint timer */
	private final transient Timer paintTimer;
	
	/**
	 * A full set of nodes for callbacks
	 */
	private final Set<DefaultMutableTreeNode> allNodes = new HashSet<DefaultMutableTreeNode>();
	
	/** The card layout */
	private CardLayout cardLayout = new CardLayout();
	
	/** The paint count */
	private final AtomicInteger paintCount = new AtomicInteger(0);
	
	/**
	 * Each 30 ms tick lowers paintCount by one and repaints a fixed 300 by 800 region at the
	 * scroll pane's top left. A burst starts at 10, so it gives ten repaints over about 300 ms.
	 */
	private class TimerActionListener implements ActionListener {
		
		public void actionPerformed(final ActionEvent evt) {
			// Debounce the repaint using 1/3 of a sec.
			paintCount.decrementAndGet();
			treeView.repaint(0, 0, 300, 800);
			// Resetting to 0 once the burst ends keeps the count from staying negative.
			if (paintCount.get() <= 0) {
				paintTimer.stop();
				paintCount.getAndSet(0);
			}
		}
		
	}
	
	/**
	 * Only events whose source is a JTree start a burst. getAndSet(10) restarts the count rather
	 * than adding to it, so repeated events during a burst extend it but never stack beyond ten
	 * ticks.
	 */
	AWTEventListener awtEventListener = new AWTEventListener() {
		
		@Override
		public void eventDispatched(final AWTEvent event) {
			final Object o = event.getSource();
			if (o instanceof JTree) {
				paintCount.getAndSet(10);
				if (!paintTimer.isRunning()) {
					paintTimer.start();
				}
			}
		}
	};
	
	/**
	 * Instantiates a new control tree panel.
	 */
	public ControlTreePanel() {
		// The panel is built on the cardLayout instance, so both refer to one layout until
		// valueChanged reads it back.
		cardPanel = new CardPanel(cardLayout);
		// The timer is created stopped and is started only by awtEventListener.
		paintTimer = new Timer(30, new TimerActionListener());
		
		rootNode = new ViTreePage("Controls");
		tree = new VITree(rootNode);
		tree.setCellRenderer(new AccessibleTreeCellRenderer());
		
		// With single selection, getLastSelectedPathComponent in valueChanged and focusGained is
		// the one selected node.
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		
		// Every model change of any kind is pushed through awtEventListener as a synthetic event
		// whose source is the tree. Inserts and removals therefore start a repaint burst even
		// before activate registers the toolkit listener.
		tree.getModel().addTreeModelListener(new TreeModelListener() {
			@Override
			public void treeStructureChanged(final TreeModelEvent e) {
				awtEventListener.eventDispatched(new AWTEvent(tree, 512) {
				});
				
			}
			
			@Override
			public void treeNodesRemoved(final TreeModelEvent e) {
				awtEventListener.eventDispatched(new AWTEvent(tree, 512) {
				});
			}
			
			@Override
			public void treeNodesInserted(final TreeModelEvent e) {
				awtEventListener.eventDispatched(new AWTEvent(tree, 512) {
				});
			}
			
			@Override
			public void treeNodesChanged(final TreeModelEvent e) {
				awtEventListener.eventDispatched(new AWTEvent(tree, 512) {
				});
			}
		});
		
		tree.addTreeSelectionListener(this);
		
		treeView = new JScrollPane(tree) {
		};
		
		final Dimension dim = new Dimension(150, 300);
		treeView.setPreferredSize(dim);
		add(treeView);
		// This calls the private addFocusListener(ControlTreePanel) below, which listens on the
		// tree, not on this panel.
		addFocusListener(this);
		tree.addTreeWillExpandListener(this);
		
		expandedTreePathList = new ArrayList<TreePath>();
		panel = this;
	}
	
	/**
	 * Adds the focus listener.
	 *
	 * @param controlTreePanel the control tree panel
	 */
	private void addFocusListener(final ControlTreePanel controlTreePanel) {
		// When the tree gains focus, the selected node, if any, becomes the focus node so focus
		// and selection agree. The cast assumes every selected component is a
		// DefaultMutableTreeNode.
		controlTreePanel.getTree().addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(final FocusEvent event) {
				
				final Object obj = controlTreePanel.getTree().getLastSelectedPathComponent();
				if (obj != null) {
					controlTreePanel.setFocusNode((DefaultMutableTreeNode) obj);
				}
				
				controlTreePanel.setTreeFocus(true);
			}
		});
		
	}
	
	/**
	 * Gets the focus node.
	 *
	 * @return the focus node
	 */
	public DefaultMutableTreeNode getFocusNode() {
		return getTree().getFocusNode();
	}
	
	/**
	 * Sets the focus node.
	 *
	 * @param focusNode the new focus node
	 */
	public void setFocusNode(final DefaultMutableTreeNode focusNode) {
		getTree().setFocusNode(focusNode);
	}
	
	/**
	 * Checks if is tree focus.
	 *
	 * @return true, if is tree focus
	 */
	public boolean isTreeFocus() {
		return treeFocus;
	}
	
	/**
	 * Sets the tree focus.
	 *
	 * @param isTreeFocus the new tree focus
	 */
	public void setTreeFocus(final boolean isTreeFocus) {
		this.treeFocus = isTreeFocus;
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.JComponent#isFocusCycleRoot()
	 */
	@Override
	public boolean isFocusCycleRoot() {
		
		// Returning true keeps keyboard focus traversal cycling among components inside this
		// panel.
		return true;
	}
	
	/**
	 * Sets the nodes.
	 *
	 * @param nodes the nodes
	 */
	public void setNodes(final List<ViTreePage> nodes) {
		
		// Each page's whole subtree goes into allNodes breadth-first before the page is attached,
		// so activate and cleanup also reach nested controls. The set keeps a node seen twice only
		// once.
		for (final ViTreePage viTreePage : nodes) {
			final Enumeration enumeration = viTreePage.breadthFirstEnumeration();
			while (enumeration.hasMoreElements()) {
				final Object object = enumeration.nextElement();
				if (object instanceof DefaultMutableTreeNode) {
					allNodes.add((DefaultMutableTreeNode) object);
				}
			}
			// The row is the root's child count before adding, so pages get 0, 1, 2 in order,
			// continuing after pages from any earlier call.
			viTreePage.setControlPanelRow(rootNode.getChildCount());
			rootNode.add(viTreePage);
			// Each page's scroll pane becomes a card keyed by the page's toString().
			cardPanel.add(viTreePage.getScrollPane(), viTreePage.toString());
		}
		tree.expandRow(0);
		// Shortcuts are bound only for the pages passed to this call.
		addBindings(nodes);
	}
	
	@Override
	public void valueChanged(final TreeSelectionEvent evt) {
		// The local tree shadows the field; the cast assumes this listener is attached only to
		// VITree instances.
		final VITree tree = (VITree) evt.getSource();
		final DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
		
		// A cleared selection leaves the focus node and the shown card unchanged, since neither
		// branch below matches null.
		if (treeNode != null) {
			tree.setFocusNode(treeNode);
		}
		
		// The layout is read back from cardPanel on each call, so show() acts on the layout the
		// panel currently has.
		cardLayout = (CardLayout) cardPanel.getLayout();
		if (treeNode instanceof ViTreePage) {
			final ViTreePage treePage = (ViTreePage) treeNode;
			cardLayout.show(cardPanel, treePage.getCardName());
		} else if (treeNode instanceof ViControlNode) {
			
			// Control nodes that implement Cleaner are activated on every selection, not just the
			// first.
			if (treeNode instanceof Cleaner) {
				((Cleaner) treeNode).activate();
			}
			
			// The cast requires a control node's parent to be a page; a node with no parent falls
			// back to the BLANK card.
			final ViTreePage parentNode = (ViTreePage) treeNode.getParent();
			if (parentNode != null) {
				cardLayout.show(cardPanel, parentNode.getCardName());
			} else {
				cardLayout.show(cardPanel, BLANK);
			}
		}
	}
	
	/**
	 * Gets the tree.
	 *
	 * @return the tree
	 */
	public VITree getTree() {
		return tree;
	}
	
	/**
	 * Update tree selection.
	 *
	 * @param key the key
	 */
	public void updateTreeSelection(final String key) {
		// Only the empty string is skipped.
		if (!  "".equalsIgnoreCase(key)) {
			WelveviaLogger.getLogger(LoggingCategory.ACCESSIBILITY_MODULE).debug(" updateTreeSelection() " + key);
			
			// The breadth-first walk stops at the first node whose user object equals key. A match
			// nearer the root therefore wins over a deeper one with the same value.
			final Enumeration enumeration = rootNode.breadthFirstEnumeration();
			while (enumeration.hasMoreElements()) {
				final DefaultMutableTreeNode node = (DefaultMutableTreeNode) enumeration.nextElement();
				if (node.getUserObject().equals(key)) {
					// Setting the selection runs valueChanged, which switches the card. The focus
					// node is set again below after focus is requested for the tree.
					final TreePath path = new TreePath(node.getPath());
					tree.setSelectionPath(path);
					tree.scrollPathToVisible(path);
					tree.requestFocusInWindow();
					tree.expandPath(path);
					setTreeFocus(true);
					tree.setFocusNode(node);
					break;
				}
			}
		}
	}
	
	protected void addBindings(final List<ViTreePage> nodes) {
		// Only these nine letters can serve as page shortcuts.
		final HashMap<String, Integer> keys = new HashMap<String, Integer>();
		keys.put("I", KeyEvent.VK_I);
		keys.put("F", KeyEvent.VK_F);
		keys.put("E", KeyEvent.VK_E);
		keys.put("D", KeyEvent.VK_D);
		keys.put("R", KeyEvent.VK_R);
		keys.put("O", KeyEvent.VK_O);
		keys.put("M", KeyEvent.VK_M);
		keys.put("Y", KeyEvent.VK_Y);
		keys.put("S", KeyEvent.VK_S);
		
		for (final ViTreePage viTreePage : nodes) {
			final String shortCut = viTreePage.getShortCut();
			// Each shortcut is Ctrl+Shift plus the letter, so a page with shortcut F answers
			// Ctrl+Shift+F. For any other value keys.get returns null, and unboxing it throws a
			// NullPointerException.
			final KeyStroke inputKey = KeyStroke.getKeyStroke(keys.get(shortCut), InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK);
			final Action action = new AbstractAction() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					// Selecting the page's path runs valueChanged, which shows that page's card.
					final TreePath path = new TreePath(viTreePage.getPath());
					tree.setSelectionPath(path);
					tree.scrollPathToVisible(path);
				}
			};
			
			// The tree's default input map applies only while the tree has focus. Two pages with
			// the same letter share one action key, and the later page's action wins.
			tree.getInputMap().put(inputKey, "action" + shortCut);
			tree.getActionMap().put("action" + shortCut, action);
		}
	}

	/**
	 * Gets the card panel.
	 *
	 * @return the card panel
	 */
	public CardPanel getCardPanel() {
		return cardPanel;
	}

	/* (non-Javadoc)
	 * @see com.welvevia.util.Cleaner#activate()
	 */
	@Override
	public void activate() {
		// Every collected node that implements Cleaner is activated before the toolkit listener is
		// registered. The mask passed to addAWTEventListener selects which event kinds reach
		// awtEventListener.
		for (final DefaultMutableTreeNode node : allNodes) {
            if (node instanceof Cleaner) {
                ((Cleaner) node).activate();
            }
		}
		Toolkit.getDefaultToolkit().addAWTEventListener(awtEventListener, 8669L);
		ConsoleMsgDistributor.getInstance().sendAllMasterControllerKeys();
	}

	/* (non-Javadoc)
	 * @see com.welvevia.util.Cleaner#cleanup()
	 */
	@Override
	public void cleanup() {
		// Mirrors activate by cleaning up nodes and removing the toolkit listener. After this,
		// only the constructor's model listener still starts repaint bursts.
		for (final DefaultMutableTreeNode node : allNodes) {
            if (node instanceof Cleaner) {
                ((Cleaner) node).cleanup();
            }
		}
		Toolkit.getDefaultToolkit().removeAWTEventListener(awtEventListener);
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.TreeWillExpandListener#treeWillCollapse(javax.swing.event.TreeExpansionEvent)
	 */
	@Override
	public void treeWillCollapse(final TreeExpansionEvent event) throws ExpandVetoException {
		// TreePath equality compares path components, so this drops the entry treeWillExpand added
		// for the same path.
		expandedTreePathList.remove(event.getPath());
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.TreeWillExpandListener#treeWillExpand(javax.swing.event.TreeExpansionEvent)
	 */
	@Override
	public void treeWillExpand(final TreeExpansionEvent event) throws ExpandVetoException {
		expandedTreePathList.add(event.getPath());
	}
}
