/*
 * Each test runs the Access page against its own user store, a file in a TemporaryFolder named
 * through AccessManager.STORE_PROPERTY before AccessManager.init, with the logged-in user reset
 * before and after. The page is the AccessPanel found inside a TechPanel in a JFrame registered as
 * the main frame. Tests press page buttons with pressLater, wait for the dialog with
 * waitForWindow, fill its text fields in order and press OK, then check the message from
 * takeMessage, the role AccessManager reports and which buttons are selected or enabled. Glass
 * pane counts taken before an action are compared after it to see a pane come and go.
 */
package com.welvevia.consolepc.tech;

import static com.welvevia.consolepc.SwingDriver.button;
import static com.welvevia.consolepc.SwingDriver.find;
import static com.welvevia.consolepc.StandIn.onEdt;
import static com.welvevia.consolepc.SwingDriver.pressLater;
import static com.welvevia.consolepc.SwingDriver.takeMessage;
import static com.welvevia.consolepc.SwingDriver.waitForWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welvevia.consolepc.StandIn;
import com.welvevia.consolepc.SwingDriver;
import com.welvevia.consolepc.access.AccessPanel;
import com.welvevia.consolepc.access.ChangePasswordDialog;
import com.welvevia.consolepc.access.CreateLoginDialog;
import com.welvevia.consolepc.access.DeleteLoginDialog;
import com.welvevia.consolepc.access.LoginDialog;
import com.welvevia.commsstatus.model.CommsPCStatusModel;
import com.welvevia.commsstatus.model.CommsStatusModelController;
import com.welvevia.common.gui.glasspane.WelveviaGlassPaneManager;
import com.welvevia.consolepc.io.popups.ConsolePCGlasspanePopupController;
import com.welvevia.panel.ParentFrameHolder;
import com.welvevia.panel.comms.KLV.deskcommands.MCTechnicianLogoutNotificationCmd;
import com.welvevia.util.access.AccessManager;
import com.welvevia.util.access.AccessRole;
import com.welvevia.util.access.User;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tech > User Mode (and the logout when comms come back), through the Tech mode panel as the main window holds it,
 * joined to the stand-in console.
 */
public class UserModeTest {

