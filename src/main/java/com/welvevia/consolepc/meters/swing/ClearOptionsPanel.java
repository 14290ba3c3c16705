package com.welvevia.consolepc.meters.swing;

import com.welvevia.util.swing.ButtonCluster;
import com.welvevia.util.swing.DialogPanel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

public class ClearOptionsPanel extends JPanel implements DialogPanel, ActionListener {
    /**
     * Labels and action commands are parallel arrays: the button at index i reports
     * modeActions[i], so both must keep the same order and length.
     */
    private final static String modes[] = {"Clear Selected", "Clear to end of row", "Clear this meter screen"};
    private final static String modeActions[] = {"Selected", "Row", "Screen"};

    /**
     * This default must match the button preselected in the constructor, or getSelection reports a
     * choice the user never sees.
     */
    private String selection = "Selected";

    public ClearOptionsPanel() {
        ButtonCluster cluster = new ButtonCluster(true, 1, modes);
        cluster.setActions(modeActions);
        cluster.addActionListener(this);
        cluster.setEnabled(true, modeActions);
        cluster.setSelected(true, "Selected");
        add(cluster);

    }

    /**
     * The action command is always one of modeActions, so selection holds "Selected", "Row" or
     * "Screen".
     */
    public void actionPerformed(ActionEvent e) {
        selection = e.getActionCommand();
    }

    public String getSelection() {
        return selection;
    }

    /**
     * Get the title of the dialog
     *
     * @return The title of the dialog
     */
    public String getTitle() {
        return "Clear options";
    }

    /**
     * Get a reference to the Component that contains the
     * visual interface of the dialog panel.
     *
     * @return A reference to the visual interface.
     */
    public Component getVisualComponent() {
        return this;
    }

    /**
     * This method will be called before the dialog is displayed.
     * Each implementer should initialise the visual display in this code.
     */
    public void initFields() {
    }
}
