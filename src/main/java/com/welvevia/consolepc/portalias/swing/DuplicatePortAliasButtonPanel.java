/*
 * Button strip for the duplicate alias dialog, showing two icon buttons side by side, each with an
 * explanatory label. Both buttons start disabled and are switched by a SwingStateListener tied to
 * one tree panel: the left button follows the active tree panel, the right button follows the
 * input tree panel. setUpAddRemoveListeners wires the left button to a plain move from the active
 * tree to the input tree, and the right button to a duplicate-aware move from the input tree to
 * the active tree.
 */
package com.welvevia.consolepc.portalias.swing;

import com.welvevia.panel.gui.SwingStateListener;
import com.welvevia.util.ImageMgr;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class DuplicatePortAliasButtonPanel extends PortAliasButtonPanel {
    @Override
   public void init() {
        // Height is fixed at 70; the width comes from the current size, which is zero before the
        // panel has been laid out.
        this.setPreferredSize(new Dimension(this.getWidth(), 70));
        this.setBackground(new Color(220, 220, 220));
        GridLayout mainlayout = new GridLayout(2, 1);
        mainlayout.setVgap(150);
        BorderLayout borderLayout = new BorderLayout();        
        borderLayout.setVgap(100);
        this.setLayout(borderLayout);
        JPanel outputButtonPanel = new JPanel();
        Border buttontitle = BorderFactory.createLoweredBevelBorder();
        outputButtonPanel.setBorder(buttontitle);
        outputButtonPanel.setPreferredSize(new Dimension(100, 60));
        outputButtonPanel.setBackground(new Color(220, 220, 220));
        // With a non-zero row count, GridLayout derives the columns from the number of components,
        // so the two sub-panels share the width.
        GridLayout layout = new GridLayout(1, 3);
        layout.setVgap(10);
        outputButtonPanel.setLayout(layout);
        JPanel lhsBtnPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        final JButton add = new JButton("");
        ImageIcon addIcon = ImageMgr.getImageIcon("images/PCSCREENS/ALIAS/toright.gif");
        add.setIcon(addIcon);
        add.setEnabled(false);
        // The add button is enabled or disabled by the active tree panel's state changes.
        getActivePortAliasSelectionTreePanel().addStateListener(new SwingStateListener(add));
        JLabel lhsLabel = new JLabel();
        lhsLabel.setText("<html><b>Removes conflicting files from the <br>active list</b></html>");
        lhsBtnPanel.add(add);
        lhsBtnPanel.add(lhsLabel);
        JPanel rhsBtnPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        final JButton remove = new JButton("");
        remove.setEnabled(false);
        ImageIcon removeIcon = ImageMgr.getImageIcon("images/PCSCREENS/ALIAS/toleft.gif");
        remove.setIcon(removeIcon);
        JLabel rhsLabel = new JLabel();
        rhsLabel.setText("<html><b>Makes files active after conflicts <br>are removed </b></html>");
        rhsBtnPanel.add(remove);
        rhsBtnPanel.add(rhsLabel);
        // The remove button is enabled or disabled by the input tree panel's state changes.
        inputPortAliasSelectionTreePanel.addStateListener(new SwingStateListener(remove));
        outputButtonPanel.add(lhsBtnPanel);
        outputButtonPanel.add(rhsBtnPanel);
        setUpAddRemoveListeners(add, remove);
        add(outputButtonPanel, BorderLayout.CENTER);
    }
    
    /**
     * Replaces the parent's wiring: remove gets a DuplicateActivePortAliasMoveNodesActionListener
     * with the input tree as source and the active tree as target, while add gets a plain move
     * listener from the active tree to the input tree.
     */
    @Override
    protected void setUpAddRemoveListeners(JButton add, JButton remove) {
        remove.addActionListener(new DuplicateActivePortAliasMoveNodesActionListener((DuplicatePortAliasSelectionTreePanel)null,this, getInputPortAliasSelectionTreePanel().getCTree(), getActivePortAliasSelectionTreePanel().getCTree()));
        add.addActionListener(new PortAliasMoveNodesActionListener( getActivePortAliasSelectionTreePanel().getCTree(), getInputPortAliasSelectionTreePanel().getCTree()));
    }
    
    
    
}