    /**
     * A new folder for each test, so every test starts with its own store file.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private JFrame frame;
    private AccessPanel page;

    @BeforeClass
    public static void join() throws Exception {
        StandIn.join();
    }

    @Before
    public void openPage() throws Exception {
        // The property is set before init so init reads this test's new file.
        System.setProperty(AccessManager.STORE_PROPERTY, folder.newFile("users.properties").getPath());
        try {
            AccessManager.init();
        } catch (IOException empty) {
            // a new store holds no user
        }
        // Resets the role, so a login from an earlier test does not carry over.
        AccessManager.resetUser();
        page = onEdt(new Callable<AccessPanel>() {
            public AccessPanel call() {
                // the main frame first: the page's comms status dialog is sized from it
                frame = new JFrame();
                ParentFrameHolder.instance().setMainFrame(frame);
                TechPanel tech = new TechPanel();
                frame.getContentPane().add(tech);
                // The frame is sized and shown before the page is searched for.
                frame.setSize(1280, 900);
                frame.setVisible(true);
                return find(tech, AccessPanel.class).get(0);
            }
        });
    }

    @After
    public void closePage() throws Exception {
        // The role is reset before the frame goes, so the next test starts as a user.
        AccessManager.resetUser();
        onEdt(new Runnable() {
            public void run() {
                frame.dispose();
            }
        });
    }

    @Test
    public void technicianLogsInWithAStoredUserAndNotWithAWrongPassword() throws Exception {
        // Stored directly through AccessManager, without going through the dialogs.
        AccessManager.saveUser(user("tech", "pw1", AccessRole.TECHNICIAN));

        press("Technician");
        // Two fields: the user name, then the password.
        fill(waitForWindow(LoginDialog.class), "tech", "wrong");
        assertEquals("Bad password", takeMessage());
        // A failed login leaves the role non-technical.
        assertFalse(AccessManager.getChecker().isTechnical());

        login("tech", "pw1");
        assertEquals(AccessRole.TECHNICIAN, AccessManager.getChecker().getRole());
        assertTrue(button(page, "Technician").isSelected());
        // A technician may not add technicians but may change a password.
        assertFalse(button(page, "Add Technician").isEnabled());
        assertTrue(button(page, "Change Password").isEnabled());
    }

    @Test
    public void userButtonLogsOutAndTellsTheConsole() throws Exception {
        // The role is set directly, and the last logout notification is noted before the press.
        AccessManager.getChecker().setTechnical(AccessRole.TECHNICIAN);
        MCTechnicianLogoutNotificationCmd previous = StandIn.last(MCTechnicianLogoutNotificationCmd.class);

        press("User");
        // Waits for a notification newer than the one noted, which proves the press sent one to
        // the console.
        StandIn.next(MCTechnicianLogoutNotificationCmd.class, previous);
        SwingDriver.flush();

        assertEquals(AccessRole.USER, AccessManager.getChecker().getRole());
        assertTrue(button(page, "User").isSelected());
        assertFalse(button(page, "Change Password").isEnabled());
    }

    @Test
    public void anEmptyStoreOffersTheFirstSupervisorAndChecksTheConfirmation() throws Exception {
        // With no user stored, pressing Technician opens CreateLoginDialog instead of LoginDialog.
        press("Technician");
        CreateLoginDialog create = waitForWindow(CreateLoginDialog.class);
        assertEquals("Defaulting to Create Supervisor", create.getTitle());
        // Three fields: name, password and confirmation. A mismatch reports a message and the
        // dialog comes up again, which is why it is awaited a second time.
        fill(create, "boss", "secret", "other");
        assertEquals("The passwords you have entered do not match.", takeMessage());
        fill(waitForWindow(CreateLoginDialog.class), "boss", "secret", "secret");
        SwingDriver.flush();

        // The first user created from an empty store is stored as ADMINISTRATOR.
        assertEquals(AccessRole.ADMINISTRATOR, AccessManager.getPasswordChecker().checkPassword("boss", "secret"));
    }

    @Test
    public void supervisorAddsAndDeletesUsersButNotTheLastSupervisor() throws Exception {
        AccessManager.saveUser(user("boss", "secret", AccessRole.ADMINISTRATOR));
        login("boss", "secret");

        press("Add Technician");
        fill(waitForWindow(CreateLoginDialog.class), "tech", "pw1", "pw1");
        SwingDriver.flush();
        assertEquals(AccessRole.TECHNICIAN, AccessManager.getPasswordChecker().checkPassword("tech", "pw1"));

        delete("tech");
        final WelveviaGlassPaneManager glass = WelveviaGlassPaneManager.instance();
        // Counted before the refused delete so the extra pane can be seen.
        int panes = glass.getComponentCount();
        delete("boss");
        // the last supervisor stays, and the page says why until OK is pressed
        assertEquals(panes + 1, glass.getComponentCount());
        // OK is clicked in the glass pane's component 0, and the count must return to what it was.
        SwingDriver.click((Container) glass.getComponent(0), "OK");
        assertEquals(panes, glass.getComponentCount());
        // Only the supervisor remains after the technician was deleted.
        assertEquals(1, AccessManager.getUsers().size());
        assertEquals("boss", AccessManager.getUsers().iterator().next().getUser());
    }

    @Test
    public void theLastSupervisorIsNotSavedAsATechnician() throws Exception {
        AccessManager.saveUser(user("boss", "secret", AccessRole.ADMINISTRATOR));
        login("boss", "secret");

        press("Add Technician");
        // Saving the last supervisor under the same name as a technician is refused, and the old
        // password still gives ADMINISTRATOR.
        fill(waitForWindow(CreateLoginDialog.class), "boss", "pw1", "pw1");
        assertEquals("User boss is the last supervisor", takeMessage());
        assertEquals(AccessRole.ADMINISTRATOR, AccessManager.getPasswordChecker().checkPassword("boss", "secret"));
    }

    @Test
    public void aUserTheStoreCannotTakeIsReportedAndNotKept() throws Exception {
        // The store's parent is a regular file, so the path cannot be written.
        File store = new File(folder.newFile("notAFolder"), "users.properties");
        // Set after init ran in openPage; the message below shows this path is the one the save
        // tried.
        System.setProperty(AccessManager.STORE_PROPERTY, store.getPath());

        press("Technician");
        fill(waitForWindow(CreateLoginDialog.class), "boss", "secret", "secret");
        assertEquals("Cannot write user store " + store, takeMessage());
        // The refused user is not kept in memory either.
        assertTrue(AccessManager.getUsers().isEmpty());
    }

    @Test
    public void changePasswordNeedsTheOldPasswordAndAMatchingConfirmation() throws Exception {
        AccessManager.saveUser(user("tech", "pw1", AccessRole.TECHNICIAN));
        login("tech", "pw1");

        press("Change Password");
        // Fields in order: old password, new password, confirmation.
        fill(waitForWindow(ChangePasswordDialog.class), "wrong", "pw2", "pw2");
        assertEquals("Bad password", takeMessage());

        press("Change Password");
        fill(waitForWindow(ChangePasswordDialog.class), "pw1", "pw2", "pw3");
        assertEquals("Passwords do not match - password unchanged", takeMessage());

        press("Change Password");
        fill(waitForWindow(ChangePasswordDialog.class), "pw1", "pw2", "pw2");
        SwingDriver.flush();
        // Only the last attempt succeeds, so the new password now checks as a technician.
        assertEquals(AccessRole.TECHNICIAN, AccessManager.getPasswordChecker().checkPassword("tech", "pw2"));
    }

    @Test
    public void commsLostShowsItsPaneAndCommsBackLogsTheTechnicianOut() throws Exception {
        AccessManager.saveUser(user("tech", "pw1", AccessRole.TECHNICIAN));
        login("tech", "pw1");
        final CommsStatusModelController comms = CommsPCStatusModel.getInstance().getCommsStatusModelController();
        final WelveviaGlassPaneManager glass = WelveviaGlassPaneManager.instance();
        int panes = glass.getComponentCount();
        onEdt(new Runnable() {
            public void run() {
                // as MainPanel starts it
                new ConsolePCGlasspanePopupController().activate();
                // CABLE_ERROR shows one more glass pane and makes the glass pane visible.
                comms.setStatus(CommsStatusModelController.CABLE_ERROR);
            }
        });
        SwingDriver.flush();
        assertTrue(glass.isGlassPaneVisible());
        assertEquals(panes + 1, glass.getComponentCount());

        // COMMS_OK must remove that pane and log the technician out; the page is flushed twice
        // before the checks.
        comms.setStatus(CommsStatusModelController.COMMS_OK);
        SwingDriver.flush();
        SwingDriver.flush();
        assertEquals(panes, glass.getComponentCount());
        assertEquals(AccessRole.USER, AccessManager.getChecker().getRole());
        assertTrue(button(page, "User").isSelected());
        assertFalse(button(page, "Change Password").isEnabled());
    }

    /**
     * Flushes twice after OK before callers check the role and buttons.
     */
    private void login(String name, String password) throws Exception {
        press("Technician");
        fill(waitForWindow(LoginDialog.class), name, password);
        SwingDriver.flush();
        SwingDriver.flush();
    }

