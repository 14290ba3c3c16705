package com.welvevia.consolepc.inserts;

import static com.welvevia.consolepc.StandIn.onEdt;
import static com.welvevia.consolepc.StandIn.waitFor;
import static org.junit.Assert.assertEquals;

import com.welvevia.consolepc.StandIn;
import com.welvevia.consolepc.SwingDriver;
import com.welvevia.adv.datatypes.ADVInsertListType;
import com.welvevia.adv.datatypes.InsertListEntity;
import com.welvevia.adv.datatypes.InsertNameData;
import com.welvevia.consolepc.inserts.dialog.CreateInsertNameDialog;
import com.welvevia.consolepc.inserts.dialog.InsertListsDialog;
import com.welvevia.consolepc.inserts.model.data.EditInsertInfoModel;
import com.welvevia.consolepc.inserts.model.table.InsertCols;
import com.welvevia.consolepc.io.dialog.SetSelectionDialog;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * System Settings › Inserts Setup: the page as SystemSettingsPanel builds it,
 * joined to the stand-in console, with its lists "Default List" (eight inserts) and "Rack A"
 * (Insert 1 to 4, the first two set 1).
 */
public class InsertsSetupTest {

    private static InsertInfoDisplay display;
    private static EditInsertInfoModel model;
    private static AbstractInsertAllocPanel alloc;
    private static InsertOrderPanel order;

    /**
     * The page is built and activated on the EDT; the first alloc panel and the first order panel
     * found in it are the ones the tests use.
     */
    @BeforeClass
    public static void openPage() throws Exception {
        StandIn.join();
        onEdt(new Runnable() {
            public void run() {
                display = new InsertInfoDisplay();
                display.activate();
            }
        });
        model = display.getInputEditInsertInfoModel();
        alloc = SwingDriver.find(display, AbstractInsertAllocPanel.class).get(0);
        order = SwingDriver.find(display, InsertOrderPanel.class).get(0);
        waitFor("the insert lists", new Callable<Boolean>() {
            public Boolean call() {
                // Loading is over once the lists exist and Rack A is among them; a null list means
                // the console has not answered yet.
                return model.getLists() != null && model.findList("Rack A") != null;
            }
        });
    }

    @AfterClass
    public static void closePage() throws Exception {
        onEdt(new Runnable() {
            public void run() {
                display.cleanup();
            }
        });
    }

    /** The names of the list's inserts as the console sends them back, once the page asks for the list. */
    private static Callable<Boolean> listHolds(final String list, final String... inserts) {
        return new Callable<Boolean>() {
            public Boolean call() throws Exception {
                final ADVInsertListType found = model.findList(list);
                if (found == null) {
                    return false;
                }
                onEdt(new Runnable() {
                    public void run() {
                        model.requestListContents(found);
                    }
                });
                List<String> names = new ArrayList<String>();
                for (InsertListEntity entity : entities(found)) {
                    names.add(entity.getInsertName());
                }
                return names.equals(Arrays.asList(inserts));
            }
        };
    }

    /** A copy of the list's inserts: the console's answers replace them on the distributor's thread. */
    private static List<InsertListEntity> entities(ADVInsertListType list) {
        // The copy is retried each time a ConcurrentModificationException is thrown while the
        // distributor's thread replaces the entities, and Thread.yield gives that thread the
        // chance to finish.
        while (true) {
            try {
                return new ArrayList<InsertListEntity>(list.getListEntities());
            } catch (ConcurrentModificationException ex) {
                Thread.yield();
            }
        }
    }

    private static InsertListEntity entity(String list, String insert) {
        for (InsertListEntity entity : entities(model.findList(list))) {
            if (entity.getInsertName().equals(insert)) {
                return entity;
            }
        }
        // A missing insert fails the test with both names, instead of handing null to the model.
        throw new AssertionError(insert + " not in " + list);
    }

    /**
     * Ids are taken from the list named, so that list must be the one that holds the insert right
     * now.
     */
    private static List<InsertNameData> inserts(String list, String... names) {
        List<InsertNameData> result = new ArrayList<InsertNameData>();
        for (String name : names) {
            result.add(new InsertNameData(entity(list, name).getInsertId(), name));
        }
        return result;
    }

