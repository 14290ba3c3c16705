package com.welvevia.consolepc.inserts;

import static com.welvevia.consolepc.StandIn.onEdt;
import static com.welvevia.consolepc.StandIn.waitFor;
import static com.welvevia.consolepc.StandIn.waitOnEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welvevia.common.gui.glasspane.WelveviaGlassPaneManager;
import com.welvevia.consolepc.StandIn;
import com.welvevia.consolepc.SwingDriver;
import com.welvevia.adv.datatypes.DestinationInformation;
import com.welvevia.consolepc.inserts.dialog.InsertSrcListSelectionDialog;
import com.welvevia.consolepc.inserts.model.table.InsertPatchRow.InsertPatchCols;
import com.welvevia.consolepc.inserts.model.table.InsertPortCols;
import com.welvevia.consolepc.inserts.view.PatchButtonPanel;
import com.welvevia.consolepc.inserts.view.RemoveButtonPanel;
import com.welvevia.consolepc.io.RemoveWarningPopup;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.panel.comms.KLV.deskcommands.MCPatchingShortcutInfoCmd;
import com.welvevia.paneldisplaycommon.ports.cmds.MCEditInsertListCmd;
import com.welvevia.util.DeskConstants;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * I/O › Inserts: the page as IOPanel builds it, joined to the stand-in console. The
 * sources are the inserts of the first list (the Default List of eight), the destinations the
 * eight channels' insert points; channel 1's is fed by Insert 1.
 */
public class InsertPatchTest {

    /**
     * Column indexes come from the enums' ordinals, so they follow the order of the constants in
     * those enums.
     */
    private static final int PATCH = InsertPatchCols.PATCH.ordinal();
    private static final int NAME = InsertPortCols.NAME.ordinal();
    private static final int CONNECTED = InsertPortCols.CONNECTED_DESTINATION.ordinal();

    /**
     * Set once in openPage and shared by every test, so a test that changes the patches, the layer
     * or the source list must restore them.
     */
    private static InsertPatchPanel panel;
    private static InsertPatchPanelController controller;
    private static JTable input;
    private static JTable dest;

    @BeforeClass
    public static void openPage() throws Exception {
        StandIn.join();
        onEdt(new Runnable() {
            public void run() {
                panel = new InsertPatchPanel();
                controller = new InsertPatchPanelController(panel);
                panel.setController(controller);
                panel.activate();
            }
        });
        input = controller.getInputTable();
        dest = controller.getDestTable();
        waitFor("the inserts and insert points", new Callable<Boolean>() {
            public Boolean call() {
                return input.getRowCount() == 8 && dest.getRowCount() == 8;
            }
        });
    }

    @AfterClass
    public static void closePage() throws Exception {
        // cleanup runs on the EDT, like the building of the page.
        onEdt(new Runnable() {
            public void run() {
                panel.cleanup();
            }
        });
    }

