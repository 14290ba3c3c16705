/*
 * A tree node that holds a user object and a node factory, which is set after construction and
 * kept in a protected field for subclasses.
 */
package com.welvevia.consolepc.accessibility.mvc.views;

import javax.swing.tree.DefaultMutableTreeNode;

public class TreePage extends DefaultMutableTreeNode {
    private static final long serialVersionUID = -3332198482492511831L;
    protected  ViControlNodeFactory nodeFactory;

    public TreePage(Object userObject) {
        super(userObject);
    }

    
    public void setNodeFactory(ViControlNodeFactory fact) {
        this.nodeFactory = fact;
    }

}
