/*
 * Drives RequiredNetworkPanel through taking one I/O box out of the required list and putting it
 * back, polling the two tables until their row counts match. The panel is built and activated on
 * the Swing thread, and its private tables and buttons are read with StandIn.field. The remove
 * clicks are queued with invokeLater so that the confirmation question can be answered from the
 * test thread.
 */
package com.welvevia.consolepc.network;

import static org.junit.Assert.assertEquals;

import com.welvevia.consolepc.StandIn;

import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Hydra2 Settings › Edit Network: I/O boxes move into and out of the required list.
 */
public class RequiredNetworkPanelTest {

    @Test
    public void removeThenAddRequiredBox() throws Exception {
        StandIn.join();
        final RequiredNetworkPanel panel = StandIn.onEdt(new Callable<RequiredNetworkPanel>() {
            public RequiredNetworkPanel call() {
                RequiredNetworkPanel panel = new RequiredNetworkPanel();
                panel.activate();
                return panel;
            }
        });
        final JTable online = StandIn.field(panel, "onlineTable");
        final JTable required = StandIn.field(panel, "requiredTable");
        StandIn.waitFor("the seeded boxes", new Callable<Boolean>() {
            public Boolean call() {
                return online.getRowCount() == 2 && required.getRowCount() == 3;
            }
        });
        // The name of online row 1 is taken before any change, so the re-added box can later be
        // matched by it.
        final String box = (String) online.getValueAt(1, IoBoxTableModel.IoColumns.Name.ordinal());

        // << Remove of the second box, cancelled, sends nothing; confirmed, takes it out
        final JButton remove = StandIn.field(panel, "removeButton");
        Runnable removeSecond = new Runnable() {
            public void run() {
                required.setRowSelectionInterval(1, 1);
                remove.doClick();
            }
        };
        // Queued, not run and waited for, because the click asks a question that has to be
        // answered first; the Cancel answer must leave three rows, so only the second, confirmed
        // click can bring the count to two.
        SwingUtilities.invokeLater(removeSecond);
        StandIn.answer(JOptionPane.CANCEL_OPTION);
        SwingUtilities.invokeLater(removeSecond);
        StandIn.answer(JOptionPane.OK_OPTION);
        StandIn.waitFor("the box out of the required list", new Callable<Boolean>() {
            public Boolean call() {
                return required.getRowCount() == 2;
            }
        });
        // Once index 1 of the three rows is gone, index 1 must hold a box other than the one
        // removed, here "Studio rack".
        assertEquals("Studio rack", required.getValueAt(1, IoBoxTableModel.IoColumns.Name.ordinal()));

        // Add >> of the same online box puts it back
        final JButton add = StandIn.field(panel, "addButton");
        // invokeAndWait is enough here because the add click asks no question that the test
        // answers.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                online.setRowSelectionInterval(1, 1);
                add.doClick();
            }
        });
        StandIn.waitFor("the box back in the required list", new Callable<Boolean>() {
            public Boolean call() {
                // The box comes back as the last row, index 2 of three, with the name read from
                // the online table before the remove.
                return required.getRowCount() == 3 && box.equals(required.getValueAt(2, IoBoxTableModel.IoColumns.Name.ordinal()));
            }
        });
        panel.cleanup();
    }
}
