package com.welvevia.consolepc.gpio;

import com.welvevia.common.gui.glasspane.WelveviaGlassPaneManager;
import com.welvevia.consolepc.StandIn;
import com.welvevia.consolepc.SwingDriver;
import com.welvevia.consolepc.io.popups.ListSelDialog;
import com.welvevia.panel.ParentFrameHolder;

import java.awt.Container;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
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
        SwingDriver.useProgramLookAndFeel();
        StandIn.join();
        return SwingDriver.onEdt(new Callable<P>() {
            public P call() throws Exception {
                JFrame frame = new JFrame();
                ParentFrameHolder.instance().setMainFrame(frame);
                P panel = page.call();
                frame.getContentPane().add(panel);
                frame.setSize(1280, 900);
                frame.setVisible(true);
                ((com.welvevia.util.Cleaner) panel).activate();
                return panel;
            }
        });
    }

    /**
     * Presses the page's button that opens the list dialog, then the dialog's navigation button
     * and the list button.
     */
    static void pickList(final Container page, final String opener, final String navigation, final String list)
                throws Exception {
        SwingDriver.onEdt(new Callable<Object>() {
            public Object call() {
                SwingDriver.button(page, opener).doClick();
                return null;
            }
        });
        SwingDriver.onEdt(new Callable<Object>() {
            public Object call() {
                Container dialog = SwingDriver.find(WelveviaGlassPaneManager.instance(), ListSelDialog.class).get(0);
                SwingDriver.button(dialog, navigation).doClick();
                SwingDriver.button(dialog, list).doClick();
                return null;
            }
        });
    }

    /** Selects the cell of the table as a click does. */
    static void select(final JTable table, final int row, final int column) throws Exception {
        SwingDriver.onEdt(new Callable<Object>() {
            public Object call() {
                table.changeSelection(row, column, false, false);
                return null;
            }
        });
    }

    static void press(final Container page, final String text) throws Exception {
        SwingDriver.onEdt(new Callable<Object>() {
            public Object call() {
                AbstractButton button = SwingDriver.button(page, text);
                button.doClick();
                return null;
            }
        });
    }

    /** The text of a cell, read on the event thread. */
    static String cell(final JTable table, final int row, final int column) throws Exception {
        return SwingDriver.onEdt(new Callable<String>() {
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

    static List<JTable> tables(Container page) {
        return SwingDriver.find(page, JTable.class);
    }
}