    /**
     * A list created from two selected inserts (an empty name is refused first), one of
     * them renamed, copied, moved and removed between lists, the list renamed and deleted.
     */
    @Test
    public void createEditAndDeleteInsertLists() throws Exception {
        // The alloc panel's table shows the Default List at first, eight rows.
        final JTable table = SwingDriver.find(alloc, JTable.class).get(0);
        waitFor("the Default List", new Callable<Boolean>() {
            public Boolean call() {
                return table.getRowCount() == 8;
            }
        });
        onEdt(new Runnable() {
            public void run() {
                // Rows 4 and 5 are Insert 5 and Insert 6, which become the new list.
                table.setRowSelectionInterval(4, 5);
            }
        });
        // pressLater, so this thread is free to wait for the dialog the button opens.
        SwingDriver.pressLater((AbstractButton) StandIn.field(alloc, "createListBtn"));
        CreateInsertNameDialog dialog = SwingDriver.waitForWindow(CreateInsertNameDialog.class);
        final JTextField name = StandIn.field(dialog, "listNameTF");
        final JLabel info = StandIn.field(dialog, "infoLabel");
        final AbstractButton ok = StandIn.field(dialog, "okBtn");
        String[] typed = new String[2];
        // A blank name is typed first, then Fx; typed keeps each result, index 0 for the blank and
        // 1 for Fx.
        for (final String text : new String[]{" ", "Fx"}) {
            typed[text.equals(" ") ? 0 : 1] = onEdt(new Callable<String>() {
                public String call() {
                    name.setText(text);
                    // A key release is dispatched after setText so that the dialog's key handling
                    // sees the new text before the label and OK are read.
                    name.dispatchEvent(new KeyEvent(name, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_X, 'x'));
                    return info.getText() + "|" + ok.isEnabled();
                }
            });
        }
        // A single space counts as empty: the label reads Empty.. and OK stays disabled.
        assertEquals("Empty..|false", typed[0]);
        // With Fx the label clears and OK is enabled.
        assertEquals("|true", typed[1]);
        SwingDriver.click(ok);
        waitFor("list Fx of Insert 5 and 6", listHolds("Fx", "Insert 5", "Insert 6"));

        // the list chosen on the page, its first insert renamed in the table, and back
        SwingDriver.click(alloc.insertBtns, "Fx");
        // The label is set to Verb and then back to Insert 5, so the lookups by name below still
        // find it.
        for (final String label : new String[]{"Verb", "Insert 5"}) {
            waitFor("Fx on the page", new Callable<Boolean>() {
                public Boolean call() {
                    return table.getRowCount() == 2;
                }
            });
            onEdt(new Runnable() {
                public void run() {
                    // Setting the value in the NAME column is the table edit that renames the
                    // insert.
                    table.getModel().setValueAt(label, 0, InsertCols.NAME.ordinal());
                }
            });
            waitFor("Insert 5 labelled " + label, new Callable<Boolean>() {
                public Boolean call() {
                    return label.equals(table.getModel().getValueAt(0, InsertCols.NAME.ordinal()));
                }
            });
        }

        // Insert 5's id comes from Fx, and Fx keeps it: a copy, not a move.
        model.addToList(model.findList("Rack A"), inserts("Fx", "Insert 5"));
        waitFor("Insert 5 copied to Rack A", listHolds("Rack A", "Insert 1", "Insert 2", "Insert 3", "Insert 4", "Insert 5"));
        // A move takes Insert 6 out of Fx and adds it to the end of Rack A.
        model.moveToList(inserts("Fx", "Insert 6"), model.findList("Fx"), model.findList("Rack A"));
        waitFor("Insert 6 moved from Fx", listHolds("Fx", "Insert 5"));
        waitFor("Insert 6 moved to Rack A", listHolds("Rack A", "Insert 1", "Insert 2", "Insert 3", "Insert 4", "Insert 5", "Insert 6"));
        // Now the ids come from Rack A, where both inserts are.
        model.removeInsertsFromList(model.findList("Rack A"), inserts("Rack A", "Insert 5", "Insert 6"));
        waitFor("Rack A as it was", listHolds("Rack A", "Insert 1", "Insert 2", "Insert 3", "Insert 4"));

        model.renameList(model.findList("Fx"), "Fx2");
        waitFor("Fx renamed", listHolds("Fx2", "Insert 5"));
        model.deleteList(model.findList("Fx2"));
        waitFor("Fx2 deleted", new Callable<Boolean>() {
            public Boolean call() {
                // Two lists left means only Default List and Rack A remain.
                return model.findList("Fx2") == null && model.getLists().size() == 2;
            }
        });
    }

    /** The insert lists' rename dialog refuses a cleared name on OK and leaves the list as it was. */
    @Test
    public void renameRefusesAnEmptyName() throws Exception {
        // A local list never sent to the console, so only the dialog itself is under test.
        final ADVInsertListType rack = new ADVInsertListType("Rack A", 1, false, new ArrayList<InsertListEntity>());
        String shown = onEdt(new Callable<String>() {
            public String call() throws Exception {
                InsertListsDialog dialog = new InsertListsDialog(Arrays.asList(rack));
                // The type witness lets setText be called on the value StandIn.field returns.
                StandIn.<JTextField>field(dialog, "nameTF").setText("");
                StandIn.<AbstractButton>field(dialog, "okBtn").doClick();
                // The dialog is disposed before its label and isOK are read; those values stay
                // readable after dispose.
                dialog.dispose();
                return StandIn.<JLabel>field(dialog, "infoLabel").getText() + "|" + dialog.isOK();
            }
        });
        assertEquals("Label is empty|false", shown);
        // The refused name leaves the list's own name as it was.
        assertEquals("Rack A", rack.getListName());
    }

