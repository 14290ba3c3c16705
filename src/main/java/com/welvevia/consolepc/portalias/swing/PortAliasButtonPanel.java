/*
 * Builds the strip between two port-alias tree panels, with a remove button and an add button that
 * move selected nodes between the input tree and the active tree. The tree panels and the
 * duplicate panel are supplied through setters and must be set before init, because init registers
 * state listeners on the active and input panels and setUpAddRemoveListeners reads their trees.
 * Each move button starts disabled and is enabled through a SwingStateListener attached to one of
 * the tree panels.
 */
package com.welvevia.consolepc.portalias.swing;

import com.welvevia.panel.gui.PanelFont;
import com.welvevia.panel.gui.SwingStateListener;
import com.welvevia.util.ImageMgr;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class PortAliasButtonPanel extends JPanel {

    /**
     * Protected so subclasses can reach it when they override setUpAddRemoveListeners.
     */
    protected PortAliasSelectionTreePanel inputPortAliasSelectionTreePanel;
    private PortAliasSelectionTreePanel activePortAliasSelectionTreePanel;
    private PortAliasManagementDialog portAliasManagementDialog;

    /**
     * Passed to the remove button's listener; it must be set before init or the listener receives
     * null.
     */
    private DuplicatePortAliasSelectionTreePanel duplicatePortAliasSelectionTreePanel;

    public DuplicatePortAliasSelectionTreePanel getDuplicatePortAliasSelectionTreePanel() {
        return duplicatePortAliasSelectionTreePanel;
    }

    public void setDuplicatePortAliasSelectionTreePanel(DuplicatePortAliasSelectionTreePanel duplicatePortAliasSelectionTreePanel) {
        this.duplicatePortAliasSelectionTreePanel = duplicatePortAliasSelectionTreePanel;
    }

    public PortAliasManagementDialog getPortAliasManagementDialog() {
        return portAliasManagementDialog;
    }

    public void setPortAliasManagementDialog(PortAliasManagementDialog portAliasManagementDialog) {
        this.portAliasManagementDialog = portAliasManagementDialog;
    }

    public PortAliasSelectionTreePanel getInputPortAliasSelectionTreePanel() {
        return inputPortAliasSelectionTreePanel;
    }

    public void setInputPortAliasSelectionTreePanel(PortAliasSelectionTreePanel inputPortAliasSelectionTreePanel) {
        this.inputPortAliasSelectionTreePanel = inputPortAliasSelectionTreePanel;
    }

    public PortAliasSelectionTreePanel getActivePortAliasSelectionTreePanel() {
        return activePortAliasSelectionTreePanel;
    }

    public void setActivePortAliasSelectionTreePanel(PortAliasSelectionTreePanel activePortAliasSelectionTreePanel) {

        this.activePortAliasSelectionTreePanel = activePortAliasSelectionTreePanel;


    }

    /**
     * Must run after all setters: with the active or input panel unset, the listener registration
     * below throws a NullPointerException.
     */
    public void init() {

        setPreferredSize(new Dimension(120, 300));
        setBackground(new Color(220, 220, 220));
        GridLayout mainlayout = new GridLayout(2, 1);
        mainlayout.setVgap(150);

        // The vertical gap of 100 separates the centre button panel from the panel in the south
        // area.
        BorderLayout bo = new BorderLayout();
        bo.setVgap(100);
        setLayout(bo);

        JPanel outputButtonPanel = new JPanel();


        Border buttontitle = BorderFactory.createLoweredBevelBorder();
        outputButtonPanel.setBorder(buttontitle);
        outputButtonPanel.setPreferredSize(new Dimension(100, 150));
        outputButtonPanel.setBackground(new Color(220, 220, 220));
        // Two rows of one column with a 10-pixel gap hold the two move buttons.
        GridLayout layout = new GridLayout(2, 1);
        layout.setVgap(10);

        outputButtonPanel.setLayout(layout);

        JButton add = new JButton("");


        ImageIcon addIcon = ImageMgr.getImageIcon("images/PCSCREENS/ALIAS/toright.gif");
        add.setIcon(addIcon);
        add.setEnabled(false);

        // The add button's enabled state follows the active panel's state, not the input panel's.
        getActivePortAliasSelectionTreePanel().addStateListener(new SwingStateListener(add));

        JButton remove = new JButton("");

        remove.setEnabled(false);
        ImageIcon removeIcon = ImageMgr.getImageIcon("images/PCSCREENS/ALIAS/toleft.gif");
        remove.setIcon(removeIcon);

        // The remove button's enabled state follows the input panel.
        inputPortAliasSelectionTreePanel.addStateListener(new SwingStateListener(remove));


        // Adding order fixes the grid rows: remove sits on top and add below.
        outputButtonPanel.add(remove);
        outputButtonPanel.add(add);

        // Listeners are wired only after both buttons exist.
        setUpAddRemoveListeners(add, remove);


        add(outputButtonPanel, BorderLayout.CENTER);

        JPanel manageButtonPanel = new JPanel();
        manageButtonPanel.setLayout(new BorderLayout());
        JButton manage = new JButton("");
        manage.setLayout(new BorderLayout());

        // The caption is split into two labels placed north and south in the button's own
        // BorderLayout, so it reads on two lines.
        JLabel label1 = new JLabel("Manage", JLabel.CENTER);
        label1.setFont(PanelFont.PC_14_BOLD);
        JLabel label2 = new JLabel("Alias's", JLabel.CENTER);
        label2.setFont(PanelFont.PC_14_BOLD);
        manage.add(BorderLayout.NORTH, label1);
        manage.add(BorderLayout.SOUTH, label2);

        manage.setPreferredSize(new Dimension(100, 50));
        manageButtonPanel.setPreferredSize(new Dimension(100, 60));
        manageButtonPanel.setBackground(new Color(220, 220, 220));

        add(manageButtonPanel, BorderLayout.SOUTH);
    }


    /**
     * Fetches each panel's CTree at call time, so both trees must already exist; subclasses can
     * override this method to wire different actions.
     */
    protected void setUpAddRemoveListeners(JButton add, JButton remove) {
        remove.addActionListener(new DuplicatePortAliasMoveNodesActionListener(getDuplicatePortAliasSelectionTreePanel(), this, inputPortAliasSelectionTreePanel.getCTree(),
                                                                               activePortAliasSelectionTreePanel.getCTree()));
        // HTML text handed to the add button's listener together with both trees.
        String message = "<HTML> Removing the selected active alias files will remove any audio patched to these aliases.<BR> <center>Would you like to continue and remove your selected aliases<center> <HTML>";
        add.addActionListener(new PortAliasMoveNodesActionListener(activePortAliasSelectionTreePanel.getCTree(), inputPortAliasSelectionTreePanel.getCTree(),
                                                                   message));
    }

}
