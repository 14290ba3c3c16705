/*
 * Dialog content for resolving duplicate aliases: a heading, the active-files tree on the left,
 * the selected-files tree on the right and the button panel at the bottom. The three sub-panels
 * are supplied through setters and must all be set before init, which reads them to hide search
 * buttons, drop tree-expansion listeners and lay them out. As a DialogPanel it returns itself as
 * the visual component and a fixed title.
 */
package com.welvevia.consolepc.portalias.swing;

import com.welvevia.panel.gui.PanelFont;
import com.welvevia.util.swing.DialogPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DuplicatePortAliasSelectionTreePanel extends JPanel implements DialogPanel {

    private static final long serialVersionUID = 1L;
    
    /**
     * Shown on the right; receives the conflicting names from the controller update.
     */
    private PortAliasSelectionTreePanel portAliasSelectionTreePanel;
    private DuplicatePortAliasButtonPanel portAliasButtonPanel;
    /**
     * Shown on the left; its duplicates model is filtered by the active-side tree listener.
     */
    private PortAliasSelectionTreePanel portAliasSelectionActiveTreePanel;
 
    @Override
    public Component getVisualComponent(){
        return this;
    }



    /**
     * Nothing to prepare here; the content is built in init.
     */
    @Override
    public void    initFields(){
        
    }

    @Override
    public String getTitle(){
        return "Duplicate Aliases within these Files";
    }



    public PortAliasSelectionTreePanel getPortAliasSelectionTreePanel() {
        return portAliasSelectionTreePanel;
    }



    public void setPortAliasSelectionTreePanel( PortAliasSelectionTreePanel portAliasSelectionTreePanel ) {
        this.portAliasSelectionTreePanel = portAliasSelectionTreePanel;
    }



    public PortAliasButtonPanel getPortAliasButtonPanel() {
        return portAliasButtonPanel;
    }



    /**
     * The argument must be a DuplicatePortAliasButtonPanel; any other PortAliasButtonPanel throws
     * ClassCastException here.
     */
    public void setPortAliasButtonPanel( PortAliasButtonPanel portAliasButtonPanel ) {
        this.portAliasButtonPanel = (DuplicatePortAliasButtonPanel) portAliasButtonPanel;
    }



    public PortAliasSelectionTreePanel getPortAliasSelectionActiveTreePanel() {
        return portAliasSelectionActiveTreePanel;
    }



    public void setPortAliasSelectionActiveTreePanel( PortAliasSelectionTreePanel portAliasSelectionActiveTreePanel ) {
        this.portAliasSelectionActiveTreePanel = portAliasSelectionActiveTreePanel;
    }

    public void init() {
        BorderLayout layout = new BorderLayout();

        setLayout(layout);

        JPanel surroundPanel = new JPanel();
        BorderLayout panLayout = new BorderLayout();
        panLayout.setVgap(30);
        surroundPanel.setLayout(panLayout);
        surroundPanel.setBackground(new Color(210, 210, 210));
        setBorder(BorderFactory.createRaisedBevelBorder());
        JLabel label = new JLabel("<HTML><P>There are duplicate aliases with different ports in your selected files compared to the active files.<br><center>The following aliases are in conflict.</center><BR></html>");
        label.setFont(PanelFont.PC_20_BOLD);
        surroundPanel.add(label, BorderLayout.NORTH);
        getPortAliasSelectionTreePanel().hideSearchButtons();
        getPortAliasSelectionActiveTreePanel().hideSearchButtons();
        surroundPanel.add(getPortAliasSelectionTreePanel(), BorderLayout.CENTER);

        // Removes the will-expand listener from both trees before they are laid out in this
        // dialog.
        getPortAliasSelectionTreePanel().removeTreeWillExpandLsitener();
        getPortAliasSelectionActiveTreePanel().removeTreeWillExpandLsitener();

        // Layout the panel.
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;

        JPanel surroundPanel1 = new JPanel();
        surroundPanel1.setLayout(gbl);
        surroundPanel1.setBackground(new Color(210, 210, 210));
        // Both trees get weightx 0.5 so they split the width equally and weighty 1 so they fill
        // the height; gridx 0 puts the active tree on the left and gridx 5 puts the selected tree
        // on the right.
        c.weightx = 0.5;
        c.weighty = 1;
        c.gridwidth = 3;
        c.gridheight = 3;
        c.gridx = 0;
        c.gridy = 0;
        c.anchor = GridBagConstraints.WEST;
        surroundPanel1.add(getPortAliasSelectionActiveTreePanel(), c);
        // GridBagLayout copies the constraints on add, so reusing and changing c here does not
        // affect the panel already added.
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 0.5;
        c.weighty = 1;
        c.gridwidth = 3;
        c.gridx = 5;
        c.gridy = 0;
        c.gridheight = 3;
        surroundPanel1.add(getPortAliasSelectionTreePanel(), c);


        add(label, BorderLayout.NORTH);
        add(surroundPanel1, BorderLayout.CENTER);
        add(getPortAliasButtonPanel(), BorderLayout.SOUTH);
    }
}
