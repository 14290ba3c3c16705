/*
 * Lists port alias file names so the user can pick one, shown through the DialogPanel interface.
 * The order of calls matters: setData stores a copy sorted by name, initFields fills the list
 * model from it and selects the first entry, and getSelectedItem reads the choice back. Title and
 * help text are set separately.
 */
package com.welvevia.consolepc.portalias.swing;

import com.welvevia.adv.datatypes.portalias.PortAliasFileName;
import com.welvevia.util.swing.DialogPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class PortAliasFileBrowserDialog extends JPanel implements DialogPanel {
    private List<PortAliasFileName> data;


    private String dialogTitle;

    private JList list;
    private JLabel helpLabel;

    public PortAliasFileBrowserDialog() {
        init();
    }


    /**
     * Sorting a copy leaves the caller's list in its original order; a null argument fails in
     * addAll.
     */
    public void setData(List<PortAliasFileName> data) {
        List<PortAliasFileName> newData = new ArrayList<PortAliasFileName>();
        newData.addAll(data);
        Collections.sort(newData, new PortAliasComparator());
        this.data = newData;
    }

    /**
     * Runs from the constructor, so helpLabel and list exist before setHelpText or initFields are
     * called.
     */
    public void init() {
        setLayout(new BorderLayout());


        JPanel cp = new JPanel();

        JPanel np = new JPanel();

        helpLabel = new JLabel();

        np.add(helpLabel);

        add(np, BorderLayout.NORTH);

        list = new JList();
        cp.setLayout(new GridLayout());


        cp.setBorder(BorderFactory.createTitledBorder("Available configuration files"));

        JScrollPane scr = new JScrollPane();

        scr.getViewport().add(list);

        // The list font is enlarged to 20 points.
        list.setFont(list.getFont().deriveFont(20f));
        scr.setPreferredSize(new Dimension(500, 400));

        cp.add(scr);

        add(cp, BorderLayout.CENTER);

    }

    /**
     * Needs setData first; with data still null the loop throws a NullPointerException.
     */
    @SuppressWarnings("unchecked")
    public void initFields() {
        DefaultListModel m = new DefaultListModel();
        for (PortAliasFileName s : data) {
            m.addElement(s);
        }

        list.setModel(m);

        // An empty list leaves nothing selected, so getSelectedItem then returns null.
        if (m.size() > 0) {
            list.setSelectedIndex(0);
        }
    }



    public PortAliasFileName getSelectedItem() {
        return (PortAliasFileName) list.getSelectedValue();
    }

    public void setTitle(String s) {
        this.dialogTitle = s;
    }

    @Override
    public String getTitle() {
        return dialogTitle;
    }

    @Override
    public Component getVisualComponent() {
        return this;
    }


    public void setHelpText(String helpText) {
        helpLabel.setText(helpText);
    }

    /**
     * Orders by getName with String.compareTo, which is case-sensitive: "Zeta" sorts before
     * "alpha" because capital letters come first.
     */
    class PortAliasComparator implements Comparator<PortAliasFileName> {

        @Override
        public int compare(PortAliasFileName port1, PortAliasFileName port2) {
            return port1.getName().compareTo(port2.getName());
        }
    }
}