    /**
     * Waits first for Rack A's order to be back as fixed, then reads the insert's set id and
     * zero-based place in the set.
     */
    private static Callable<Boolean> setsAre(final String insert, final int set, final int place) {
        return new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // Set positions are zero-based: Insert 2, second in set 1, sits at place 1.
                return listHolds("Rack A", "Insert 1", "Insert 2", "Insert 3", "Insert 4").call()
                            && entity("Rack A", insert).getInsertSetId() == set && entity("Rack A", insert).getInsertSetPos() == place;
            }
        };
    }

    /**
     * On the order page Insert 3 added to set 1, the only set offered; Insert 3 and 4 made
     * a set, Insert 3 moved down and up in it, Insert 4 added to set 1 after Insert 1 and 2, then
     * both taken out of their sets; moving needs exactly one insert.
     */
    @Test
    public void insertSets() throws Exception {
        // This checks the fixture first: Insert 2 is second in set 1.
        waitFor("Rack A", setsAre("Insert 2", 1, 1));
        final JTable table = SwingDriver.find(order, JTable.class).get(0);
        onEdt(new Runnable() {
            public void run() {
                // The order page is activated before it lists anything, so its table must be
                // waited for.
                order.activate();
            }
        });
        waitFor("the order page's list", new Callable<Boolean>() {
            public Boolean call() {
                return table.getRowCount() > 1;
            }
        });
        // the order page: Add To Set offers set 1 only (Insert 3 and 4 are in no set), and Insert 3 joins it
        onEdt(new Runnable() {
            public void run() {
                // The row is chosen by name, since the order of rows on this page is not fixed.
                for (int row = 0; row < table.getRowCount(); row++) {
                    if ("Insert 3".equals(table.getValueAt(row, InsertCols.NAME.ordinal()))) {
                        table.setRowSelectionInterval(row, row);
                    }
                }
            }
        });
        // pressLater, so this thread can go on to find the dialog the button opens.
        SwingDriver.pressLater((AbstractButton) StandIn.field(order, "addToSetBtn"));
        SetSelectionDialog dialog = SwingDriver.waitForWindow(SetSelectionDialog.class);
        final JList sets = SwingDriver.find(dialog, JList.class).get(0);
        String offered = onEdt(new Callable<String>() {
            public String call() {
                // The first set is selected before OK; only one set should be on offer.
                sets.setSelectedIndex(0);
                return sets.getModel().getSize() + " " + sets.getModel().getElementAt(0);
            }
        });
        assertEquals("1 Set 1", offered);
        SwingDriver.click(dialog, "OK");
        // Insert 3 joins set 1 at place 2, after Insert 1 and Insert 2.
        waitFor("Insert 3 third in set 1", setsAre("Insert 3", 1, 2));

        ADVInsertListType rack = model.findList("Rack A");
        // The two inserts make a new set 2, Insert 3 at place 0 and Insert 4 at place 1, and
        // Insert 3 leaves set 1.
        model.createSet(rack, Arrays.asList(entity("Rack A", "Insert 3"), entity("Rack A", "Insert 4")));
        waitFor("Insert 4 second in set 2", setsAre("Insert 4", 2, 1));
        // Moving Insert 3 down swaps it with Insert 4, giving place 1; moving it up gives place 0
        // again.
        model.moveListEntityDown(entity("Rack A", "Insert 3"), model.findList("Rack A"));
        waitFor("Insert 3 second in set 2", setsAre("Insert 3", 2, 1));
        model.moveListEntityUp(entity("Rack A", "Insert 3"), model.findList("Rack A"));
        waitFor("Insert 3 first in set 2", setsAre("Insert 3", 2, 0));

        // Insert 4 joins set 1 after Insert 1 and Insert 2 at place 2, leaving Insert 3 alone at
        // place 0 in set 2.
        model.addToSet(model.findList("Rack A"), Arrays.asList(entity("Rack A", "Insert 4")), 1);
        waitFor("Insert 4 third in set 1", setsAre("Insert 4", 1, 2));
        waitFor("Insert 3 alone in set 2", setsAre("Insert 3", 2, 0));
        // Taking both out of their sets leaves Rack A with only Insert 1 and 2 in set 1, as it
        // was.
        model.removePortsFromSet(model.findList("Rack A"), Arrays.asList(entity("Rack A", "Insert 3"), entity("Rack A", "Insert 4")));
        // 0xFFFF is the set id and place the code reads for an insert in no set.
        waitFor("Insert 4 in no set", setsAre("Insert 4", 0xFFFF, 0xFFFF));
        assertEquals(1, entity("Rack A", "Insert 1").getInsertSetId());

        // the order page: two inserts selected cannot be moved
        final AbstractButton up = StandIn.field(order, "upButton");
        // Two rows are selected before Up is pressed, so the move is refused and the reason shows
        // in the info area.
        String info = onEdt(new Callable<String>() {
            public String call() throws Exception {
                table.setRowSelectionInterval(0, 1);
                up.doClick();
                return StandIn.<JTextArea>field(order, "infoTA").getText();
            }
        });
        assertEquals("Only one Insert can be moved at a time", info);
    }
}
