/*
 * Builds one page of a navigation tree whose GridBag panel holds accessibility controls, and keeps
 * the page's tree children sorted by row and then column. setNodes groups control nodes by row,
 * inserts them as children, places their controls in the panel and records their focus components
 * for the page's own focus traversal policy. Spring sets the properties and then calls
 * afterPropertiesSet, which needs controlTreePanel and, when indices is not -1, the card name,
 * indexed nodes and node factory already set. It then clones the indexed nodes through reflective
 * factory lookups into numbered intermediate pages that share this panel. Tab order follows the
 * recorded focus components, wraps at either end and skips invisible ones.
 */
package com.welvevia.consolepc.accessibility.mvc.views;

import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

class ViTreePage extends TreePage implements ApplicationContextAware, InitializingBean, ControlPanelRowAware {

    /**
     * Joined to a bean name to form the factory method name; bean "Gain" looks up createGain().
     */
    private static final String CREATE_PREFIX = "create";
    private ControlTreePanel                    controlTreePanel;
    private JPanel controlPanel;
    /**
     * A "#" in the card name marks where addIndexedNodes puts the index number.
     */
    private String                              cardName      = "";
    /**
     * Only the one-argument constructor sets this; pages built around a shared panel leave it
     * null.
     */
    private JScrollPane scrollPane;
    private  String shortCut;

    public JScrollPane getScrollPane() {
        return scrollPane;
    }

    public ViTreePage() {
        this(null);
    }

    /**
     * Reuses an existing policy so every page sharing the panel adds its focus components to one
     * order list.
     */
    public ViTreePage(Object userObject, JPanel panel) {
        super(userObject);
        controlPanel = panel;
        if(!( controlPanel.getFocusTraversalPolicy() instanceof MyOwnFocusTraversalPolicy)){
            controlPanel.setFocusTraversalPolicy(new MyOwnFocusTraversalPolicy());
        }
    }

    public ViTreePage(Object userObject ) {
        super(userObject);
        // Making the panel a focus cycle root lets its own traversal policy decide Tab order
        // inside it.
        controlPanel =  new JPanel(new GridBagLayout()) {
            @Override
            public boolean isFocusCycleRoot() {
                return true;
            }
        };
        scrollPane =new JScrollPane(controlPanel);
        if(!( controlPanel.getFocusTraversalPolicy() instanceof MyOwnFocusTraversalPolicy)){
            controlPanel.setFocusTraversalPolicy(new MyOwnFocusTraversalPolicy());
        }
    }

    /**
     * -1 means no numbered copies, so afterPropertiesSet skips addIndexedNodes.
     */
    private                    int                              indices       = -1;
    private                    ApplicationContext               applicationContext;
    private                    List<ViControlNode> afterPropertiesSetNodes = new ArrayList<>();

    /**
     * Kept as a float for sorting, but setNodes truncates it to the grid row, so 2.5 lands in row
     * 2.
     */
    private                    float                              controlPanelRow;
    /**
     * Parent cast to ViTreePage, filled lazily by insert and refresh from the inherited parent
     * field.
     */
    private ViTreePage myParent;

    public ControlTreePanel getControlTreePanel() {
        return controlTreePanel;
    }

    public void setControlTreePanel(ControlTreePanel controlTreePanel) {
        this.controlTreePanel = controlTreePanel;
    }

    public void setViControlNodeFactory(ViControlNodeFactory fact) {
        this.nodeFactory = fact;
    }

    /**
     * The tree label drops every "# ", so "Aux # Send" shows as "Aux Send" while cardName keeps
     * the marker.
     */
    public void setCardName(String cardName) {
        this.cardName = cardName;
        this.setUserObject(this.cardName.replaceAll("# ", ""));
    }

