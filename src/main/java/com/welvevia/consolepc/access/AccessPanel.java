/*
 * Builds the access page: a Technician and User button pair at the top, a two-column grid of
 * Supervisor, Technician, Delete User and Change Password buttons below it, and a memory warning
 * panel to the right. Each of the six buttons is handled in actionPerformed, which opens one of
 * the modal dialogs and passes its result to AccessManager. refreshAccess then re-reads the access
 * level, selects the matching top button and enables the grid buttons to suit. The panel also
 * listens to MemoryModel and to the comms status controller, so each of their events can re-read
 * access and show or hide the warning panel. Swing changes are queued onto the event dispatch
 * thread with invokeLater.
 */
package com.welvevia.consolepc.access;

import com.welvevia.common.gui.StandardButton;
import com.welvevia.common.gui.glasspane.WelveviaGlassPaneManager;
import com.welvevia.common.gui.glasspane.DialogButtonPanel;
import com.welvevia.common.gui.glasspane.StandardDialog;
import com.welvevia.consolepc.WelveviaPagePanel;
import com.welvevia.consolepc.Memory.DefaultMemoryWarningPanel;
import com.welvevia.consolepc.commsstatus.CommsStatusConsolePCController;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.memory.MemoryModel;
import com.welvevia.panel.comms.KLV.deskcommands.MCTechnicianLogoutNotificationCmd;
import com.welvevia.panel.gui.colours.ColourPalette;
import com.welvevia.util.CornerNames;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.access.AccessManager;
import com.welvevia.util.access.AccessRole;
import com.welvevia.util.access.LastRemainingAdminException;
import com.welvevia.util.access.User;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;
import com.welvevia.util.swing.SunBug4783068Fixer;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.SwingUtilities;

/**
 * It contains 2 buttons, technician + user.  Technician causes the login
 * dialog to appear.  The other 4 buttons allow for the creation, deletion and
 * password change of users.
 */
