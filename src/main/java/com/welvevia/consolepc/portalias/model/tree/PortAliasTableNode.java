/*
 * Tree node holding a table model as its user object and turning it into a scrollable JTable on
 * demand. The table and scroll pane are built on the first call to getTable and reused after that.
 */
package com.welvevia.consolepc.portalias.model.tree;

import com.welvevia.consolepc.portalias.model.PortAliasColourScheme;
import com.welvevia.panel.gui.PanelFont;

import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class PortAliasTableNode extends DefaultMutableTreeNode {
    JScrollPane scroller;
    
    public PortAliasTableNode(TableModel userObject) {
        super(userObject);
    }
    /**
     * The column width calls assume the table model has at least two columns. With fewer,
     * getColumn throws.
     */
    private void init(){
        JTable table = new JTable((TableModel)getUserObject());
        table.setRowHeight(25);
        table.getTableHeader().setPreferredSize(new Dimension(50,50));
        table.getTableHeader().setFont(PanelFont.PC_16_BOLD);
        table.getColumnModel().getColumn(0).setWidth(20);
        table.getColumnModel().getColumn(1).setWidth(50);
        table.setRowSelectionAllowed(false);
        table.setBackground(PortAliasColourScheme.BACKGROUND_NON_SELECTED);
        scroller = new JScrollPane(table);
        // Widens the vertical scrollbar to 32 pixels while keeping its default preferred height.
        // The minimum size reuses that height after the preferred size is set.
        scroller.getVerticalScrollBar().setPreferredSize(new Dimension(32, (int)scroller.getVerticalScrollBar().getPreferredSize().getHeight()));
        scroller.getVerticalScrollBar().setMinimumSize(new Dimension(32, (int)scroller.getVerticalScrollBar().getPreferredSize().getHeight()));
        
    }
    /**
     * Builds the table lazily on the first call. The user object must be a TableModel by then.
     */
    public JScrollPane getTable() {
        if(scroller==null){
            init();
        }
        return scroller;
    }
    @Override
    public void setUserObject(Object userObject) {
        super.setUserObject(userObject);
    }
    /**
     * Calling this also forces the table to be built, and it returns the scroll pane's component
     * name.
     */
    public String toString() {
        return getTable().getName();
    }

}
