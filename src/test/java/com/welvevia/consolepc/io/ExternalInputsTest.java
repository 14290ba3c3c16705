package com.welvevia.consolepc.io;

import static com.welvevia.consolepc.StandIn.onEdt;
import static com.welvevia.consolepc.io.PatchPages.cellIs;

import com.welvevia.consolepc.StandIn;
import com.welvevia.consolepc.io.controller.externalInputs.InputPortController;
import com.welvevia.consolepc.io.model.data.InputPortInfoModel;
import com.welvevia.consolepc.io.model.table.ExternalInputRow.ExtInputCols;
import com.welvevia.consolepc.io.popups.IOListHolder;
import com.welvevia.paneldisplaycommon.ports.IOList;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.access.AccessRole;

import java.util.concurrent.Callable;

import javax.swing.JTable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * System Settings › External Inputs: the page as SystemSettingsPanel builds it,
 * joined to the stand-in console. The sources are the input ports of all boxes; the destinations
 * the four mono external inputs.
 */
public class ExternalInputsTest {

    /**
     * Column indexes are the enum ordinals, used both to select cells and to read them back.
     */
    private static final int SOURCE = ExtInputCols.CONNECTED_LABEL.ordinal();
    private static final int LABEL = ExtInputCols.LABEL.ordinal();

    private static ExternalInputsPatchPanel panel;
    private static ExternalInputsPatchPanelController controller;
    private static JTable input;
    private static JTable dest;

    @BeforeClass
    public static void openPage() throws Exception {
        StandIn.join();
        // The panel is wired to its controller and given the technician role before activate, all
        // on the event thread; the callable hands the controller back to the test thread.
        controller = StandIn.onEdt(new Callable<ExternalInputsPatchPanelController>() {
            public ExternalInputsPatchPanelController call() {
                panel = new ExternalInputsPatchPanel();
                ExternalInputsPatchPanelController controller = new ExternalInputsPatchPanelController(panel);
                panel.setController(controller);
                panel.enableAccess(AccessRole.TECHNICIAN);
                panel.activate();
                return controller;
            }
        });
        input = controller.getInputTable();
        dest = controller.getDestTable();
        StandIn.waitFor("the external inputs", new Callable<Boolean>() {
            public Boolean call() {
                // Four rows means each of the four mono external inputs has arrived from the
                // console; a stereo input would add a row.
                return dest.getRowCount() == 4;
            }
        });
        // Select Source: the list of all input ports, as the page's list dialog picks it
        InputPortController ports = StandIn.field(controller, "inputPortController");
        final InputPortInfoModel model = ports.getInputPortInfoModel();
        StandIn.waitFor("the input lists", new Callable<Boolean>() {
            public Boolean call() {
                // List names arrive asynchronously, and findList stays null until "All inputs" is
                // known; the next step would otherwise work on a null list.
                return model.findList("All inputs") != null;
            }
        });
        StandIn.onEdt(new Runnable() {
            public void run() {
                IOList list = model.findList("All inputs");
                // Contents are requested before the source controller is selected, both in the
                // same event-thread task.
                model.requestListContents(list, null, true);
                controller.selectPatchSourceController(SrcType.INPUT_PORT, new IOListHolder(list, "Default"));
            }
        });
        StandIn.waitFor("the input ports", new Callable<Boolean>() {
            public Boolean call() {
                // Sixteen rows means the contents of "All inputs" have arrived; fewer means the
                // request is still in flight.
                return input.getRowCount() == 16;
            }
        });
    }

    @AfterClass
    public static void closePage() throws Exception {
        PatchPages.cleanup(panel);
    }

    /** Input 5 patched to external input 1, removed again, then external input 2 locked. */
    @Test
    public void patchRemoveAndLock() throws Exception {
        onEdt(new Runnable() {
            public void run() {
                // Row 4 of the source table is input 5, since rows count from zero, and
                // destination row 0 is external input 1. Both selections must be in place before
                // patchButtonAction runs.
                input.changeSelection(4, 1, false, false);
                dest.changeSelection(0, SOURCE, false, false);
                controller.patchButtonAction();
            }
        });
        // The source column shows the connected port's label, here "SB1 In 5".
        StandIn.waitFor("external input 1 fed by input 5", cellIs(dest, 0, SOURCE, "SB1 In 5"));
        onEdt(new Runnable() {
            public void run() {
                // Selecting the destination cell again keeps the remove independent of what the
                // patch left selected.
                dest.changeSelection(0, SOURCE, false, false);
                controller.removeButtonAction();
            }
        });
        // An unpatched input shows an empty string, not null, in the source column.
        StandIn.waitFor("external input 1 unpatched", cellIs(dest, 0, SOURCE, ""));
        onEdt(new Runnable() {
            public void run() {
                dest.changeSelection(1, SOURCE, false, false);
                controller.lockAction();
            }
        });
        // A lock shows only as the label cell of row 1 turning read-only, so that is what the wait
        // polls.
        StandIn.waitFor("external input 2 locked", new Callable<Boolean>() {
            public Boolean call() {
                return !dest.getModel().isCellEditable(1, LABEL);
            }
        });
    }

    /** External input 3 renamed in its label cell; external input 4 made stereo. */
    @Test
    public void renameAndWidth() throws Exception {
        onEdt(new Runnable() {
            public void run() {
                // The value is written straight into the model with spaces around it; the wait
                // expects it trimmed to "Radio mic".
                dest.getModel().setValueAt(" Radio mic ", 2, LABEL);
            }
        });
        StandIn.waitFor("the new label", cellIs(dest, 2, LABEL, "Radio mic"));
        onEdt(new Runnable() {
            public void run() {
                // Row 3 is external input 4, the last row, so its new second leg lands after every
                // other row.
                dest.changeSelection(3, LABEL, false, false);
                controller.formatAction(DeskConstants.Format.STEREO);
            }
        });
        StandIn.waitFor("external input 4 with two legs", new Callable<Boolean>() {
            public Boolean call() {
                // After the change the table has five rows: external input 4 splits into an "L"
                // leg at row 3 and an "R" leg at row 4.
                return dest.getRowCount() == 5 && "L".equals(dest.getModel().getValueAt(3, ExtInputCols.LEG_LABEL.ordinal()))
                            && "R".equals(dest.getModel().getValueAt(4, ExtInputCols.LEG_LABEL.ordinal()));
            }
        });
    }
}