    private static void select(final JTable table, final int row, final int column) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                // clearSelection first, then changeSelection with toggle and extend both false,
                // leaves exactly one cell selected, so a row chosen by an earlier call is never
                // carried over.
                table.clearSelection();
                table.changeSelection(row, column, false, false);
            }
        });
    }

    /**
     * Rows are zero-based, so channel 1 is row 0; the call is made on the expected string, so an
     * empty cell (null) simply reads as not yet there.
     */
    private static Callable<Boolean> patchIs(final int channel, final String insert) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return insert.equals(dest.getModel().getValueAt(channel, PATCH));
            }
        };
    }

    /** Insert 3 patched to channel 2, moved to channel 3, removed; then patched to channel 4 and its destination removed through the popup (on the screen), channel 1 kept. */
    @Test
    public void patchMoveAndRemoveInserts() throws Exception {
        // Row 2 of the sources is Insert 3 and row 1 of the destinations is channel 2.
        select(input, 2, NAME);
        select(dest, 1, PATCH);
        onEdt(new Runnable() {
            public void run() {
                controller.patchButtonAction();
            }
        });
        waitFor("Insert 3 on channel 2", patchIs(1, "Insert 3"));
        waitFor("channel 2 as Insert 3's destination", new Callable<Boolean>() {
            public Boolean call() {
                // The insert's CONNECTED column holds a DestinationInformation once patched, and
                // its label names the channel.
                Object destination = input.getModel().getValueAt(2, CONNECTED);
                return destination instanceof DestinationInformation && "Ch 2".equals(((DestinationInformation) destination).getLabel());
            }
        });

        // Move From channel 2, Move To channel 3
        select(dest, 1, PATCH);
        // The same action does both steps of the move: first with the point to move from selected,
        // then, after the selection changes, with the point to move to.
        onEdt(new Runnable() {
            public void run() {
                controller.moveFromButtonAction();
            }
        });
        select(dest, 2, PATCH);
        onEdt(new Runnable() {
            public void run() {
                controller.moveFromButtonAction();
            }
        });
        waitFor("Insert 3 moved to channel 3", patchIs(2, "Insert 3"));
        // An empty string, not null, marks a free point, so patchIs can wait for it.
        waitFor("channel 2 free", patchIs(1, ""));

        select(dest, 2, PATCH);
        onEdt(new Runnable() {
            public void run() {
                controller.removeButtonAction();
            }
        });
        waitFor("channel 3 free", patchIs(2, ""));

        // patched again, then unallocated from the insert's side (Remove connected destination)
        select(input, 2, NAME);
        // Row 3 of the destinations is channel 4.
        select(dest, 3, PATCH);
        onEdt(new Runnable() {
            public void run() {
                controller.patchButtonAction();
            }
        });
        waitFor("Insert 3 on channel 4", patchIs(3, "Insert 3"));
        waitFor("channel 4 as Insert 3's destination", new Callable<Boolean>() {
            public Boolean call() {
                return input.getModel().getValueAt(2, CONNECTED) != null;
            }
        });
        // The destination selection moves to channel 1, whose Insert 1 patch is checked after the
        // removal to show it survives.
        select(dest, 0, PATCH);
        select(input, 2, CONNECTED);
        // StandIn.field reads the panel's private field by its name.
        final RemoveButtonPanel removing = StandIn.field(panel, "removeButtonPanel");
        waitFor("Remove connected destination", enabled(removing.getRemoveButton(), true));
        // The click and the search both run in one EDT task; the popup is taken from the glass
        // pane manager, not from a window, and the first one found is used.
        final RemoveWarningPopup popup = onEdt(new Callable<RemoveWarningPopup>() {
            public RemoveWarningPopup call() {
                removing.getRemoveButton().doClick();
                return SwingDriver.find(WelveviaGlassPaneManager.instance(), RemoveWarningPopup.class).get(0);
            }
        });
        // A popup placed off the screen would have a negative x.
        assertTrue("the popup on the screen", popup.getX() >= 0);
        // The popup's Remove button is what frees channel 4; channel 1 is left as it was.
        SwingDriver.click(popup, "Remove");
        waitFor("channel 4 free", patchIs(3, ""));
        assertEquals("Insert 1", dest.getModel().getValueAt(0, PATCH));

        // a double click on channel 1's patch sends its patching shortcut
        try (StandIn.Recorder<MCPatchingShortcutInfoCmd> shortcuts = new StandIn.Recorder<MCPatchingShortcutInfoCmd>(
                    MCPatchingShortcutInfoCmd.class)) {
            select(dest, 0, PATCH);
            onEdt(new Runnable() {
                public void run() {
                    // A MOUSE_CLICKED event with a click count of 2 is a double click, dispatched
                    // straight to the table while channel 1's patch cell is selected.
                    dest.dispatchEvent(new MouseEvent(dest, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2, false));
                }
            });
            // await(1) waits until one shortcut command has been recorded.
            shortcuts.await(1);
        }
    }

    /** A fader layer without channels shows no insert points; the layer of the channels shows them again. */
    @Test
    public void layerSelectsInsertPoints() throws Exception {
        onEdt(new Runnable() {
            public void run() {
                // Layer 2 has no channels, so the destination table is expected to empty.
                controller.changeLayerAction(DeskConstants.LayerNumber.LAYER2);
            }
        });
        waitFor("layer 2, empty", new Callable<Boolean>() {
            public Boolean call() {
                // The controller is checked as well, so an empty table alone does not pass for a
                // change of layer.
                return dest.getRowCount() == 0 && controller.getLayer() == DeskConstants.LayerNumber.LAYER2;
            }
        });
        onEdt(new Runnable() {
            public void run() {
                // Going back to layer 1 restores the eight channels the other tests rely on.
                controller.changeLayerAction(DeskConstants.LayerNumber.LAYER1);
            }
        });
        waitFor("layer 1, the channels", new Callable<Boolean>() {
            public Boolean call() {
                return dest.getRowCount() == 8;
            }
        });
    }

    /** The button of the list in the open Filter Sources chooser, once it is there. */
    private static JButton listButton(final String list) throws Exception {
        // A one-element array lets the anonymous Callable hand the button back to this method.
        final JButton[] found = new JButton[1];
        waitOnEdt("the list chooser with " + list, new Callable<Boolean>() {
            public Boolean call() {
                // Reset on every poll, so a button found on an earlier poll is not kept.
                found[0] = null;
                for (Window window : Window.getWindows()) {
                    // Windows that were closed can still be listed by Window.getWindows, so only a
                    // showing chooser counts.
                    if (window instanceof InsertSrcListSelectionDialog && window.isShowing()) {
                        for (JButton button : SwingDriver.find((Container) window, JButton.class)) {
                            // Matched by contains, not equals, and the last matching button wins.
                            if (button.getText().contains(list)) {
                                found[0] = button;
                            }
                        }
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    private static void chooseList(String list, final int rows) throws Exception {
        // invokeLater, not onEdt, so this thread goes on to look for the chooser instead of
        // waiting for the action to finish.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                controller.filterSourcesAction(panel);
            }
        });
        SwingDriver.click(listButton(list));
        waitFor(list + " as the sources", new Callable<Boolean>() {
            public Boolean call() {
                return input.getRowCount() == rows;
            }
        });
    }

    private static void editList(MCEditInsertListCmd.Operation operation, String name) throws Exception {
        // The list is edited through a desk command sent over the distributor, the same path the
        // console's own changes take; the style passed is Invalid.
        ConsoleMsgDistributor.getInstance().sendDeskCommand(new MCEditInsertListCmd(DeskConstants.IOStyleID.Invalid, operation, name));
    }

    /**
     * Filter Sources: the chooser follows the console's lists while it is open, and the list
     * chosen becomes the page's sources; once closed it follows them no more.
     */
    @Test
    public void filterSourcesChoosesTheInsertList() throws Exception {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                controller.filterSourcesAction(panel);
            }
        });
        // Waiting for Rack A also waits for the chooser to open.
        listButton("Rack A");
        // Spare is created while the chooser is open and must show in it.
        editList(MCEditInsertListCmd.Operation.CREATE, "Spare");
        listButton("Spare");
        editList(MCEditInsertListCmd.Operation.DELETE, "Spare");
        // The chooser found here is kept and, once closed by the Rack A click, used to show that a
        // closed chooser is rebuilt no more.
        final Window closed = SwingDriver.waitForWindow(InsertSrcListSelectionDialog.class);
        waitOnEdt("Spare gone from the chooser", new Callable<Boolean>() {
            public Boolean call() {
                // toString of the found button list is searched, so no button's text may still
                // hold Spare.
                return !SwingDriver.find(closed, JButton.class).toString().contains("Spare");
            }
        });
        // Rack A holds four inserts, so four source rows show it was chosen.
        SwingDriver.click(listButton("Rack A"));
        waitFor("Rack A as the sources", new Callable<Boolean>() {
            public Boolean call() {
                return input.getRowCount() == 4;
            }
        });

        // a new list shows in the open chooser, not in the closed one
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                controller.filterSourcesAction(panel);
            }
        });
        // Extra is created while the second chooser is open, so it shows there but not in the
        // first one.
        editList(MCEditInsertListCmd.Operation.CREATE, "Extra");
        listButton("Extra");
        for (JButton button : SwingDriver.find((Container) closed, JButton.class)) {
            assertFalse("the closed chooser rebuilt", button.getText().contains("Extra"));
        }
        editList(MCEditInsertListCmd.Operation.DELETE, "Extra");
        // listButton matches by text, so this finds the chooser's Cancel button, which closes it
        // without choosing.
        SwingDriver.click(listButton("Cancel"));
        // The Default List is chosen again so the other tests find their eight sources.
        chooseList("Default List", 8);
    }

    /**
     * Returned as a Callable so waitFor can poll until the button's state catches up with the
     * selection.
     */
    private static Callable<Boolean> enabled(final JButton button, final boolean enabled) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return button.isEnabled() == enabled;
            }
        };
    }

    /**
     * Patch needs an insert and an insert point; Remove and Move From a patched point; Remove
     * connected destination an insert that feeds one.
     */
    @Test
    public void buttonsFollowTheSelection() throws Exception {
        // Both button panels are private fields of the panel, read by name.
        PatchButtonPanel patching = StandIn.field(panel, "patchingButtonPanel");
        RemoveButtonPanel removing = StandIn.field(panel, "removeButtonPanel");
        // Channel 6 (row 5) is free and no insert is selected, so neither Patch nor Remove may be
        // enabled.
        select(dest, 5, PATCH);
        onEdt(new Runnable() {
            public void run() {
                input.clearSelection();
            }
        });
        waitFor("no Patch without an insert", enabled(patching.getPatchButton(), false));
        waitFor("no Remove on a free point", enabled(patching.getRemoveButton(), false));
        // Insert 5 (row 4) feeds no channel, so Patch becomes possible but not Remove connected
        // destination.
        select(input, 4, NAME);
        waitFor("Patch", enabled(patching.getPatchButton(), true));
        waitFor("no Remove connected destination", enabled(removing.getRemoveButton(), false));
        // Channel 1 is patched to Insert 1, which enables both Remove and Move From.
        select(dest, 0, PATCH);
        waitFor("Remove", enabled(patching.getRemoveButton(), true));
        waitFor("Move From", enabled(patching.getMoveFromButton(), true));
        // Insert 1's CONNECTED cell holds channel 1, so its destination can be removed; Insert 5's
        // is empty.
        select(input, 0, CONNECTED);
        waitFor("Remove connected destination", enabled(removing.getRemoveButton(), true));
        select(input, 4, CONNECTED);
        waitFor("no Remove connected destination for a free insert", enabled(removing.getRemoveButton(), false));
    }
}
