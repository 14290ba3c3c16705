/*
 * Shows a fixed-size dialog listing the users from AccessManager.getUsers, with OK and Cancel
 * buttons placed by SpringLayout offsets from the content panel. A selection listener keeps OK
 * disabled until a user is selected. Either button disposes the dialog, and only OK sets the flag
 * that isClosedOk returns. After the dialog closes, a caller checks isClosedOk before reading
 * getSelectedUser.
 */
package com.welvevia.consolepc.access;

import com.welvevia.util.CollectionListModel;
import com.welvevia.util.access.AccessManager;
import com.welvevia.util.access.AccessRole;
import com.welvevia.util.access.User;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DeleteLoginDialog extends JDialog implements ActionListener {
    private JList list;
    private SpringLayout springLayout;
    private JButton okButton;
    private JButton cancelButton;
    /**
     * Stays false unless OK closed the dialog, so Cancel or closing the window leaves it false.
     */
    private boolean closedOk;
    private AccessRole role;

    public DeleteLoginDialog() {
        super();

        this.setTitle("Select user to delete");

        this.setSize(425, 400);
        JPanel jContentPane = new JPanel();
        springLayout = new SpringLayout();
        jContentPane.setLayout(springLayout);

        getContentPane().add(jContentPane);
        okButton = new JButton();
        okButton.addActionListener(this);
        okButton.setText("OK");
        // Disabled at first because the list starts with no selection; the listener below enables
        // it.
        okButton.setEnabled(false);
        jContentPane.add(okButton);
        // OK spans y 310 to 348 and x 115 to 190, making it 75 pixels wide and 38 tall.
        springLayout.putConstraint(SpringLayout.SOUTH, okButton, 348, SpringLayout.NORTH, jContentPane);
        springLayout.putConstraint(SpringLayout.NORTH, okButton, 310, SpringLayout.NORTH, jContentPane);
        springLayout.putConstraint(SpringLayout.EAST, okButton, 190, SpringLayout.WEST, jContentPane);
        springLayout.putConstraint(SpringLayout.WEST, okButton, 115, SpringLayout.WEST, jContentPane);

        cancelButton = new JButton();
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(this);
        jContentPane.add(cancelButton);
        springLayout.putConstraint(SpringLayout.SOUTH, cancelButton, 0, SpringLayout.SOUTH, okButton);
        springLayout.putConstraint(SpringLayout.NORTH, cancelButton, 310, SpringLayout.NORTH, jContentPane);
        // Cancel starts 5 pixels right of OK and ends 80 pixels past OK's right edge, so it is
        // also 75 wide and shares OK's bottom.
        springLayout.putConstraint(SpringLayout.EAST, cancelButton, 80, SpringLayout.EAST, okButton);
        springLayout.putConstraint(SpringLayout.WEST, cancelButton, 5, SpringLayout.EAST, okButton);

        list = new JList();
        list.setBorder(new LineBorder(Color.black, 1, false));
        list.setVisibleRowCount(10);
        Collection<User> users = AccessManager.getUsers();
        list.setModel(new CollectionListModel(users));

        jContentPane.add(list);
        list.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Re-evaluated on every selection change, so clearing the selection disables OK
                // again.
                okButton.setEnabled(list.getSelectedValue() != null);
            }
        });
        // The list runs from 10 pixels below the top to 5 pixels above the buttons, and from x 5
        // to 412 inside the 425-wide window.
        springLayout.putConstraint(SpringLayout.SOUTH, list, -5, SpringLayout.NORTH, cancelButton);
        springLayout.putConstraint(SpringLayout.NORTH, list, 10, SpringLayout.NORTH, jContentPane);
        springLayout.putConstraint(SpringLayout.EAST, list, 412, SpringLayout.WEST, jContentPane);
        springLayout.putConstraint(SpringLayout.WEST, list, 5, SpringLayout.WEST, jContentPane);
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == okButton) {
            closedOk = true;
        }
        // Both buttons end here. After dispose the list object still exists, so getSelectedUser
        // can still be read.
        dispose();
    }

    public boolean isClosedOk() {
        return closedOk;
    }

    public User getSelectedUser() {
        // Casts the selected item to User. JList returns null when nothing is selected, but OK can
        // only be pressed while a user is selected.
        return (User)list.getSelectedValue();
    }
}
