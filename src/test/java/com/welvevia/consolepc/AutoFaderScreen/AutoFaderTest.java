/*
 * Tests drive an AutoFaderModel after StandIn.joined(), wait until its autofader trigger table and
 * view entries have arrived, then send patches, renames and bypass toggles through it and poll
 * with StandIn.waitFor until the model's tables show the result. setUp activates a fresh model for
 * each test and tearDown cleans it up; the panel test builds its own AutoFaderPanel and cleans it
 * up in finally. Autofaders are always found by ID through rowOf, because patched faders add rows
 * and move later autofaders down, so a fixed row number would point at the wrong one.
 */
package com.welvevia.consolepc.AutoFaderScreen;

import com.welvevia.adv.datatypes.AFControlledFader;
import com.welvevia.consolepc.StandIn;
import com.welvevia.consolepc.SwingDriver;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import javax.swing.JTable;
import java.util.concurrent.Callable;


/**
 * Operate › Auto Faders, through the page's AutoFaderModel and panel joined to the
 * stand-in console. Each test uses an autofader of its own; the stand-in's autofader 1 is left to
 * the layer test.
 */
public class AutoFaderTest {

    private AutoFaderModel model;

    @Before
    public void setUp() throws Exception {
        // The model is activated only after StandIn.joined() returns, and the wait needs both the
        // trigger table and view entry 0, so no test starts on a null table or entry.
        StandIn.joined();
        model = new AutoFaderModel();
        model.activate();
        StandIn.waitFor("the autofaders", new Callable<Boolean>() {
            public Boolean call() {
                return model.getAutoFaderTriggerTable() != null && model.getAutoFaderViewEntry().getAutoFaderViewTableEntry(0) != null;
            }
        });
    }

    @After
    public void tearDown() {
        model.cleanup();
    }

    /** The row of the autofader table that holds autofader {@code id}. */
    private int rowOf(int id) {
        // The trigger table is fetched again on each pass, so a scan made inside a waitFor poll
        // sees the latest table the model holds.
        for (int row = 0; row < model.getAutoFaderTriggerTable().getRowCount(); row++) {
            if (model.getAutoFaderTriggerTable().getAfControlledFader(row).getAutoFaderID() == id) {
                return row;
            }
        }
        // An unknown ID fails with a message naming it rather than returning a row such as -1 that
        // later calls would index with.
        throw new AssertionError("no row for autofader " + id);
    }

    private AFControlledFader faderOf(int id) {
        return model.getAutoFaderTriggerTable().getAfControlledFader(rowOf(id));
    }

    @Test
    public void patchedFaderComesUnderTheAutofaderAndIsRemovedAgain() throws Exception {
        // fader table row 2: fader 3A of layer 1
        model.sendPatch(rowOf(1), new int[]{2});
        // sendPatch takes the autofader's table row and an array of fader-table rows; both sides
        // are checked, the autofader's fader number and view entry 2 naming AF 2, the name shown
        // for ID 1.
        StandIn.waitFor("fader 3 under AF 2", new Callable<Boolean>() {
            public Boolean call() {
                return faderOf(1).getFaderNumber() == 3
                            && "AF 2".equals(model.getAutoFaderViewEntry().getAutoFaderViewTableEntry(2).getMAutoFaderName().getStringData());
            }
        });
        // Removal names only the fader-table rows; afterwards the autofader reports fader -1 and
        // the view entry reads None.
        model.sendRemovePatch(new int[]{2});
        StandIn.waitFor("AF 2 with no fader, fader 3 under none", new Callable<Boolean>() {
            public Boolean call() {
                return faderOf(1).getFaderNumber() == -1
                            && "None".equals(model.getAutoFaderViewEntry().getAutoFaderViewTableEntry(2).getMAutoFaderName().getStringData());
            }
        });
    }

