/*
 * Offers every PathFilter constant as a button and records the one the user clicks. The
 * constructor fills a scrolling four-column grid with one button per constant, labelled with its
 * description. A click turns the label back into a constant, stores it and disposes the dialog.
 * Callers read getSelectedPathFilter afterwards; if the dialog closes without a click, it returns
 * null or whatever setSelectedPathFilter set.
 */
package com.welvevia.consolepc.inserts.dialog;

import com.welvevia.util.DeskConstants.PathFilter;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class PathFilterDialog extends JDialog implements ActionListener {

    private PathFilter selectedPathFilter;
    
    public PathFilterDialog(Frame parentFrame, String title, boolean modal) {
        super(parentFrame, title, modal);
        setSize(600, 400);
        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(1, 0));
        this.getContentPane().add(panel);
        JScrollPane scrollPane = new JScrollPane();
        panel.add(scrollPane);
        JPanel panel2 = new JPanel();
        // Zero rows lets the grid add rows as needed: ten filters make three rows of four, the
        // last row holding two.
        GridLayout gridLayout = new GridLayout(0, 4);
        gridLayout.setVgap(4);
        gridLayout.setHgap(5);
        panel2.setLayout(gridLayout);
        scrollPane.setViewportView(panel2);
        
        PathFilter[] typeSet = PathFilter.values();
        for (PathFilter type: typeSet) {
            JButton button = new JButton(type.getDescription());
            button.setIconTextGap(2);
            button.setHorizontalTextPosition(SwingConstants.RIGHT);
            panel2.add(button);
            button.addActionListener(this);
        }
    }

    public void actionPerformed(ActionEvent e) {
        // The label is upper-cased and looked up by constant name, so this works only where a
        // description upper-cases to its constant's name; otherwise valueOf throws
        // IllegalArgumentException and the dialog stays open.
        setPathFilter(PathFilter.valueOf(((JButton)e.getSource()).getText().toUpperCase()));
        this.dispose();
    }
    
    private void setPathFilter(PathFilter type) {
        this.selectedPathFilter = type;
    }
    
    public PathFilter getSelectedPathFilter() {
        return selectedPathFilter;
    }

    public void setSelectedPathFilter(PathFilter selectedPathFilter) {
        this.selectedPathFilter = selectedPathFilter;
    }
    
}
