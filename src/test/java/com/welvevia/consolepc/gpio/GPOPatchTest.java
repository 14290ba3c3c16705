/*
 * One test drives the GPO patch page shown through GPIOPages. It patches the first function to
 * relay 1 and holds a mouse press on that relay's Test cell to see Active go Yes and then No. It
 * then moves the patch from row 0 to row 2 with two Move presses and removes it. Each step waits
 * on table cell text, so the console's replies set the pace.
 */
package com.welvevia.consolepc.gpio;

import static org.junit.Assert.assertEquals;

import com.welvevia.consolepc.StandIn;
import com.welvevia.consolepc.SwingDriver;
import com.welvevia.consolepc.io.model.data.InputPortInfoModel;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.concurrent.Callable;

import javax.swing.JTable;

import org.junit.Test;

/**
 * Hydra2 Settings > GPO, joined to the stand-in console: a relay patched to a GPO
 * function, its relay tested while the mouse is held on its Test button, then moved and removed.
 */
public class GPOPatchTest {

    /** Columns of the normal view. */
    private static final int FUNCTION = 3;
    /**
     * TEST and ACTIVE are column indices into the relay table, next to FUNCTION.
     */
    private static final int TEST = 4;
    private static final int ACTIVE = 5;

    @Test
    public void relayPatchedTestedMovedAndRemoved() throws Exception {
        GPOPatchPanel page = GPIOPages.show(new Callable<GPOPatchPanel>() {
            public GPOPatchPanel call() {
                return new GPOPatchPanel(new InputPortInfoModel());
            }
        });
        final JTable relays = page.getDestinationTable();
        JTable functions = page.getSourceTable();
        // This waits for the first relay's name, so the later reads see a loaded page.
        GPIOPages.waitForCell(relays, 0, 1, "SB1 Relay 1");
        assertEquals("No Function", GPIOPages.cell(relays, 0, FUNCTION));
        assertEquals("Fader Open", GPIOPages.cell(functions, 0, 0));

        GPIOPages.select(functions, 0, 0);
        GPIOPages.select(relays, 0, 1);
        SwingDriver.click(page, "Patch");
        GPIOPages.waitForCell(relays, 0, FUNCTION, "Fader Open");

        // the relay is active while the mouse is held on its Test button
        mouse(relays, MouseEvent.MOUSE_PRESSED);
        // Active turns Yes while the press is held and only goes back after the release.
        GPIOPages.waitForCell(relays, 0, ACTIVE, "Yes");
        mouse(relays, MouseEvent.MOUSE_RELEASED);
        GPIOPages.waitForCell(relays, 0, ACTIVE, "No");

        GPIOPages.select(relays, 0, 1);
        // The first Move marks the selected relay as the source, and the second Move, after row 2
        // is selected, makes that row the target.
        SwingDriver.click(page, "Move");
        GPIOPages.select(relays, 2, 1);
        SwingDriver.click(page, "Move");
        GPIOPages.waitForCell(relays, 2, FUNCTION, "Fader Open");
        GPIOPages.waitForCell(relays, 0, FUNCTION, "No Function");

        GPIOPages.select(relays, 2, 1);
        SwingDriver.click(page, "Remove");
        GPIOPages.waitForCell(relays, 2, FUNCTION, "No Function");
    }

    /**
     * The events are dispatched straight to the table at a point 2 pixels inside row 0's Test
     * cell. getCellRect is called with true, so the rectangle includes the intercell spacing.
     */
    private static void mouse(final JTable table, final int id) throws Exception {
        StandIn.onEdt(new Runnable() {
            public void run() {
                Rectangle cell = table.getCellRect(0, TEST, true);
                // Press and release share the button-1 mask and a click count of 1. Only the id
                // differs.
                table.dispatchEvent(new MouseEvent(table, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK,
                            cell.x + 2, cell.y + 2, 1, false, MouseEvent.BUTTON1));
            }
        });
    }
}