    @Test
    public void renamedAutofaderShowsInItsRow() throws Exception {
        // faders 5A and 6A under AF 3 put AF 4 a row further down; its emptied name is its number
        model.sendPatch(rowOf(2), new int[]{4, 5});
        // With two faders patched under ID 2, ID 3 moves down from its own row to row 4, which the
        // table edit below relies on.
        StandIn.waitFor("AF 4 in row 4", new Callable<Boolean>() {
            public Boolean call() {
                return rowOf(3) == 4;
            }
        });
        // A separate table model over the same page model; refreshTable fills it from the trigger
        // table, so its row 4 is the row the wait above found for ID 3.
        AutoFaderTableModel table = new AutoFaderTableModel(model);
        table.refreshTable(model.getAutoFaderTriggerTable());
        table.setValueAt("", 4, AutoFaderTableModel.AutoFaderCols.AUTO_FADER_LABEL.ordinal());
        StandIn.waitFor("the default name", new Callable<Boolean>() {
            public Boolean call() {
                // Display entries are indexed by ID, not by row: entry 3 is the autofader at table
                // row 4.
                return "AutoFader 4".equals(model.getAutoFaderTriggerTable().getAutoFaderTriggerDisplayEntry(3).getAutoFaderName());
            }
        });
        // changeName takes a table row, so the ID is turned into its row first.
        model.changeName(rowOf(2), "Audience");
        StandIn.waitFor("the new name", new Callable<Boolean>() {
            public Boolean call() {
                return "Audience".equals(model.getAutoFaderTriggerTable().getAutoFaderTriggerDisplayEntry(2).getAutoFaderName());
            }
        });
    }

    @Test
    public void bypassAllTogglesTheGlobalBypass() throws Exception {
        // isGlobalBypass throws NullPointerException until the global data arrives, so the poll
        // counts that exception as not ready yet instead of failing.
        StandIn.waitFor("the global data", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                try {
                    model.isGlobalBypass();
                    return true;
                } catch (NullPointerException notYet) {
                    return false;
                }
            }
        });
        // The starting value is kept, so the test holds whichever way the bypass begins: one
        // bypassAction must flip it and a second must bring it back.
        final boolean before = model.isGlobalBypass();
        model.bypassAction();
        StandIn.waitFor("the toggled bypass", new Callable<Boolean>() {
            public Boolean call() {
                return model.isGlobalBypass() != before;
            }
        });
        model.bypassAction();
        StandIn.waitFor("the bypass toggled back", new Callable<Boolean>() {
            public Boolean call() {
                return model.isGlobalBypass() == before;
            }
        });
    }

    @Test
    public void sublayerFilterShowsThatSublayer() throws Exception {
        // The panel is built and activated on the event dispatch thread, and the finally below
        // cleans it up even when a wait fails.
        final AutoFaderPanel panel = StandIn.onEdt(new Callable<AutoFaderPanel>() {
            public AutoFaderPanel call() {
                AutoFaderPanel p = new AutoFaderPanel();
                p.activate();
                return p;
            }
        });
        try {
            // The panel's private fader table is read by field name, so the assertions see the
            // rows it actually shows.
            final JTable faders = StandIn.field(panel, "autoFaderFaderTable");
            // After the B filter the first row of the fader column reads 1B; clicking A/B must
            // bring 1A back to the top.
            SwingDriver.click(panel, ">B<");
            StandIn.waitFor("the B faders", new Callable<Boolean>() {
                public Boolean call() {
                    return "1B".equals(faders.getModel().getValueAt(0, AutoFaderFaderTableModel.AutoFaderFaderCols.FDR.ordinal()));
                }
            });
            SwingDriver.click(panel, ">A/B<");
            StandIn.waitFor("the A and B faders", new Callable<Boolean>() {
                public Boolean call() {
                    return "1A".equals(faders.getModel().getValueAt(0, AutoFaderFaderTableModel.AutoFaderFaderCols.FDR.ordinal()));
                }
            });
        } finally {
            panel.cleanup();
        }
    }
}