    /**
     * Focus components are collected in list order, not grid order, so Tab order follows the order
     * of the given nodes. The cast of the policy at the end holds because both constructors
     * install MyOwnFocusTraversalPolicy.
     */
    public void setNodes(List<ViControlNode> nodes) {
        Map<Float, List<ViControlNode>> map = new HashMap<>();
        ArrayList<JComponent> panels = new ArrayList<>();
        for (ViControlNode viControlNode : nodes) {
            JComponent[] focusComps = viControlNode.getControl().getFocusComps();
            for (JComponent comp: focusComps) {
                panels.add(comp);
            }
            // Keys merge only on equal Float values; 1.0 and 1.5 get separate entries but share
            // grid row 1.
            Float key = viControlNode.getControlPanelRow();
            List<ViControlNode> nodesInMap = map.get(key);
            if (nodesInMap == null) {
                List<ViControlNode> newNodes = new ArrayList<>();
                newNodes.add(viControlNode);
                map.put(viControlNode.getControlPanelRow(), newNodes);
            }
            else {
                nodesInMap.add(viControlNode);
            }
        }
        GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 0d, 0d,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);

        Set<Float> keys = map.keySet();
        // Sorting the keys places rows top to bottom whatever the order of the input; keys 1.5,
        // 0.0 and 1.0 give grid rows 0, 1, 1.
        SortedSet<Float> sortedkeys = new TreeSet<>(keys);
        for ( Float row : sortedkeys) {
            gbc.gridy = row.intValue();
            List<ViControlNode> nodesInMap = map.get(row);
            for (ViControlNode viControlNode : nodesInMap) {
                insert(viControlNode);
                ViControlPanel control = viControlNode.getControl();
                if (control != null) {
                    int column = viControlNode.getControlPanelCol();
                    // Column -1 means "next cell after the previous control"; columns -1, -1, 5,
                    // -1 give gridx 0, 1, 5, 6.
                    gbc.gridx = (column == -1) ? gbc.gridx : column;
                    controlPanel.add((Component)control , gbc);
                    gbc.gridx++;
                }
            }
            // Each row starts again at column 0.
            gbc.gridx = 0;
        }
        ((MyOwnFocusTraversalPolicy)controlPanel.getFocusTraversalPolicy()).addPanels(panels);
    }

    public void setIndices(int indices) {
        this.indices = indices;
    }

    /**
     * Plain add appends without the row and column ordering that insert applies.
     */
    public void setIntermediateNodes(List<DefaultMutableTreeNode> nodes) {
        for (DefaultMutableTreeNode node : nodes) {
            add(node);
        }
    }

    /**
     * These nodes act only as templates; addIndexedNodes uses their bean names to build fresh
     * nodes per index.
     */
    public void setIndexedNodes(List<ViControlNode> nodes) {
        afterPropertiesSetNodes = nodes;
    }

    public void setShortCut(String shortCut) {
        this.shortCut = shortCut;
    }

    public String getShortCut() {
        return shortCut;
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    public String getCardName() {
        return cardName;
    }

    /**
     * Without a control tree panel there is no card panel to register with, so nothing is built.
     */
    public void afterPropertiesSet() {
        if (controlTreePanel == null) {
            return;
        }
        if (indices != -1) {
            addIndexedNodes();
        }
    }

    /**
     * Builds one intermediate page per index, all drawing on this page's panel. A card name "Ch #"
     * yields labels "Ch 1", "Ch 2"; without "#" the user object gets the number appended, so "Ch"
     * yields "Ch1". Each page gets fresh nodes for every template, tagged with the index. It is
     * inserted at row i so the pages stay in index order.
     */
    private void addIndexedNodes() {
        ArrayList<ViControlNode> list;
        for (int i = 0; i < indices; i++) {
            list = new ArrayList<>();
            ViTreePage intermediate = new ViTreePage("", controlPanel);
            intermediate.setControlTreePanel(getControlTreePanel());
            String name = this.cardName;
            // setCardName sets a label first; the following lines overwrite it with the numbered
            // one.
            intermediate.setCardName(name);
            if (name.contains("#")) {
                intermediate.setUserObject(name.replaceAll("#", Integer.toString(i + 1)));
            }
            else {
                intermediate.setUserObject(this.userObject.toString().concat(Integer.toString(i + 1)));
            }

            for (Iterator iterator = afterPropertiesSetNodes.iterator(); iterator.hasNext();) {
                ViControlNode viControlNode = (ViControlNode)iterator.next();
                if (this.nodeFactory != null) {
                    ViControlNode cloneNode = createViControlNode(viControlNode.getBeanName());
                    cloneNode.setADVindex(i); // record the index
                    list.add(cloneNode);
                    // Each clone's user object becomes a card key, so selecting any clone shows
                    // this page's scroll pane.
                    controlTreePanel.getCardPanel().add(getScrollPane(), cloneNode.getUserObject());
                }
                else {
                    WelveviaLogger.error(LoggingCategory.ACCESSIBILITY_MODULE, "NodeFactory not set for " + this.getClass());
                }
            }
            // Adds this index's controls to the shared panel, using the rows and columns of the
            // cloned nodes.
            intermediate.setNodes(list);
            intermediate.setControlPanelRow(i);
            insert(intermediate);
        }
        // add self to the cardpanel
        controlTreePanel.getCardPanel().add(getScrollPane(), this.cardName);
    }

    /**
     * Children stay sorted by row and then by column. A new node goes after same-row nodes with
     * smaller columns and before the first one with an equal or larger column. With children at
     * (row, col) (0,0), (1,0), (1,3), (2,0), a new node at (1,2) lands at index 2. With no
     * matching row, it goes before the first child with a larger row, or at the end. refresh runs
     * after every insert.
     */
    public void insert(ControlPanelRowAware newChild) {
        if (myParent == null) {
            if (parent != null) {
                myParent = (ViTreePage)parent;
            }
        }
        // Detaching first keeps the node from counting itself while the index is worked out.
        if (this.isNodeChild(newChild)) {
            newChild.removeFromParent();
        }
        int newIndex = 0;
        int count = getChildCount();
        // loop over our children ( if there are any looking for the appropriate row in the
        // tree. Once its found we need to go round again to see if the current
        // ControlPanelCol is > nodes already in the row.
        for (int i =0; i < count; i++) {
            // Every child is cast to ControlPanelRowAware to read its row and column.
            ControlPanelRowAware node = (ControlPanelRowAware)getChildAt(i);
            // Rows are matched by exact float equality.
            if (node.getControlPanelRow() == newChild.getControlPanelRow()) {
                // discovered the appropriate row
                // we need it be inserted before the first node that has
                // ControlPanelCol > ControlPanelCol of this node
                ControlPanelRowAware sameRowNode = (ControlPanelRowAware)getChildAt(i);
                while (sameRowNode.getControlPanelRow() == newChild.getControlPanelRow()) {
                    if (sameRowNode.getControlPanelCol() < newChild.getControlPanelCol()) {
                        newIndex++;
                        i++;
                        // check in bounds of list
                        if (i >= getChildCount()) {
                            // we have got to end of the list nothing after this goes at end
                            super.insert(newChild,newIndex);
                            reload();
                            refresh();
                            return;
                        }
                        else {
                            sameRowNode = (ControlPanelRowAware)getChildAt(i);
                        }
                    }
                    else {
                        super.insert(newChild,newIndex);
                        reload();
                        refresh();
                        return;
                    }
                }
                // Reached when the next child belongs to a later row, so the node goes after the
                // last smaller-column node in its row.
                super.insert(newChild,newIndex);
                reload();
                refresh();
                return;
            }
            else {
                if (node.getControlPanelRow() > newChild.getControlPanelRow()) {
                    newIndex = i;
                    break;
                }
                else {
                    if (node.getControlPanelRow() == newChild.getControlPanelRow()) {
                        // now need to check if its larger than the current item
                        newIndex = (node.getControlPanelCol() > newChild.getControlPanelRow() ) ? i : i+1;
                    }
                    else {
                        newIndex = i +1;
                    }
                }
            }
        }
        super.insert(newChild,newIndex);
        reload();
        refresh();
    }

    private void reload() {
    }

    public void setControlPanelRow (float row) {
        controlPanelRow = row;
    }

    public float getControlPanelRow() {
        return controlPanelRow;
    }

    public int getControlPanelCol() {
        return 0;
    }

    public void setControlPanelCol(int col) {

    }

    /**
     * Detaches this page when it has no children and its parent is not the root, then refreshes
     * the old parent so empty ancestors are removed in turn. Otherwise, if the page has left its
     * cached parent, it inserts itself back into that parent in sorted position.
     */
    public void refresh() {
        if (myParent == null) {
            if (parent != null) {
                myParent = (ViTreePage)parent;
            }
        }
        // Pages directly under the root stay even when empty, because the root has no parent.
        if ((parent != null) && (parent.getParent() != null) && (getChildCount() == 0)) {
            removeFromParent();
            myParent.refresh();
        }
        else {
            if (myParent != null) {
                if (!myParent.isNodeChild(this)) {
                    myParent.insert(this);
                    reload();
                }
            }
        }
    }

    /**
     * Calls the factory's public no-argument method "create" + name by reflection; "EqNode" calls
     * createEqNode(). Any reflection failure is logged and null is returned, so callers must
     * handle null. Needs nodeFactory to be set.
     */
    public ViControlNode createViControlNode(String name) {
        ViControlNode result = null;
        Class<ViControlNodeFactory> cls = (Class<ViControlNodeFactory>)nodeFactory.getClass();

        Method method;
        try {
            method = cls.getMethod(CREATE_PREFIX+name, (Class[])null);
            result = (ViControlNode)method.invoke(nodeFactory, (Object[])null);
        }
        catch (NoSuchMethodException e) {
            WelveviaLogger.error(LoggingCategory.ACCESSIBILITY_MODULE,  e.getMessage());
            e.printStackTrace();
        }
        catch (SecurityException e) {
            WelveviaLogger.error(LoggingCategory.ACCESSIBILITY_MODULE,  e.getMessage());
            e.printStackTrace();
        }
        catch (IllegalAccessException e) {
            WelveviaLogger.error(LoggingCategory.ACCESSIBILITY_MODULE,  e.getMessage());
            e.printStackTrace();
        }
        catch (IllegalArgumentException e) {
            WelveviaLogger.error(LoggingCategory.ACCESSIBILITY_MODULE,  e.getMessage());
            e.printStackTrace();
        }
        catch (InvocationTargetException e) {
            WelveviaLogger.error(LoggingCategory.ACCESSIBILITY_MODULE,  e.getMessage());
            e.printStackTrace();
        }
        if (result == null) {
            WelveviaLogger.error(LoggingCategory.ACCESSIBILITY_MODULE,
                               "Lookup failed for bean name : [" + name + "], check presence of " +
                               "LookupMethod in ViControlNodeFactory");
        }
        return result;
    }

    /**
     * Keeps focus components in the order they were added and moves through them cyclically.
     */
    public class MyOwnFocusTraversalPolicy extends FocusTraversalPolicy {
        private final ArrayList<JComponent> order;

        public MyOwnFocusTraversalPolicy(){
            order = new ArrayList<JComponent>();
        }

        public void addPanels(ArrayList<JComponent> panels) {
            order.addAll(panels);

        }

        @Override
        public Component getComponentAfter(Container focusCycleRoot, Component aComponent) {
            JComponent comp = null;
            // A component not in the list gives -1, so "after" starts at index 0. Stepping wraps:
            // in a list of three, the component after index 2 is index 0.
            int idx = (order.indexOf(aComponent));
            // Keeps stepping until it reaches a visible component.
            while (comp == null){
                idx = idx + 1;
                idx %= order.size();

                if(order.get(idx).isVisible()){
                    comp = order.get(idx);
                }
            }

            return comp;
        }

        @Override
        public Component getComponentBefore(Container focusCycleRoot, Component aComponent) {
                JComponent comp = null;
                // A component not in the list gives -1, which wraps to the last entry.
                int idx = (order.indexOf(aComponent));
                while (comp == null){
                    idx = idx -1;
                    if(idx < 0){
                        idx = order.size()  - 1;
                    }

                    if(order.get(idx).isVisible()){
                        comp = order.get(idx);
                    }
                }

                comp = order.get(idx);
                return comp;


        }

        @Override
        public Component getDefaultComponent(Container focusCycleRoot) {
            // Returns the first entry whether or not it is visible.
            return order.get(0);


        }

        @Override
        public Component getLastComponent(Container focusCycleRoot) {
            return order.get(order.size() - 1);
        }

        @Override
        public Component getFirstComponent(Container focusCycleRoot) {
            return order.get(0);


        }
    }
}
