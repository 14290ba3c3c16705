/*
 * Dialog body that lists integer set numbers and lets the user pick one. setData stores the list,
 * and initFields copies it into a new list model and preselects the first entry. getSelectedItem
 * returns the chosen value.
 */
package com.welvevia.consolepc.portalias.swing;

import com.welvevia.util.swing.DialogPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class PortAliasSetDialog extends JPanel implements DialogPanel {

    /**
     * Must be set before initFields, which iterates it; a null list fails there.
     */
    private List<Integer> data;
    private String dialogTitle;
    private JList list;
    private JLabel helpLabel;

    public PortAliasSetDialog() {
          // The components are built in the constructor, so setHelpText and setTitle can be called
          // straight after construction.
          init();

    }

    public void setData(List<Integer> data){
        this.data = data;
    }


    public void init(){
        setLayout(new BorderLayout());
        JPanel cp = new JPanel(); // Center Panel.
        JPanel np = new JPanel(); // North Panel.

        helpLabel = new JLabel();
        np.add(helpLabel);
        add(np, BorderLayout.NORTH);


        list = new JList();
        cp.setLayout(new GridLayout());
        cp.setBorder(BorderFactory.createTitledBorder("Available Sets"));

        JScrollPane scr = new JScrollPane();
        scr.getViewport().add(list);
        list.setFont(list.getFont().deriveFont(20f));
        scr.setPreferredSize(new Dimension(200, 200));
        cp.add(scr);
        add(cp, BorderLayout.CENTER);

    }
    @Override
    public void initFields(){
        // A fresh model replaces any earlier one on each call. With empty data nothing is
        // selected, so getSelectedItem returns null.
        DefaultListModel m = new DefaultListModel();
        for(Integer s: data){
            m.addElement(s);
        }
        list.setModel(m);
        if(m.size() > 0){
            list.setSelectedIndex(0);
        }
    }

    public Integer getSelectedItem(){
        // The cast holds because initFields fills the model with Integer values only; the result
        // is null when nothing is selected.
        return (Integer) list.getSelectedValue();
    }
    /**
     * Sets dialog title. 
     * @param s
     */
    public void setTitle(String s){
        dialogTitle = s;
    }
    @Override
    public String getTitle(){
        return dialogTitle;
    }
    @Override
    public Component getVisualComponent(){
        return this;
    }

    public void setHelpText(String helpText){
        helpLabel.setText(helpText);
    }
}
