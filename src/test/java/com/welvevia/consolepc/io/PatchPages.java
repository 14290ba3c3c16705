package com.welvevia.consolepc.io;

import com.welvevia.consolepc.StandIn;
import com.welvevia.util.Cleaner;
import com.welvevia.util.access.AccessRole;

import java.util.concurrent.Callable;

import javax.swing.JTable;

/**
 * The I/O patch pages as the program builds them, joined to the stand-in console (StandIn): the
 * page a test class opens, its controller and its tables.
 */
final class PatchPages {

    static InputPatchPanel panel;
    static InputPatchPanelController controller;
    static JTable input;
    static JTable dest;

    private PatchPages() {
    }

    /**
     * Opens InputPatchPanel with its controller of this type, the technician role handed to it as
     * its page panel does, built and activated on the event thread.
     */
    static void open(final InputPatchPanelControllerInterface.TypePatchPanel type) throws Exception {
        StandIn.join();
        panel = StandIn.onEdt(new Callable<InputPatchPanel>() {
            public InputPatchPanel call() {
                InputPatchPanel panel = new InputPatchPanel();
                panel.setController(new InputPatchPanelController(panel, type));
                panel.enableAccess(AccessRole.TECHNICIAN);
                panel.activate();
                return panel;
            }
        });
        controller = StandIn.field(panel, "controller");
        input = StandIn.field(controller, "inputTable");
        dest = StandIn.field(controller, "destTable");
    }

    /** The table's model holds the value in that cell (the row there at all). */
    static Callable<Boolean> cellIs(final JTable table, final int row, final int column, final Object value) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return row < table.getRowCount() && value.equals(table.getModel().getValueAt(row, column));
            }
        };
    }

    /** Runs the panel's cleanup on the event thread. */
    static void cleanup(final Cleaner panel) throws Exception {
        StandIn.onEdt(new Runnable() {
            public void run() {
                panel.cleanup();
            }
        });
    }
}
