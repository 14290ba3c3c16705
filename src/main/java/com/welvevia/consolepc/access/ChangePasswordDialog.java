/*
 * Collects an old password, a new password and its confirmation in three masked fields, laid out
 * with fixed SpringLayout offsets in a 426 by 250 window. OK, or Enter in the confirmation field,
 * records success, and any of its actions disposes the dialog. The caller shows the dialog, then
 * reads isClosedOk and the three getters. No checking is done here, and the role is only stored so
 * getRole can return it.
 */
package com.welvevia.consolepc.access;

import com.welvevia.util.access.AccessRole;
import com.welvevia.util.access.User;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;

/**
 * Asks for the old and new password of a user
 */
public class ChangePasswordDialog extends JDialog implements ActionListener {
    
    /**
     * Declared as JTextField, but each holds a JPasswordField, so input is masked; getText still
     * returns the typed text as a String.
     */
    private JTextField confirmTextField;
    private JTextField passwordTextField;
    private JTextField oldPasswordTextField;
    private SpringLayout springLayout; 
    private JButton okButton;
    private JButton cancelButton;
    /**
     * Set to true only by OK or by Enter in the confirmation field, and cleared only through
     * setClosedOK.
     */
    private boolean closedOk = false;
    private AccessRole role;

    /**
     * Rows run old password, new password, then confirmation. Labels are right-aligned and end at
     * x 150, and fields span x 165 to 300.
     */
    public ChangePasswordDialog(AccessRole accessRole, boolean isDefault) {
        role = accessRole;
        setTitle("Change Password");

        setSize(426, 250);

        JPanel panel = new JPanel();
        springLayout = new SpringLayout();
        panel.setLayout(springLayout);
        getContentPane().add(panel);

        JLabel oldPasswordLabel = new JLabel();
        oldPasswordLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        oldPasswordLabel.setText("Old Password:");
        panel.add(oldPasswordLabel);
        springLayout.putConstraint("South", oldPasswordLabel, 35, "North", panel);
        springLayout.putConstraint("East", oldPasswordLabel, 150, "West", panel);
        springLayout.putConstraint("West", oldPasswordLabel, 5, "West", panel);

        oldPasswordTextField = new JPasswordField();
        panel.add(oldPasswordTextField);
        // Each field is 20 pixels tall and top-aligned with its label; this label's bottom sits at
        // y 35.
        springLayout.putConstraint("South", oldPasswordTextField, 20, "North", oldPasswordLabel);
        springLayout.putConstraint("North", oldPasswordTextField, 0, "North", oldPasswordLabel);
        springLayout.putConstraint("East", oldPasswordTextField, 300, "West", panel);
        springLayout.putConstraint("West", oldPasswordTextField, 165, "West", panel);

        JLabel passwordLabel = new JLabel();
        passwordLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        passwordLabel.setText("Password:");
        panel.add(passwordLabel);
        springLayout.putConstraint("East", passwordLabel, 0, "East", oldPasswordLabel);
        springLayout.putConstraint("West", passwordLabel, 0, "West", oldPasswordLabel);
        // The password label spans 24 to 40 pixels below the old password label, so it is 16
        // pixels tall.
        springLayout.putConstraint("South", passwordLabel, 40, "South", oldPasswordLabel);
        springLayout.putConstraint("North", passwordLabel, 24, "South", oldPasswordLabel);

        passwordTextField = new JPasswordField();
        panel.add(passwordTextField);
        springLayout.putConstraint("East", passwordTextField, 0, "East", oldPasswordTextField);
        springLayout.putConstraint("West", passwordTextField, 0, "West", oldPasswordTextField);
        springLayout.putConstraint("North", passwordTextField, 0, "North", passwordLabel);

        okButton = new JButton();
        okButton.addActionListener(this);
        okButton.setText("OK");
        panel.add(okButton);
        springLayout.putConstraint("East", okButton, 185, "West", panel);
        springLayout.putConstraint("West", okButton, 110, "West", panel);
        // Buttons sit at y 145, OK at x 110 to 185 and Cancel at x 190 to 265, below the
        // confirmation row at y 95.
        springLayout.putConstraint("North", okButton, 145, "North", panel);

        cancelButton = new JButton();
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(this);
        panel.add(cancelButton);
        springLayout.putConstraint("South", cancelButton, 0, "South", okButton);
        springLayout.putConstraint("North", cancelButton, 0, "North", okButton);
        springLayout.putConstraint("East", cancelButton, 265, "West", panel);
        springLayout.putConstraint("West", cancelButton, 190, "West", panel);

        JLabel confirmPasswordLabel = new JLabel();
        confirmPasswordLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        confirmPasswordLabel.setText("Confirm Password:");
        panel.add(confirmPasswordLabel);
        springLayout.putConstraint("East", confirmPasswordLabel, 0, "East", passwordLabel);
        springLayout.putConstraint("West", confirmPasswordLabel, 0, "West", passwordLabel);
        springLayout.putConstraint("North", confirmPasswordLabel, 95, "North", panel);

        confirmTextField = new JPasswordField();
        // Enter in the confirmation field fires actionPerformed and counts the same as OK.
        confirmTextField.addActionListener(this);
        panel.add(confirmTextField);
        springLayout.putConstraint("East", confirmTextField, 0, "East", passwordTextField);
        springLayout.putConstraint("West", confirmTextField, 0, "West", passwordTextField);
        springLayout.putConstraint("North", confirmTextField, 0, "North", confirmPasswordLabel);
    }

    /**
     * Takes only the user's role; no name or password is copied into the dialog.
     */
    public ChangePasswordDialog(User currentUser) {
        this(currentUser.getRole(), false);
    }

    /**
     * Cancel leaves closedOk as it was, so a reopened dialog keeps an earlier true unless
     * setClosedOK has cleared it.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == okButton || e.getSource() == confirmTextField) {
            closedOk = true;
        }
        dispose();
    }

    public boolean isClosedOk() {
        return closedOk;
    }

    public String getOldPassword() {
        return oldPasswordTextField.getText();
    }
    
    public String getPassword() {
        return passwordTextField.getText();
    }

    public String getConfirmPassword() {
        return confirmTextField.getText();
    }

    public AccessRole getRole() {
        return role;
    }

    /**
     * Lets a caller clear the OK result before showing the same dialog again.
     */
    public void setClosedOK(boolean closedOK) {
        this.closedOk = closedOK;
    }
}
