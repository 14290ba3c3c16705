/*
 * Collects a user name and a password in a dialog laid out with SpringLayout offsets. Enter in the
 * user field moves focus to the password field. Enter in the password field fires actionPerformed,
 * which accepts the dialog just as OK does, and releasing Enter there moves focus to OK. All three
 * routes (OK, Enter in the password field, Cancel) dispose the dialog through actionPerformed, and
 * only the first two set the accepted flag. After the dialog closes, a caller checks isClosedOk
 * and then reads getUserName and getPassword.
 */
package com.welvevia.consolepc.access;

import com.welvevia.util.GuiUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

public class LoginDialog extends JDialog implements ActionListener {

    private JTextField passwordTextField;

    private JTextField userTextField;

    private SpringLayout springLayout;

    private JButton okButton;

    private JButton cancelButton;

    /**
     * False until OK is pressed or Enter fires in the password field; Cancel or closing the window
     * leaves it false.
     */
    private boolean closedOk = false;

    /**
     *  this is the default constructor
     */
    public LoginDialog() {
        super();
        this.setSize(426, 215);
        JPanel jContentPane = new JPanel();
        springLayout = new SpringLayout();
        jContentPane.setLayout(springLayout);

        getContentPane().add(jContentPane);
        JLabel userNameLabel = new JLabel();
        userNameLabel.setText("User name:");
        jContentPane.add(userNameLabel);
        springLayout.putConstraint(SpringLayout.SOUTH, userNameLabel, 35, SpringLayout.NORTH, jContentPane);
        springLayout.putConstraint(SpringLayout.EAST, userNameLabel, 150, SpringLayout.WEST, jContentPane);
        springLayout.putConstraint(SpringLayout.WEST, userNameLabel, 75, SpringLayout.WEST, jContentPane);

        userTextField = new JTextField();
        // Only key release is acted on; the two empty callbacks are there because KeyListener
        // requires all three methods.
        userTextField.addKeyListener(new java.awt.event.KeyListener() {
            public void keyTyped(java.awt.event.KeyEvent e) {
            }

            public void keyReleased(java.awt.event.KeyEvent e) {
                userFieldAction(e);
            }

            public void keyPressed(java.awt.event.KeyEvent e) {
            }
        });
        jContentPane.add(userTextField);
        // The user field shares the label's top edge, is 20 pixels tall and spans x 165 to 320.
        springLayout.putConstraint(SpringLayout.SOUTH, userTextField, 20, SpringLayout.NORTH, userNameLabel);
        springLayout.putConstraint(SpringLayout.NORTH, userTextField, 0, SpringLayout.NORTH, userNameLabel);
        springLayout.putConstraint(SpringLayout.EAST, userTextField, 320, SpringLayout.WEST, jContentPane);
        springLayout.putConstraint(SpringLayout.WEST, userTextField, 165, SpringLayout.WEST, jContentPane);

        JLabel passwordLabel = new JLabel();
        passwordLabel.setText("Password:");
        jContentPane.add(passwordLabel);
        // The password label starts at the user label's left edge, is 61 pixels wide and sits at y
        // 60, below the user row.
        springLayout.putConstraint(SpringLayout.EAST, passwordLabel, 61, SpringLayout.WEST, userNameLabel);
        springLayout.putConstraint(SpringLayout.WEST, passwordLabel, 0, SpringLayout.WEST, userNameLabel);
        springLayout.putConstraint(SpringLayout.NORTH, passwordLabel, 60, SpringLayout.NORTH, jContentPane);

        // The field is typed as JTextField but built as a JPasswordField, so typed characters are
        // masked.
        passwordTextField = new JPasswordField();
        passwordTextField.addKeyListener(new java.awt.event.KeyListener() {
            public void keyTyped(java.awt.event.KeyEvent e) {
            }

            public void keyReleased(java.awt.event.KeyEvent e) {
                passFieldAction(e);
            }

            public void keyPressed(java.awt.event.KeyEvent e) {
            }
        });
        // With the dialog registered here, Enter in this field calls actionPerformed with this
        // field as the source, which counts as acceptance.
        passwordTextField.addActionListener(this);
        jContentPane.add(passwordTextField);
        springLayout.putConstraint(SpringLayout.EAST, passwordTextField, 0, SpringLayout.EAST, userTextField);
        springLayout.putConstraint(SpringLayout.WEST, passwordTextField, 0, SpringLayout.WEST, userTextField);
        springLayout.putConstraint(SpringLayout.NORTH, passwordTextField, 0, SpringLayout.NORTH, passwordLabel);

        okButton = new JButton();
        GuiUtils.setupLargeButton(okButton);
        okButton.addActionListener(this);
        okButton.setText("OK");
        jContentPane.add(okButton);
        // OK lines up with the password field's left edge and is 75 pixels wide; Cancel follows 5
        // pixels to its right and is also 75 wide (80 minus 5).
        springLayout.putConstraint(SpringLayout.EAST, okButton, 75, SpringLayout.WEST, passwordTextField);
        springLayout.putConstraint(SpringLayout.WEST, okButton, 0, SpringLayout.WEST, passwordTextField);
        springLayout.putConstraint(SpringLayout.NORTH, okButton, 105, SpringLayout.NORTH, jContentPane);

        cancelButton = new JButton();
        cancelButton.setText("Cancel");
        GuiUtils.setupLargeButton(cancelButton);
        cancelButton.addActionListener(this);
        jContentPane.add(cancelButton);
        springLayout.putConstraint(SpringLayout.EAST, cancelButton, 80, SpringLayout.EAST, okButton);
        springLayout.putConstraint(SpringLayout.WEST, cancelButton, 5, SpringLayout.EAST, okButton);
        // Cancel shares OK's top edge, and its bottom sits one pixel lower than OK's.
        springLayout.putConstraint(SpringLayout.SOUTH, cancelButton, 1, SpringLayout.SOUTH, okButton);
        springLayout.putConstraint(SpringLayout.NORTH, cancelButton, 0, SpringLayout.NORTH, okButton);
    }

    /**
     * Called on every key release in the user field; only Enter has an effect, moving focus to the
     * password field.
     */
    protected void userFieldAction(java.awt.event.KeyEvent e) {
        int key = e.getKeyCode();
        if (key == KeyEvent.VK_ENTER) {
            passwordTextField.requestFocusInWindow();
        }
    }

    /*
  This method decides what do do when enter is hit after the password field.
  Moves focus to the 'OK' button when the enter key is released.
   */
    protected void passFieldAction(java.awt.event.KeyEvent e) {
        int key = e.getKeyCode();
        if (key == KeyEvent.VK_ENTER) {
            okButton.requestFocusInWindow();
        }
    }

    public void actionPerformed(ActionEvent e) {
        // Sources are compared by identity; any other source, which here means Cancel, closes the
        // dialog without accepting.
        if (e.getSource() == okButton || e.getSource() == passwordTextField) {
            closedOk = true;
        }
        dispose();
    }

    public boolean isClosedOk() {
        return closedOk;
    }

    public String getUserName() {
        // Returns the text exactly as typed, with no trimming, so it may be empty.
        return userTextField.getText();
    }

    public String getPassword() {
        // Reads the password through the JTextField view of the password field and returns it as a
        // String.
        return passwordTextField.getText();
    }

}