    private void delete(final String name) throws Exception {
        press("Delete User");
        final DeleteLoginDialog dialog = waitForWindow(DeleteLoginDialog.class);
        onEdt(new Runnable() {
            public void run() {
                JList list = find(dialog, JList.class).get(0);
                for (int i = 0; i < list.getModel().getSize(); i++) {
                    // Matches entries that start with the name and a space, so "boss" does not
                    // pick "bossy"; if several match, the last one stays selected. OK is pressed
                    // in the same runnable.
                    if (list.getModel().getElementAt(i).toString().startsWith(name + " ")) {
                        list.setSelectedIndex(i);
                    }
                }
                button(dialog, "OK").doClick();
            }
        });
        SwingDriver.flush();
    }

    private void press(String text) {
        pressLater(button(page, text));
    }

    /** Types the texts into the dialog's text fields in their order, then presses OK. */
    private static void fill(final Window dialog, final String... texts) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                List<JTextField> fields = find(dialog, JTextField.class);
                // Fills as many fields as there are texts, in the order SwingDriver.find reports
                // them; any further fields are left as they are.
                for (int i = 0; i < texts.length; i++) {
                    fields.get(i).setText(texts[i]);
                }
                button(dialog, "OK").doClick();
            }
        });
    }

    /**
     * Builds a user with name, password and role through its setters, for saving straight into the
     * store.
     */
    private static User user(String name, String password, AccessRole role) {
        User user = new User();
        user.setUser(name);
        user.setPassword(password);
        user.setRole(role);
        return user;
    }
}
