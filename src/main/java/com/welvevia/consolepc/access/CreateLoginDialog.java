/*
 * Collects a user name, a password and its confirmation for a new account of a given role. The
 * title is Create followed by the role's description, with Defaulting to put in front when
 * isDefault is set. OK, or Enter in the confirmation field, marks the dialog closed OK, and any of
 * its actions disposes it. Callers such as AccessPanel show it modally, then read isClosedOk, the
 * field getters and getRole, and do their own validation.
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
 * Dialog for creating a login with user name & password.
 */
public class CreateLoginDialog extends JDialog implements ActionListener {
    
    /**
     * The password and confirmation fields hold JPasswordField instances, so their input is
     * masked; the user name field is plain text.
     */
    private JTextField confirmTextField;
    private JTextField passwordTextField;
    private JTextField userTextField;
    private SpringLayout springLayout; 
    private JButton okButton;
    private JButton cancelButton;
    /**
     * Set to true only by OK or by Enter in the confirmation field, and cleared only through
     * setClosedOK.
     */
    private boolean closedOk = false;
    private AccessRole role;

    public CreateLoginDialog(AccessRole accessRole, boolean isDefault) {
        role = accessRole;
        // With description D and isDefault true, the title becomes Defaulting to Create D.
        String desc = "Create " + accessRole.getDescription();
        if (isDefault){
            desc = "Defaulting to " + desc;
        }
        setTitle(desc);

        setSize(426, 250);

        JPanel panel = new JPanel();
        springLayout = new SpringLayout();
        panel.setLayout(springLayout);
        getContentPane().add(panel);

        JLabel userNameLabel = new JLabel();
        userNameLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        userNameLabel.setText("User name:");
        panel.add(userNameLabel);
        // Labels are right-aligned and end at x 150; fields span x 165 to 300 and are 20 pixels
        // tall, top-aligned with their label.
        springLayout.putConstraint("South", userNameLabel, 35, "North", panel);
        springLayout.putConstraint("East", userNameLabel, 150, "West", panel);
        springLayout.putConstraint("West", userNameLabel, 5, "West", panel);

        userTextField = new JTextField();
        panel.add(userTextField);
        springLayout.putConstraint("South", userTextField, 20, "North", userNameLabel);
        springLayout.putConstraint("North", userTextField, 0, "North", userNameLabel);
        springLayout.putConstraint("East", userTextField, 300, "West", panel);
        springLayout.putConstraint("West", userTextField, 165, "West", panel);

        JLabel passwordLabel = new JLabel();
        passwordLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        passwordLabel.setText("Password:");
        panel.add(passwordLabel);
        springLayout.putConstraint("East", passwordLabel, 0, "East", userNameLabel);
        springLayout.putConstraint("West", passwordLabel, 0, "West", userNameLabel);
        // The password label spans 24 to 40 pixels below the user name label.
        springLayout.putConstraint("South", passwordLabel, 40, "South", userNameLabel);
        springLayout.putConstraint("North", passwordLabel, 24, "South", userNameLabel);

        passwordTextField = new JPasswordField();
        panel.add(passwordTextField);
        springLayout.putConstraint("East", passwordTextField, 0, "East", userTextField);
        springLayout.putConstraint("West", passwordTextField, 0, "West", userTextField);
        springLayout.putConstraint("North", passwordTextField, 0, "North", passwordLabel);

        okButton = new JButton();
        okButton.addActionListener(this);
        okButton.setText("OK");
        panel.add(okButton);
        // Buttons sit at y 145, OK at x 110 to 185 and Cancel at x 190 to 265, below the
        // confirmation row at y 95.
        springLayout.putConstraint("East", okButton, 185, "West", panel);
        springLayout.putConstraint("West", okButton, 110, "West", panel);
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
     * Prefills the name from an existing user and disables the field, so the name cannot be edited
     * and getUserName returns it.
     */
    public CreateLoginDialog(User currentUser) {
        this(currentUser.getRole(), false);
        userTextField.setText(currentUser.getUser());
        userTextField.setEnabled(false);
    }

    /**
     * Cancel leaves closedOk as it was, so reopening keeps an earlier true unless setClosedOK has
     * cleared it.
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

    public String getUserName() {
        return userTextField.getText();
    }

    public String getPassword() {
        return passwordTextField.getText();
    }

    public String getConfirmPassword() {
        return confirmTextField.getText();
    }

    /**
     * The role given at construction, which AccessPanel copies onto the new User.
     */
    public AccessRole getRole() {
        return role;
    }

    /**
     * AccessPanel calls this with false before reopening the dialog after a failed validation,
     * because actionPerformed never resets the flag.
     */
    public void setClosedOK(boolean closedOK) {
        this.closedOk = closedOK;
    }
}
