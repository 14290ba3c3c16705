/*
 * Drives the Remote Networks view from its bean to the console's replies. The view is fetched
 * through StandIn, framed and activated, and every later table read, click or model call goes
 * through StandIn.onEdt. Each state change is a checkbox click followed by a poll that waits until
 * the cell shows the expected value, so the assertions rest on what the console sends back rather
 * than on the click. Connect and block are set in that order and then cleared in reverse, and an
 * out-of-range model call runs just before cleanup.
 */
package com.welvevia.consolepc.remotenetwork;

import static org.junit.Assert.assertEquals;

import com.welvevia.consolepc.StandIn;
import com.welvevia.consolepc.SwingDriver;
import com.welvevia.consolepc.remotenetwork.table.RemoteNetworkColumn;
import com.welvevia.consolepc.remotenetwork.table.RemoteNetworkTableModel;
import com.welvevia.consolepc.remotenetwork.view.RemoteNetworksView;

import java.awt.Container;
import java.util.concurrent.Callable;

import javax.swing.JCheckBox;
import javax.swing.JTable;

import org.junit.Test;

/**
 * Hydra2 Settings > Remote Networks, as NetworkPanel gets it from Spring and joined to the stand-in
 * console: a disconnected network connected with its toggle and blocked, each shown once
 * the console sends the state back; the status and latency come from the console too.
 */
public class RemoteNetworksTest {

    @Test
    public void networkConnectedAndBlocked() throws Exception {
        // The console is joined before the bean is fetched, because the view's rows come from it.
        StandIn.join();
        final RemoteNetworksView view = StandIn.bean("remotenetwork", "remoteNetworkView", RemoteNetworksView.class);
        SwingDriver.frame(view);
        StandIn.onEdt(new Runnable() {
            public void run() {
                view.activate();
            }
        });
        // The first JTable that SwingDriver.find reports in the view is taken as the network
        // table.
        final JTable table = SwingDriver.find(view, JTable.class).get(0);
        // Rows appear only once the console's data arrive after activate, so row polls for the
        // name instead of reading the table straight away.
        final int truck = row(table, "RP Truck");
        assertEquals(Boolean.FALSE, value(table, truck, RemoteNetworkColumn.CONNECT));
        assertEquals("N/A", value(table, truck, RemoteNetworkColumn.PRI_LATENCY));
        int studio = row(table, "RP Studio 2");
        assertEquals("250ms (max 1.5s)", value(table, studio, RemoteNetworkColumn.PRI_LATENCY));
        // The secondary latency has nothing before its limit, so the cell text starts with a
        // space.
        assertEquals(" (max 40ms)", value(table, studio, RemoteNetworkColumn.SEC_LATENCY));

        // Connect is set first and the block toggle is clicked only after the console has echoed
        // the connect, so each click edits a row in its confirmed state.
        toggle(table, truck, RemoteNetworkColumn.CONNECT);
        waitFor(table, truck, RemoteNetworkColumn.CONNECT, Boolean.TRUE);
        toggle(table, truck, RemoteNetworkColumn.BLOCK);
        waitFor(table, truck, RemoteNetworkColumn.BLOCK, Boolean.TRUE);

        // and back, so that the console is left as it was
        toggle(table, truck, RemoteNetworkColumn.BLOCK);
        waitFor(table, truck, RemoteNetworkColumn.BLOCK, Boolean.FALSE);
        // Connect is cleared last, the reverse of the order in which it was set.
        toggle(table, truck, RemoteNetworkColumn.CONNECT);
        waitFor(table, truck, RemoteNetworkColumn.CONNECT, Boolean.FALSE);
        StandIn.onEdt(new Runnable() {
            // table.getRowCount() is one past the last valid index: with three rows it passes 3.
            // The call must return without throwing, or cleanup in the same runnable is never
            // reached.
            public void run() {
                // a toggle committed for a row that a refresh has just taken away sends nothing
                ((RemoteNetworkTableModel) table.getModel()).changeConnectedState(Boolean.TRUE, table.getRowCount(),
                            RemoteNetworkColumn.CONNECT.ordinal());
                view.cleanup();
            }
        });
    }

    /** Waits for the network's row and returns it. */
    private static int row(final JTable table, final String name) throws Exception {
        // find returns -1 until a row carries the name, so the condition stays false until the
        // console's data have filled the table.
        StandIn.waitFor(name, new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return find(table, name) >= 0;
            }
        });
        // The index is searched again here because the wait only reports that the row exists.
        return find(table, name);
    }

    private static int find(final JTable table, final String name) throws Exception {
        return StandIn.onEdt(new Callable<Integer>() {
            public Integer call() {
                // Scans rows in order and compares with name.equals, so a null cell never throws;
                // the first match wins and -1 means none.
                for (int row = 0; row < table.getRowCount(); row++) {
                    if (name.equals(table.getValueAt(row, RemoteNetworkColumn.NAME.ordinal()))) {
                        return row;
                    }
                }
                return -1;
            }
        });
    }

    private static Object value(final JTable table, final int row, final RemoteNetworkColumn column) throws Exception {
        return StandIn.onEdt(new Callable<Object>() {
            public Object call() {
                return table.getValueAt(row, column.ordinal());
            }
        });
    }

    private static void waitFor(final JTable table, final int row, final RemoteNetworkColumn column, final Object expected)
                throws Exception {
        StandIn.waitFor(column + " " + expected, new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // expected.equals(...) treats a null or not-yet-changed cell as "not yet" and
                // keeps the poll going.
                return expected.equals(value(table, row, column));
            }
        });
    }

    /** Clicks the toggle of the cell, as the user does. */
    private static void toggle(final JTable table, final int row, final RemoteNetworkColumn column) throws Exception {
        StandIn.onEdt(new Callable<Object>() {
            public Object call() {
                // The cell is selected and put into editing so that getEditorComponent returns its
                // editor; the first JCheckBox found there is clicked, which commits the new value
                // through the editor as a user click would.
                table.changeSelection(row, column.ordinal(), false, false);
                table.editCellAt(row, column.ordinal());
                SwingDriver.find((Container) table.getEditorComponent(), JCheckBox.class).get(0).doClick();
                return null;
            }
        });
    }
}
