/*
 * Tests that the bus configuration tables send width, width lock, name, send position, cut rule
 * and downmix commands to the console joined through StandIn, and that the changed values come
 * back through a BussModel. setUp joins, activates a fresh BussModel and builds an
 * AuxBussTableModel over it, then blocks until the model holds aux 7 and main 1. Each test sends
 * through a table model or a WidthButtonActionListener and then polls with StandIn.waitFor until
 * the console's answer is visible. tearDown cleans the model up so its listeners do not carry over
 * into the next test.
 */
package com.welvevia.consolepc.buss;

import com.welvevia.adv.datatypes.BussConfigData;
import com.welvevia.adv.datatypes.MainConfigData;
import com.welvevia.consolepc.StandIn;
import com.welvevia.consolepc.SwingDriver;
import com.welvevia.panel.gui.table.AutoWidthTable;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.FixedLengthEditor;
import com.welvevia.util.access.AccessManager;
import com.welvevia.util.access.AccessRole;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Operate › Bus Config: the buss tables' commands reach the stand-in console, and
 * the page's BussModel gets the changed buss configuration back. Each test uses busses of its own.
 */
public class BussConfigTest {

    /**
     * Shared by every test and the aux and group table models built on it; recreated before each
     * test and cleaned up after it.
     */
    private BussModel bussModel;
    private AuxBussTableModel auxes;

    @Before
    public void setUp() throws Exception {
        StandIn.joined();
        bussModel = new BussModel();
        bussModel.activate();
        auxes = new AuxBussTableModel(bussModel);
        // Aux index 7 is the highest aux row the tests touch and main index 1 the highest main, so
        // once both are non-null the later getAuxConfigData and getMainConfigData calls can be
        // dereferenced without a null check.
        StandIn.waitFor("the auxes", new Callable<Boolean>() {
            public Boolean call() {
                return bussModel.getAuxConfigData(7) != null && bussModel.getMainConfigData(1) != null;
            }
        });
    }

    @After
    public void tearDown() {
        bussModel.cleanup();
    }

    /** Selects the rows and presses the width button labelled {@code label}, as the Width panel does. */
    private void pressWidth(String label, int... rows) {
        // The event's source is a new JButton carrying the format label, because the listener
        // takes the chosen width from the button that fired rather than from any argument.
        widthListener(auxes, rows).actionPerformed(new ActionEvent(new JButton(label), ActionEvent.ACTION_PERFORMED, ""));
    }

    /** The Width panel's listener on a table of the model with these rows selected. */
    private static WidthButtonActionListener widthListener(AbstractBussPCTableModel model, int... rows) {
        AutoWidthTable table = new AutoWidthTable();
        table.setModel(model);
        for (int row : rows) {
            // addRowSelectionInterval adds to the selection, so separate rows such as 5 and 6 end
            // up selected together, as a multi-row selection on the page would.
            table.addRowSelectionInterval(row, row);
        }
        return new WidthButtonActionListener(model, table, new JPanel());
    }

    private void waitForAux(String what, final int aux, final Callable<Boolean> condition) throws Exception {
        // The aux index is used only in the failure message, shifted by one to match the page's
        // numbering: row 4 is reported as aux 5.
        StandIn.waitFor(what + " of aux " + (aux + 1), condition);
    }

    @Test
    public void widthOfSelectedAuxComesBack() throws Exception {
        pressWidth(DeskConstants.Format.STEREO.getLabel(), 4);
        waitForAux("the stereo width", 4, new Callable<Boolean>() {
            public Boolean call() {
                // Sent for the single selected row 4, and the model's aux 4 must report stereo.
                return bussModel.getAuxConfigData(4).getWidth() == DeskConstants.Format.STEREO;
            }
        });
    }

    @Test
    public void lockedWidthIsLeftOutForAUser() throws Exception {
        // Row 5 is locked first, and the wait below confirms the console reports it protected
        // before the width is pressed.
        auxes.sendBusWidthLockBulkCommand(true, new int[]{5});
        waitForAux("the width lock", 5, new Callable<Boolean>() {
            public Boolean call() {
                return bussModel.getAuxConfigData(5).isWidthProtected();
            }
        });
        // aux 7 goes with it as the witness that the command was answered
        pressWidth(DeskConstants.Format.STEREO.getLabel(), 5, 6);
        waitForAux("the stereo width", 6, new Callable<Boolean>() {
            public Boolean call() {
                return bussModel.getAuxConfigData(6).getWidth() == DeskConstants.Format.STEREO;
            }
        });
        // Row 5 started mono and is locked, so it must still be mono once row 6 has changed; row
        // 6's change shows the bulk command was handled.
        assertEquals(DeskConstants.Format.MONO, bussModel.getAuxConfigData(5).getWidth());
    }