public class AccessPanel extends JPanel
        implements ActionListener, CEventListener {

    /**
     * Groups the Technician and User buttons so refreshAccess can mark exactly one of them
     * selected; the four grid buttons are not in it.
     */
    private final transient ButtonGroup buttonGroup;
    private final transient JButton userButton;
    private final transient JButton technicianButton;
    private final transient JButton addAdminButton;
    private final transient JButton addTechnicianButton;
    private final transient JButton deleteUserButton;
    private final transient JButton changePasswordButton;
    /**
     * Page that owns this panel; refreshAccess calls its activate at the end of every queued
     * refresh.
     */
    private final transient WelveviaPagePanel parent;

    /**
     * Starts hidden and is toggled in eventGenerated, shown only while MemoryModel reports the
     * default show as current.
     */
    private final transient DefaultMemoryWarningPanel warningPanel;

    /**
     * Title and text shown by showLastAdminDialog when AccessManager refuses to delete the last
     * Supervisor account.
     */
    private static final String LAST_ADMIN_DIALOG_TITLE = "Last remaining Supervisor - cannot delete";
    private static final String[] LAST_ADMIN_DIALOG_TEXT = new String[]{
            "The user account you attempted to delete is the last remaining ",
            "account with Supervisor level access and cannot be deleted.", "",
            "You must create another account with Supervisor level access ",
            "before deleting this one.  The operation has been cancelled."};

    /**
     * Pixel size of the inner message box; the dialog around it is sized to the whole root pane.
     */
    private static final int LAST_ADMIN_DIALOG_WIDTH = 500;
    private static final int LAST_ADMIN_DIALOG_HEIGHT = 300;

    /**
     * Lays out both button areas with fixed SpringLayout offsets from this panel's top-left corner
     * and makes this panel the listener for every button. It then runs refreshAccess once and
     * registers for memory and comms status events. Registration comes last, so events from those
     * two sources cannot reach eventGenerated before all fields are assigned.
     */
    public AccessPanel(WelveviaPagePanel parentPanel) {
        buttonGroup = new ButtonGroup();
        parent = parentPanel;

        SpringLayout springLayout;
        springLayout = new SpringLayout();
        setLayout(springLayout);

        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(1, 0));
        add(panel);

        // The top bar spans x 500 to 685 and y 15 to 107. GridLayout(1, 0) splits that 185-pixel
        // width evenly, about 92 pixels per button.
        springLayout.putConstraint("South", panel, 107, "North", this);
        springLayout.putConstraint("North", panel, 15, "North", this);
        springLayout.putConstraint("East", panel, 685, "West", this);
        springLayout.putConstraint("West", panel, 500, "West", this);

        technicianButton = new JButton();
        technicianButton.addActionListener(this);
        buttonGroup.add(technicianButton);
        technicianButton.setText("Technician");
        GuiUtils.setSideConstant(technicianButton, CornerNames.LEFT);
        panel.add(technicianButton);

        userButton = new JButton();
        GuiUtils.setSideConstant(userButton, CornerNames.RIGHT);
        buttonGroup.add(userButton);
        userButton.setText("User");
        userButton.addActionListener(this);
        panel.add(userButton);

        JPanel adminPanel = new JPanel();
        // Two columns with as many rows as needed, so the four buttons fill two rows in the order
        // they are added: Supervisor and Technician on top, Delete User and Change Password below.
        GridLayout gridLayout = new GridLayout(0, 2);
        gridLayout.setVgap(5);
        gridLayout.setHgap(5);
        adminPanel.setLayout(gridLayout);
        add(adminPanel);
        // The grid sits at y 120 to 310 and reaches 3 pixels past the top bar on each side, x 497
        // to 688, so it is 191 pixels wide.
        springLayout.putConstraint("South", adminPanel, 310, "North", this);
        springLayout.putConstraint("North", adminPanel, 120, "North", this);
        springLayout.putConstraint("East", adminPanel, 3, "East", panel);
        springLayout.putConstraint("West", adminPanel, -3, "West", panel);

        addAdminButton = new JButton();
        // Rollover and focus are switched off on each grid button, so none of them takes keyboard
        // focus or shows a hover state.
        addAdminButton.setRolloverEnabled(false);
        addAdminButton.setFocusable(false);
        addAdminButton.addActionListener(this);
        adminPanel.add(addAdminButton);
        addAdminButton.
                setText("<HTML><CENTER>Add Supervisor</CENTER></HTML>");
        SunBug4783068Fixer.attach(addAdminButton);

        addTechnicianButton = new JButton();
        SunBug4783068Fixer.attach(addTechnicianButton);
        addTechnicianButton.setRolloverEnabled(false);
        addTechnicianButton.setFocusable(false);
        addTechnicianButton.addActionListener(this);
        adminPanel.add(addTechnicianButton);
        addTechnicianButton.
                setText("<HTML><CENTER>Add Technician</CENTER></HTML>");

        deleteUserButton = new JButton();
        deleteUserButton.setRolloverEnabled(false);
        deleteUserButton.setFocusable(false);
        deleteUserButton.addActionListener(this);
        deleteUserButton.
                setText("<HTML><CENTER>Delete User</CENTER></HTML>");
        SunBug4783068Fixer.attach(deleteUserButton);
        adminPanel.add(deleteUserButton);

        changePasswordButton = new JButton();
        changePasswordButton.setRolloverEnabled(false);
        changePasswordButton.setFocusable(false);
        changePasswordButton.addActionListener(this);
        changePasswordButton.
                setText("<HTML><CENTER>Change Password</CENTER></HTML>");
        SunBug4783068Fixer.attach(changePasswordButton);
        adminPanel.add(changePasswordButton);

        warningPanel = new DefaultMemoryWarningPanel();
        // The warning panel spans 272 to 472 pixels right of the grid's east edge, which is x 960
        // to 1160 given the grid ends at 688, and y 30 to 300.
        springLayout.putConstraint("South", warningPanel, 300, "North", this);
        springLayout.putConstraint("North", warningPanel, 30, "North", this);
        springLayout.putConstraint("East", warningPanel, 472, "East", adminPanel);
        springLayout.putConstraint("West", warningPanel, 272, "East", adminPanel);
        warningPanel.setVisible(false);

        add (warningPanel);
        // Sets the initial selection and enablement; the Swing part runs later on the event
        // dispatch thread.
        refreshAccess();

        // Both registrations deliver to eventGenerated, which queues its Swing changes with
        // invokeLater whichever thread calls it.
        MemoryModel.getInstance().addEDTListener(this);
        CommsStatusConsolePCController.getInstance().addCallingThreadListener(this);
    }

    /**
     * Selects the technician or user button and enables the admin buttons
     */
    private void refreshAccess() {
        // technical is read now, on the calling thread, and captured for the Runnable;
        // isAdministrator is queried inside the Runnable when it runs.
        final boolean technical =
                AccessManager.getChecker().isTechnical();
        if (WelveviaLogger.getLogger(LoggingCategory.CONSOLE_TECH).isDebugEnabled()) {
            WelveviaLogger.getLogger(LoggingCategory.CONSOLE_TECH).debug(
                    "Is technical = " + technical);
        }

        // Queued on the event dispatch thread, so this method can be called from event callbacks
        // as well as from button handlers.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                // Selects Technician when access is technical and User otherwise; after a logout
                // to USER access, for example, technical is false and User becomes selected.
                buttonGroup.setSelected(
                        (technical ? technicianButton : userButton).getModel(), true);
                addAdminButton.setEnabled(
                        AccessManager.getChecker().isAdministrator());

                addTechnicianButton.setEnabled(
                        AccessManager.getChecker().isAdministrator());

                deleteUserButton.setEnabled(
                        AccessManager.getChecker().isAdministrator());

                // Change Password is the only grid button that is also enabled for a technical
                // login without administrator rights.
                changePasswordButton.setEnabled(
                        AccessManager.getChecker().isAdministrator() ||
                                technical);

                parent.activate();
            }
        });

    }

    /**
     * Dispatches on the event source. Any source not matched, which among this panel's buttons is
     * only userButton, falls to the logout branch.
     */
    public void actionPerformed(ActionEvent event) {

        if (event.getSource() == technicianButton) {
            techBtnAction();
        }
        else if (event.getSource() == addAdminButton) {
            // false gives an ordinary create, not the defaulted one that techBtnAction opens when
            // AccessManager.init fails.
            createBtnAction(AccessRole.ADMINISTRATOR, false);
        }
        else if (event.getSource() == addTechnicianButton) {
            createBtnAction(AccessRole.TECHNICIAN, false);
        }
        else if (event.getSource() == deleteUserButton) {
            deleteUser();
        }
        else if (event.getSource() == changePasswordButton) {
            changePasswordAction();
        }
        else {
            try {
                // User button: drops to USER access before refreshAccess, so the refresh sees the
                // lowered access. It then discards the default show data, notifies memory
                // listeners and tells the desk. If any step throws, the remaining steps are
                // skipped, the exception is logged and the user is told.
                AccessManager.setAccess("", "", AccessRole.USER);
                refreshAccess();
                MemoryModel.getInstance().loseDefaultShowData();
                MemoryModel.getInstance().fireEventChanged(MemoryModel.MEMORY_UPDATE);
                ConsoleMsgDistributor.getInstance()
                                     .sendDeskCommand(new MCTechnicianLogoutNotificationCmd());
            }
            catch (Exception ie) {
                WelveviaLogger.getLogger(LoggingCategory.CONSOLE_TECH).error("Exception setting access", ie);
                JOptionPane
                        .showMessageDialog(this, "Logout did not complete", "Error", JOptionPane.ERROR_MESSAGE);
            }
        }

    }

    /**
     * Builds the dialog from the current user's role and passes it to the ChangePasswordDialog
     * overload of showDialog, which does the checking and saving.
     */
    private void changePasswordAction() {
        ChangePasswordDialog dialog =
                new ChangePasswordDialog(AccessManager.getCurrentUser());
        dialog.setModal(true);
        // Every dialog in this panel is positioned relative to the Delete User button.
        dialog.setLocationRelativeTo(deleteUserButton);
        showDialog(dialog);
    }

    /**
     * The modal dialog blocks at setVisible until it is closed, and the chosen user is removed
     * only when it closes with OK. If AccessManager throws LastRemainingAdminException, the glass
     * pane message is shown and nothing else changes.
     */
    private void deleteUser() {
        DeleteLoginDialog dialog = new DeleteLoginDialog();
        dialog.setModal(true);
        dialog.setLocationRelativeTo(deleteUserButton);
        dialog.setVisible(true);
        if (dialog.isClosedOk()) {
            User user = dialog.getSelectedUser();
            try {
                AccessManager.removeUser(user);
            }
            catch (LastRemainingAdminException ex) {
                showLastAdminDialog();
            }
        }
    }

    /**
     * isDefault only changes the dialog title; a user created either way is validated and saved by
     * the same showDialog path.
     */
    private void createBtnAction(AccessRole role, boolean isDefault) {
        CreateLoginDialog dialog = new CreateLoginDialog(role, isDefault);
        dialog.setModal(true);
        dialog.setLocationRelativeTo(deleteUserButton);
        showDialog(dialog);
    }

    /**
     * After OK the three fields are validated. On failure the message is shown, closedOk is reset
     * and the same dialog is reopened by recursion with the entries still in it, until the input
     * is valid or the dialog is cancelled. Cancel ends with nothing saved.
     */
    private void showDialog(CreateLoginDialog dialog) {
        dialog.setVisible(true);
        if (dialog.isClosedOk()) {
            String userName = dialog.getUserName();
            String password = dialog.getPassword();
            String confirmPassword = dialog.getConfirmPassword();

            String message = validateDialogue(userName, password, confirmPassword);

            if ("".equals(message)) {
                User newUser = new User();
                newUser.setUser(userName);
                newUser.setPassword(password);
                newUser.setRole(dialog.getRole());
                saveUser(newUser);
            }
            else {
                JOptionPane.showMessageDialog(this, message);
                // Reset so that cancelling the reopened dialog reads as not OK; actionPerformed
                // only ever sets closedOk to true.
                dialog.setClosedOK(false);
                showDialog(dialog);
            }
        }
    }

    /**
     * Returns the empty string when the input is valid, otherwise the message for the first rule
     * that fails, checked in the order blank name, blank password, mismatch. For example, name a,
     * password x and confirmation y gives the mismatch message. Blank means exactly empty, so
     * whitespace passes.
     */
    private String validateDialogue(String userName, String password, String confirmPassword) {
        String message = "";

        if ("".equals(userName)) {
            message = "Name must not be blank";
        }
        else if ("".equals(password)) {
            message = "Password must not be blank";
        }
        else if (!confirmPassword.equals(password)) {
            message = "The passwords you have entered do not match.";
        }
        return message;
    }

    /**
     * Checks the old password against the current user's name. Only an ADMINISTRATOR or TECHNICIAN
     * result lets it go on; any other role, or any exception from the checker, shows Bad password
     * and stops. The new password and its confirmation must then match exactly before the password
     * is set.
     */
    private void showDialog(ChangePasswordDialog dialog) {
        dialog.setVisible(true);
        if (dialog.isClosedOk()) {
            try {
                AccessRole aRole =
                        AccessManager.getPasswordChecker().checkPassword(
                                AccessManager.getCurrentUser().getUser(), dialog.getOldPassword());
                if ((aRole == AccessRole.ADMINISTRATOR ||
                        aRole == AccessRole.TECHNICIAN)) {
                    // proceed
                }
                else {
                    // Throwing here sends a low-privilege role into the same catch, and the same
                    // message, as a checker failure.
                    throw new Exception();
                }
            }
            catch (Exception exception) {
                JOptionPane
                        .showMessageDialog(this, "Bad password", "Error", JOptionPane.ERROR_MESSAGE);
                return;
            }
            if (!dialog.getPassword().equals(dialog.getConfirmPassword())) {
                JOptionPane.showMessageDialog(this, "Passwords do not match - password unchanged",
                                              "Error", JOptionPane.ERROR_MESSAGE
                );
                return;
            }
            // The current user object is updated first and then persisted through saveUser, which
            // catches and reports a RuntimeException.
            AccessManager.getCurrentUser().setPassword(dialog.getPassword());
            saveUser(AccessManager.getCurrentUser());
        }

    }

    /** Saves the user, or tells why the store refused it. */
    private void saveUser(User user) {
        // Only RuntimeException is caught, and its message is shown to the user as the reason.
        try {
            AccessManager.saveUser(user);
        }
        catch (RuntimeException ex) {
            WelveviaLogger.getLogger(LoggingCategory.CONSOLE_TECH).error("Cannot save user", ex);
            JOptionPane.showMessageDialog(this, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Calls AccessManager.init first. If that throws, login is skipped and the defaulted Create
     * Supervisor dialog opens instead. Otherwise the login dialog asks for a name and password and
     * requests TECHNICIAN access for them; any exception there is logged and reported as Bad
     * password.
     */
    private void techBtnAction() {
        try {
            AccessManager.init();
        }
        catch (Exception ie) {
            WelveviaLogger.getLogger(LoggingCategory.CONSOLE_TECH).error("Exception setting access", ie);
            createBtnAction(AccessRole.ADMINISTRATOR, true);
            return;
        }
        LoginDialog dialog = new LoginDialog();
        dialog.setModal(true);
        dialog.setTitle("Enter user name & password");
        dialog.setLocationRelativeTo(deleteUserButton);
        dialog.setVisible(true);
        if (dialog.isClosedOk()) {
            try {
                String user = dialog.getUserName();
                String password = dialog.getPassword();
                AccessManager.setAccess(user, password, AccessRole.TECHNICIAN);
                // Runs only if setAccess returned normally.
                refreshAccess();
            }
            catch (Exception ie) {
                WelveviaLogger.getLogger(LoggingCategory.CONSOLE_TECH).error("Exception setting access", ie);
                JOptionPane
                        .showMessageDialog(this, "Bad password", "Error", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Called by both MemoryModel and the comms status controller. Only comms events refresh access
     * and drop the default show; every event then recomputes whether the warning shows.
     * showWarning is read after that step, so it sees whatever state loseDefaultShowData left.
     */
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        if (source instanceof CommsStatusConsolePCController) {
            refreshAccess();
            if (MemoryModel.getInstance().isDefaultCurrentShow()){
                //deselect the current show if a comms status update has come in
                MemoryModel.getInstance().loseDefaultShowData();
            }
        }
        // Captured on the calling thread and applied later on the event dispatch thread.
        final boolean showWarning = MemoryModel.getInstance().isDefaultCurrentShow();
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                warningPanel.setVisible(showWarning);
                repaint();
            }
        });
    }

    /**
     * Shows the message as a StandardDialog on the glass pane instead of a separate window, so
     * this method returns at once. The OK button panel removes the dialog again.
     */
    private void showLastAdminDialog() {
        StandardDialog messageDialog = new StandardDialog(true);
        messageDialog.setMessageText(LAST_ADMIN_DIALOG_TEXT);
        messageDialog.setTitleText(LAST_ADMIN_DIALOG_TITLE);
        // The dialog takes the full root pane size, and the message box inside it is the smaller
        // inner panel.
        Dimension windowSize = SwingUtilities.getRootPane(this).getSize();
        messageDialog.setSize(windowSize);
        messageDialog.setInnerPanelSize(LAST_ADMIN_DIALOG_WIDTH, LAST_ADMIN_DIALOG_HEIGHT);
        messageDialog.setVisible(true);
        messageDialog.setDialogButtonPanel(new OKButtonPanel(messageDialog));
        WelveviaGlassPaneManager.instance().add(messageDialog);
        WelveviaGlassPaneManager.instance().showGlass();
    }

    /**
     * Button row for the last-Supervisor message. Its constructor's parent is the dialog, which
     * shadows the page panel field of the same name.
     */
    private class OKButtonPanel extends DialogButtonPanel {
        JButton okButton = new StandardButton("OK");

        public OKButtonPanel(final StandardDialog parent) {
            setLayout(new FlowLayout());
            add(okButton);
            okButton.setBackground(ColourPalette.AREA_WHITE);
            okButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    // Hide the dialog using the glasspane manager
                    WelveviaGlassPaneManager.instance().remove(parent);
                }
            });
        }
    }
}
