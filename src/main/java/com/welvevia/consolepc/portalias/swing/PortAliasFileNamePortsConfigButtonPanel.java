/*
 * Builds a panel with two stacked buttons, "Add Ports" and "Replace Ports", that take the port
 * names from PortIOModel and pass them to PortAliasEditableTableModel, which either appends them
 * to the current list or replaces entries in it. Both models must be set before init() runs. Each
 * button's enabled state is worked out again from the models every time a model it is registered
 * on fires. Add needs selected IO rows and an open file name; Replace also needs selected rows in
 * the alias table.
 */
package com.welvevia.consolepc.portalias.swing;

import com.welvevia.consolepc.portalias.model.table.PortAliasEditableTableModel;
import com.welvevia.consolepc.portalias.model.table.PortIOModel;
import com.welvevia.panel.gui.PanelFont;
import com.welvevia.panel.gui.SwingStateListener;
import com.welvevia.util.ImageMgr;
import com.welvevia.util.swing.SunBug4783068Fixer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PortAliasFileNamePortsConfigButtonPanel extends JPanel {
    /**
     * Read directly by the state listeners, so it must not be null by the time any model fires.
     */
    private PortAliasEditableTableModel portAliasEditableTableModel;
    private PortIOModel portIOModel;

    public PortAliasEditableTableModel getPortAliasEditableTableModel() {
        return portAliasEditableTableModel;
    }

    public void setPortAliasEditableTableModel(PortAliasEditableTableModel portAliasEditableTableModel) {
        this.portAliasEditableTableModel = portAliasEditableTableModel;
    }

    public PortIOModel getPortIOModel() {
        return portIOModel;
    }

    public void setPortIOModel(PortIOModel portIOModel) {
        this.portIOModel = portIOModel;
    }

    public void init() {
        setBackground(new Color(210, 210, 210));
        // Three rows but only two buttons, so the third cell stays empty, which pushes both
        // buttons to the top with a 50 px gap between them.
        GridLayout mainlayout = new GridLayout(3, 1);
        mainlayout.setVgap(50);
        setLayout(mainlayout);

        // The text is left empty because the content comes from child labels laid out with
        // BorderLayout: the icon goes north and the caption south.
        JButton addButton = new JButton("");
        addButton.setLayout(new BorderLayout());

        JLabel label2 = new JLabel("<HTML><center>Add<BR>Ports</center></HTML>", JLabel.CENTER);
        label2.setFont(PanelFont.PC_12_BOLD);
        // Loaded once and shared by both buttons through label1 and label3.
        ImageIcon addIcon = ImageMgr.getImageIcon("images/PCSCREENS/ALIAS/toleft.gif");
        JLabel label1 = new JLabel("", JLabel.CENTER);
        label1.setIcon(addIcon);
        SunBug4783068Fixer.attach(addButton);
        addButton.setPreferredSize(new Dimension(60, 73));

        addButton.add(BorderLayout.NORTH, label1);
        addButton.add(BorderLayout.SOUTH, label2);

        addButton.addActionListener(new AddPortsListener());
        add(addButton);

        JButton replaceButton = new JButton("");
        replaceButton.setLayout(new BorderLayout());
        // label2 is reused to hold the Replace button's caption.
        label2 = new JLabel("<HTML><center>Replace<BR>Ports</center></HTML>", JLabel.CENTER);
        label2.setFont(PanelFont.PC_12_BOLD);
        SunBug4783068Fixer.attach(replaceButton);
        JLabel label3 = new JLabel("", JLabel.CENTER);
        label3.setIcon(addIcon);
        replaceButton.setPreferredSize(new Dimension(60, 73));
        replaceButton.add(BorderLayout.NORTH, label3);
        replaceButton.add(BorderLayout.SOUTH, label2);
        replaceButton.addActionListener(new ReplacePortsListener());
        add(replaceButton);

        // Both buttons start disabled until a registered model fires.
        addButton.setEnabled(false);
        replaceButton.setEnabled(false);
        AddButtonStateListener addState = new AddButtonStateListener(addButton);
        ReplaceButtonStateListener repState = new ReplaceButtonStateListener(replaceButton);

        // The Add listener goes on the IO model and the file-name model, and the Replace listener
        // goes on those plus the alias table model, because only Replace depends on that table's
        // selection.
        getPortIOModel().addStateListener(addState);
        getPortIOModel().addStateListener(repState);
        getPortAliasEditableTableModel().addStateListener(repState);
        getPortAliasEditableTableModel().getPortAliasFileNameModel().addStateListener(repState);
        getPortAliasEditableTableModel().getPortAliasFileNameModel().addStateListener(addState);
    }

    private class AddPortsListener implements ActionListener {
        public void actionPerformed(ActionEvent actionEvent) {
            // Appends the names from the IO model to the current list; Replace below sends the
            // same names to the replace call instead.
            getPortAliasEditableTableModel().addNewPortstoCurrentList(getPortIOModel().getPortNames());
        }
    }

    private class ReplacePortsListener implements ActionListener {
        public void actionPerformed(ActionEvent actionEvent) {
            getPortAliasEditableTableModel().replaceNewPortstoCurrentList(getPortIOModel().getPortNames());
        }
    }

    private class AddButtonStateListener extends SwingStateListener {
        public AddButtonStateListener(Component deleageComponen) {
            super(deleageComponen);
        }

        /**
         * The incoming flag is ignored; the state is recomputed from the IO selection and whether
         * the file is open.
         */
        public void setEnabled(boolean flag, Object src) {
            boolean newwflag = portIOModel.hasRowsSelected() && portAliasEditableTableModel.isFileNameOpen();
            super.setEnabled(newwflag, src);
        }
    }

    private class ReplaceButtonStateListener extends SwingStateListener {
        public ReplaceButtonStateListener(Component deleageComponen) {
            super(deleageComponen);
        }

        /**
         * Needs selected rows in both tables and an open file name; any one of them being false
         * disables Replace.
         */
        public void setEnabled(boolean flag, Object src) {
            boolean newwflag = portIOModel.hasRowsSelected() && portAliasEditableTableModel.hasRowsSelected() && portAliasEditableTableModel.isFileNameOpen();
            super.setEnabled(newwflag, src);
        }
    }
}
