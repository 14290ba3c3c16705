/*
 * Draws a static three-part warning that a default show is loaded: a large red heading, a reminder
 * and a smaller closing note. Each part is a read-only, transparent, borderless JTextPane used as
 * a label. The panes are stacked top to bottom with SpringLayout and stretch to the panel width
 * less 5-pixel margins.
 */
package com.welvevia.consolepc.Memory;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.SpringLayout;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class DefaultMemoryWarningPanel extends JPanel {


    private final transient JTextPane warningJLabel = new JTextPane();
    private final transient JTextPane rememberJLabel = new JTextPane();
    private final transient JTextPane closingJLabel = new JTextPane();
    
    public DefaultMemoryWarningPanel() { 
        SpringLayout layout = new SpringLayout();
        setLayout(layout); 
        setOpaque(false);
        // Not focusable and not editable, so the panes act as static labels that keyboard focus
        // skips.
        warningJLabel.setFocusable(false);
        rememberJLabel.setFocusable(false);
        closingJLabel.setFocusable(false);
        
        warningJLabel.setEditable(false);
        rememberJLabel.setEditable(false);
        closingJLabel.setEditable(false);
        
        warningJLabel.setBorder(BorderFactory.createEmptyBorder());
        rememberJLabel.setBorder(BorderFactory.createEmptyBorder());
        closingJLabel.setBorder(BorderFactory.createEmptyBorder());
        
        // Preferred heights 50, 70 and 100 plus three 5-pixel gaps give 235 pixels, within the
        // 300-pixel minimum height set below.
        warningJLabel.setPreferredSize(new Dimension(200, 50));
        rememberJLabel.setPreferredSize(new Dimension(200, 70));
        closingJLabel.setPreferredSize(new Dimension(200, 100));
               
        
        warningJLabel.setOpaque(false);
        rememberJLabel.setOpaque(false);
        closingJLabel.setOpaque(false);

        
        
        warningJLabel.setText("WARNING");
        
        // A single attribute set is changed step by step, so each pane keeps the settings of the
        // earlier ones unless they are overwritten.
        SimpleAttributeSet attribs;      
        attribs = new SimpleAttributeSet();
        StyleConstants.setFontFamily(attribs, "ARIALN");
        StyleConstants.setBold(attribs, true);
        StyleConstants.setForeground(attribs, Color.RED);
        StyleConstants.setFontSize(attribs, 28);
        StyleConstants.setAlignment(attribs, StyleConstants.ALIGN_CENTER);        
        warningJLabel.setParagraphAttributes(attribs, true);
        
        rememberJLabel.setText("Remember to load a User Show before exiting Tech Mode.");
        
        // Only the color and size change here, so the reminder stays bold and centered in ARIALN.
        StyleConstants.setForeground(attribs, Color.BLACK);
        StyleConstants.setFontSize(attribs, 16);        
        rememberJLabel.setParagraphAttributes(attribs, true);
        
        closingJLabel.setText("Closing the PC application or resetting the Control Processor will exit Tech Mode and automatically load the last User Show.");

        // The closing note turns justified and non-bold at size 12 and stays black.
        StyleConstants.setAlignment(attribs, StyleConstants.ALIGN_JUSTIFIED);
        StyleConstants.setBold(attribs, false);
        StyleConstants.setFontSize(attribs, 12);
        closingJLabel.setParagraphAttributes(attribs, true);
        
        add(warningJLabel);
        add(rememberJLabel);
        add(closingJLabel);
        
        // The heading sits 5 pixels below the panel top and 5 pixels in from each side; the two
        // panes below repeat the side margins.
        layout.putConstraint(SpringLayout.WEST, warningJLabel, 5,
                SpringLayout.WEST, this); 
        layout.putConstraint(SpringLayout.EAST, warningJLabel, -5, 
                SpringLayout.EAST, this); 
        layout.putConstraint(SpringLayout.NORTH, warningJLabel, 5,
                SpringLayout.NORTH,this);  
        
        layout.putConstraint(SpringLayout.WEST, rememberJLabel, 5,
                SpringLayout.WEST, this); 
        layout.putConstraint(SpringLayout.EAST, rememberJLabel, -5, 
                SpringLayout.EAST, this); 
        // Each lower pane is anchored 5 pixels below the pane above it, so changing a height
        // shifts everything beneath it.
        layout.putConstraint(SpringLayout.NORTH, rememberJLabel, 5,
                SpringLayout.SOUTH,warningJLabel);  
        
        layout.putConstraint(SpringLayout.WEST, closingJLabel, 5,
                SpringLayout.WEST, this); 
        layout.putConstraint(SpringLayout.EAST, closingJLabel, -5, 
                SpringLayout.EAST, this); 
        layout.putConstraint(SpringLayout.NORTH, closingJLabel, 5,
                SpringLayout.SOUTH,rememberJLabel);          
        
        
        this.setMinimumSize(new Dimension(200, 300));
    }
}