    @Test
    public void narrowingAfterAWideningRowAsksFirst() throws Exception {
        // groups 7 and 8 (rows 8 and 9) made mono and 5.1
        final MainGroupBussTableModel groups = new MainGroupBussTableModel(bussModel);
        // Each width is sent and then waited for separately so the two rows hold different widths
        // before the stereo press.
        groups.sendBulkWidth(DeskConstants.Format.MONO, Arrays.asList(8));
        groups.sendBulkWidth(DeskConstants.Format.SURROUND_5_1, Arrays.asList(9));
        StandIn.waitFor("group 7 mono and group 8 5.1", new Callable<Boolean>() {
            public Boolean call() {
                return ((BussConfigData) groups.getValueAt(8, AbstractBussPCTableModel.WIDTH)).getWidth() == DeskConstants.Format.MONO
                            && ((BussConfigData) groups.getValueAt(9, AbstractBussPCTableModel.WIDTH)).getWidth() == DeskConstants.Format.SURROUND_5_1;
            }
        });
        // Stereo widens group 7 and narrows group 8, so it asks first
        final WidthButtonActionListener stereo = widthListener(groups, 8, 9);
        // The press is queued on the event thread instead of run here, so this thread can go on to
        // StandIn.answer while the question is up; it answers Cancel so neither group's width
        // changes.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                stereo.actionPerformed(new ActionEvent(new JButton(DeskConstants.Format.STEREO.getLabel()), ActionEvent.ACTION_PERFORMED, ""));
            }
        });
        StandIn.answer("Cancel");
    }

    @Test
    public void technicianLocksWidthWithTheSwitch() throws Exception {
        // Only the technician role sees the lock switch; resetUser in the finally block restores
        // the user even when an assertion fails, so later tests are not run as a technician.
        AccessManager.getChecker().setTechnical(AccessRole.TECHNICIAN);
        try {
            // a click on the middle of the switch, laid out on the Auxes page, lands on the switch
            assertTrue(StandIn.onEdt(new Callable<Boolean>() {
                public Boolean call() {
                    AuxBussConfigView view = new AuxBussConfigView(bussModel);
                    view.enableAccess(AccessRole.TECHNICIAN);
                    view.setSize(1280, 1024);
                    // addNotify makes the view and its children displayable without putting them
                    // in a window, so validate can lay them out.
                    view.addNotify();
                    view.validate();
                    // painted once, the wrapped labels take their height, as on the screen
                    SwingDriver.find(view, ChangingWidthPermissionPanel.class).get(0)
                                .paint(new BufferedImage(115, 200, BufferedImage.TYPE_INT_RGB).getGraphics());
                    // Every component is invalidated so the next validate lays the whole tree out
                    // again using the label heights found by the paint.
                    for (Component c : SwingDriver.find(view, Component.class)) {
                        c.invalidate();
                    }
                    view.validate();
                    // Row 7 is selected so the switch acts on aux 7, which the wait below checks.
                    SwingDriver.find(view, AutoWidthTable.class).get(0).setRowSelectionInterval(7, 7);
                    PreventChangeWidthSwitch lock = SwingDriver.find(view, PreventChangeWidthSwitch.class).get(0);
                    Point middle = SwingUtilities.convertPoint(lock, lock.getWidth() / 2, lock.getHeight() / 2, view);
                    lock.doClick();
                    // The click alone is not enough: the switch's centre must hit-test to the
                    // switch itself, which fails if another component was laid out on top of it.
                    return SwingUtilities.getDeepestComponentAt(view, middle.x, middle.y) == lock;
                }
            }));
            waitForAux("the width lock", 7, new Callable<Boolean>() {
                public Boolean call() {
                    return bussModel.getAuxConfigData(7).isWidthProtected();
                }
            });
        } finally {
            AccessManager.resetUser();
        }
    }

    @Test
    public void renamedAuxComesBackTrimmed() throws Exception {
        // The name is given with a leading and a trailing space; the wait passes only when the
        // table shows the stored name without them.
        auxes.setValueAt(" Drums ", 2, AbstractBussPCTableModel.USER_NAME);
        waitForAux("the name", 2, new Callable<Boolean>() {
            public Boolean call() {
                return "Drums".equals(auxes.getValueAt(2, AbstractBussPCTableModel.USER_NAME));
            }
        });
    }

    @Test
    public void nameEditorRefusesAPastedNameWithAForbiddenCharacter() throws Exception {
        final FixedLengthEditor editor = (FixedLengthEditor) auxes.getEditor(AbstractBussPCTableModel.USER_NAME);
        assertEquals(Arrays.asList("Drums", "L/R"), StandIn.onEdt(new Callable<List<String>>() {
            public List<String> call() throws Exception {
                JTextField field = (JTextField) editor.getTableCellEditorComponent(null, "Drums", false, 2, AbstractBussPCTableModel.USER_NAME);
                // Offset 5 is the end of "Drums"; the pasted "A/B" contains a slash, so the whole
                // insertion is refused and the text stays "Drums".
                field.getDocument().insertString(5, "A/B", null);
                String pasted = field.getText();
                // a stored name is shown as it is when the editor opens again
                return Arrays.asList(pasted, ((JTextField) editor.getTableCellEditorComponent(null, "L/R", false, 3, AbstractBussPCTableModel.USER_NAME)).getText());
            }
        }));
    }

    @Test
    public void sendPositionOfSelectedAuxesComesBack() throws Exception {
        auxes.sendBulkSendPosition(DeskConstants.SendPosition.POST_FADER, new int[]{0, 1});
        waitForAux("the send position", 1, new Callable<Boolean>() {
            public Boolean call() {
                // The model keeps the send position as an int, so it is compared with the enum's
                // ordinal; both rows must change, although the failure message names only aux 2.
                return bussModel.getAuxConfigData(0).getDefaultSendPosition() == DeskConstants.SendPosition.POST_FADER.ordinal()
                            && bussModel.getAuxConfigData(1).getDefaultSendPosition() == DeskConstants.SendPosition.POST_FADER.ordinal();
            }
        });
        // The table column shows the enum's description text, not the stored ordinal.
        assertEquals(DeskConstants.SendPosition.POST_FADER.getDescription(), auxes.getValueAt(0, AbstractBussPCTableModel.PRE_POST));
    }

    @Test
    public void birdBeaterClearsTheOtherCutRules() throws Exception {
        // The fader-closed cut is set first and confirmed, so that there is an existing rule for
        // the bird beater to clear.
        auxes.setValueAt(Boolean.TRUE, 3, AuxBussTableModel.SEND3_FADER);
        waitForAux("the fader-closed cut", 3, new Callable<Boolean>() {
            public Boolean call() {
                return Boolean.TRUE.equals(auxes.getValueAt(3, AuxBussTableModel.SEND3_FADER));
            }
        });
        auxes.setValueAt(Boolean.TRUE, 3, AuxBussTableModel.SEND3_BIRD_BEATER);
        waitForAux("the bird beater", 3, new Callable<Boolean>() {
            public Boolean call() {
                return Boolean.TRUE.equals(auxes.getValueAt(3, AuxBussTableModel.SEND3_BIRD_BEATER));
            }
        });
        // Once the bird beater is on, the fader-closed cut on the same row reads FALSE.
        assertEquals(Boolean.FALSE, auxes.getValueAt(3, AuxBussTableModel.SEND3_FADER));
    }

    @Test
    public void downMixFormatOfMainComesBack() throws Exception {
        MainGroupBussTableModel mainsAndGroups = new MainGroupBussTableModel(bussModel);
        // row 0 is the first main
        mainsAndGroups.updateDownMix(0, MainConfigData.DownMixFormat.LT_RT);
        StandIn.waitFor("the downmix format of main 1", new Callable<Boolean>() {
            public Boolean call() {
                return bussModel.getMainConfigData(0).getDownMixFormat() == MainConfigData.DownMixFormat.LT_RT;
            }
        });
        // Main 1 still reports stereo once the Lt/Rt downmix is applied.
        assertTrue(bussModel.getMainConfigData(0).getWidth() == DeskConstants.Format.STEREO);
    }
}
