/*
 * Tree node that also holds a control panel position: a fractional row and a whole-number column.
 */
package com.welvevia.consolepc.accessibility.mvc.views;

import javax.swing.tree.MutableTreeNode;

public interface ControlPanelRowAware extends MutableTreeNode {

    float getControlPanelRow();

    void setControlPanelRow(float row);

    int getControlPanelCol();

    void setControlPanelCol(int col);
}
