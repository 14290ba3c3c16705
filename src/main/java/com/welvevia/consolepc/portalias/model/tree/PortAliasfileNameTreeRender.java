/*
 * Cell renderer for the port alias filename tree. A leaf holding a PortAliasTableNode is returned
 * as that node's table component, sized to the tree's visible width. Other nodes are drawn as the
 * default label in the panel font, and filename nodes take their text colour from the node. The
 * four icons are loaded once, when the class is initialised, and all renderers share them.
 */
package com.welvevia.consolepc.portalias.model.tree;

import com.welvevia.consolepc.portalias.model.PortAliasColourScheme;
import com.welvevia.panel.gui.PanelFont;
import com.welvevia.util.ImageMgr;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultTreeCellRenderer;

public class PortAliasfileNameTreeRender extends DefaultTreeCellRenderer {
    public static ImageIcon leafIcon = ImageMgr.getImageIcon("images/PCSCREENS/ALIAS/middle.gif");

    public static ImageIcon leafStartIcon = ImageMgr.getImageIcon("images/PCSCREENS/ALIAS/start.gif");

    public static ImageIcon folderOpenedIcon = ImageMgr.getImageIcon("images/PCSCREENS/ALIAS/remove.gif");

    public static ImageIcon folderClosedIcon = ImageMgr.getImageIcon("images/PCSCREENS/ALIAS/add.gif");

    public PortAliasfileNameTreeRender

            (

            ) {

        // The fixed 450 by 30 size sets the height of label rows; table leaves set their own size
        // on the component they return.
        setPreferredSize(new Dimension(450,30));
        setBackgroundNonSelectionColor(PortAliasColourScheme.BACKGROUND_NON_SELECTED);
        setBackground(PortAliasColourScheme.BACKGROUND_NON_SELECTED);
    }

    public Component getTreeCellRendererComponent

            (

                    JTree tree,
                    Object value,
                    boolean sel,
                    boolean expanded,
                    boolean leaf,
                    int row,
                    boolean hasFocus) {

        // Ensure all text uses the panel font.

        setFont(PanelFont.PC_16);

        Component comp = null;

        getPreferredSize();

        // Only leaves that are table nodes take this branch; a PortAliasTableNode that is not a
        // leaf falls through to the label branches.
        if((leaf)&&(value instanceof PortAliasTableNode)) {
            // The above is a quick way of checking to see that the leaf is the table
            // leaf.
            PortAliasTableNode tableNode = (PortAliasTableNode) value;
            comp  = tableNode.getTable();
            // The width follows the visible area, so the table resizes with the tree: a view 600
            // pixels wide gives a table 520 pixels wide, always 343 high.
            comp.setPreferredSize(new Dimension(tree.getVisibleRect().width - 80,
                            343));
            // The default renderer is not called on this path, so only the renderer's own
            // background colours are reset.
            setBackgroundNonSelectionColor(PortAliasColourScheme.BACKGROUND_NON_SELECTED);
            setBackground(PortAliasColourScheme.BACKGROUND_NON_SELECTED);


        } else if (expanded) {
            // The expanded and collapsed branches render the same way; the node's colour is
            // applied after the default call, so it replaces the default selection colour.
            comp = super.getTreeCellRendererComponent

                    (

                            tree,
                            value,
                            sel,
                            expanded,
                            leaf,
                            row,
                            hasFocus

                    );
            if( value instanceof PortAliasFilenameTreeNode ) {
                PortAliasFilenameTreeNode fileNameNode = (PortAliasFilenameTreeNode) value;
                setForeground(fileNameNode.getForegroundColor());
            }
        } else {

            comp = super.getTreeCellRendererComponent

                    (

                            tree,
                            value,
                            sel,
                            expanded,
                            leaf,
                            row,
                            hasFocus

                    );

            if( value instanceof PortAliasFilenameTreeNode ) {
                PortAliasFilenameTreeNode fileNameNode = (PortAliasFilenameTreeNode) value;
                setForeground(fileNameNode.getForegroundColor());
            }

            BasicTreeUI treeUI = (BasicTreeUI)(tree.getUI());
        }

        return comp;

    }

}
