/*
 * A JLabel that holds a delegate label as its child plus a GroupRowTableEnum value; its paint
 * override only runs the standard JLabel painting.
 */
package com.welvevia.consolepc.portalias.swing;

import java.awt.Graphics;

import javax.swing.JLabel;

public class GroupCurvedLinePanel extends JLabel {
    
    JLabel delegate;
    GroupRowTableEnum groupRowEnum;
    
    
    public GroupCurvedLinePanel(JLabel delegate,GroupRowTableEnum groupRowEnum) {
        super();
        this.delegate = delegate;
        this.groupRowEnum = groupRowEnum;        
        add(this.delegate);
    }
    
    @Override
    public void paint(Graphics g) {
        super.paint(g);
    }
    

}
