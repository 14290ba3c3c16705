package com.welvevia.consolepc.gpio;

import com.welvevia.common.gui.glasspane.WelveviaGlassPaneManager;
import com.welvevia.consolepc.StandIn;
import com.welvevia.consolepc.SwingDriver;
import com.welvevia.consolepc.io.popups.ListSelDialog;
import com.welvevia.util.Cleaner;

import java.awt.Container;
import java.util.concurrent.Callable;

import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Shows a GPI or GPO page in the main frame, joined to the stand-in console, and picks lists in
 * its list selection dialog as the user does.
 */
final class GPIOPages {

    private GPIOPages() {
    }

    /** Shows the page in a main frame and activates it, as the page button does. */
    static <P extends JPanel> P show(final Callable<P> page) throws Exception {
        StandIn.join();
        return StandIn.onEdt(new Callable<P>() {
            public P call() throws Exception {
                P panel = page.call();
                SwingDriver.frame(panel);
                ((Cleaner) panel).activate();
                return panel;
            }
        });
    }

    /**
     * Presses the page's button that opens the list dialog, then the dialog's navigation button
     * and the list button.
     */
    static void pickList(Container page, String opener, String navigation, String list) throws Exception {
        SwingDriver.click(page, opener);
        Container dialog = SwingDriver.find(WelveviaGlassPaneManager.instance(), ListSelDialog.class).get(0);
        SwingDriver.click(dialog, navigation);
        SwingDriver.click(dialog, list);
    }

    /** Selects the cell of the table as a click does. */
    static void select(final JTable table, final int row, final int column) throws Exception {
        StandIn.onEdt(new Runnable() {
            public void run() {
                table.changeSelection(row, column, false, false);
            }
        });
    }

    /** The text of a cell, read on the event thread. */
    static String cell(final JTable table, final int row, final int column) throws Exception {
        return StandIn.onEdt(new Callable<String>() {
            public String call() {
                return row < table.getRowCount() ? String.valueOf(table.getValueAt(row, column)) : null;
            }
        });
    }

    static void waitForCell(final JTable table, final int row, final int column, final String text) throws Exception {
        StandIn.waitFor(text + " in row " + row, new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return text.equals(cell(table, row, column));
            }
        });
    }
}
