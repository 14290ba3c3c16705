/*
 * Drives the Fixed IO patch page through PatchPages, whose static panel, controller and tables all
 * tests share. openPage waits for four monitor output sources and eight output port destinations
 * with "SB1 Out 1" first. Each test then selects cells, fires a controller action on the event
 * thread and polls the destination table until the console's answer shows. Tests that switch the
 * destination to monitor insert returns or to tone and talkback switch it back to the output ports
 * at their end, so the next test finds the table openPage waited for.
 */
package com.welvevia.consolepc.io;

import static com.welvevia.consolepc.StandIn.onEdt;
import static com.welvevia.consolepc.io.PatchPages.cellIs;
import static com.welvevia.consolepc.io.PatchPages.controller;
import static com.welvevia.consolepc.io.PatchPages.dest;
import static com.welvevia.consolepc.io.PatchPages.input;
import static com.welvevia.consolepc.io.PatchPages.panel;

import com.welvevia.consolepc.StandIn;
import com.welvevia.consolepc.io.model.table.MonInsertReturnInputRow;
import com.welvevia.consolepc.io.model.table.MonInsertReturnTableModel;
import com.welvevia.consolepc.io.model.table.OutputPortCols;
import com.welvevia.consolepc.io.model.table.ToneTBCols;
import com.welvevia.consolepc.io.model.table.ToneTBPortTableModel;
import com.welvevia.consolepc.io.popups.IOListHolder;
import com.welvevia.util.DeskConstants;

import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * System Settings › Fixed IO: the page as SystemSettingsPanel builds it
 * (InputPatchPanel with its controller of type FIXED_OPTIONS), joined to the stand-in console. The
 * sources are the desk's monitor outputs; the destinations the output ports of the first box, the
 * monitor insert returns, or the tone and talkback inputs.
 */
public class FixedIOTest {

    @BeforeClass
    public static void openPage() throws Exception {
        PatchPages.open(InputPatchPanelControllerInterface.TypePatchPanel.FIXED_OPTIONS);
        StandIn.waitFor("the monitor outputs and output ports", new Callable<Boolean>() {
            public Boolean call() {
                // The port name column's index depends on the view, so it comes from
                // OutputPortCols.getIndex for the mono view rather than from an ordinal.
                return input.getRowCount() == 4 && dest.getRowCount() == 8
                            && "SB1 Out 1".equals(dest.getModel().getValueAt(0, OutputPortCols.getIndex(DeskConstants.IOView.Mono, OutputPortCols.PORT_NAME)));
            }
        });
    }

    @AfterClass
    public static void closePage() throws Exception {
        PatchPages.cleanup(panel);
    }

    /** Monitor 1 left patched to the box's first output, then removed again. */
    @Test
    public void patchAndRemoveFixedOutput() throws Exception {
        // The patch column uses the same view-dependent lookup as the port name column.
        final int patch = OutputPortCols.getIndex(DeskConstants.IOView.Mono, OutputPortCols.PATCH);
        onEdt(new Runnable() {
            public void run() {
                // Source row 0 is the left leg of monitor 1, while row 2 is monitor 2 left, used
                // further down. Destination row 1 is the box's second output.
                input.changeSelection(0, 0, false, false);
                dest.changeSelection(1, patch, false, false);
                controller.patchButtonAction();
            }
        });
        // The patch column names the feeding source once the console confirms the patch.
        StandIn.waitFor("output 2 fed by monitor 1 L", cellIs(dest, 1, patch, "Monitor 1 L"));
        onEdt(new Runnable() {
            public void run() {
                dest.changeSelection(1, patch, false, false);
                controller.removeButtonAction();
            }
        });
        StandIn.waitFor("output 2 unpatched", cellIs(dest, 1, patch, ""));
    }

    /** Monitor 1 patched to a monitor insert return, which is then renamed. */
    @Test
    public void monitorInsertReturn() throws Exception {
        onEdt(new Runnable() {
            public void run() {
                // Monitor insert returns belong to no port list, so the holder gets a null list
                // and an empty name.
                controller.selectPatchDestinationController(PatchDestinationType.MonitorInsertReturns, new IOListHolder(null, ""), DeskConstants.IOView.Mono);
            }
        });
        // In this table the LABEL column shows the connected source, while the NAME column is the
        // one edited to rename the return.
        final int source = MonInsertReturnInputRow.MonInsertReturnCols.LABEL.ordinal();
        StandIn.waitFor("the monitor insert returns", new Callable<Boolean>() {
            public Boolean call() {
                // The model's type is checked because the switch replaces the table model; until
                // it does, the rows still belong to the output ports.
                return dest.getModel() instanceof MonInsertReturnTableModel && dest.getRowCount() == 2;
            }
        });
        onEdt(new Runnable() {
            public void run() {
                input.changeSelection(0, 0, false, false);
                dest.changeSelection(1, source, false, false);
                controller.patchButtonAction();
            }
        });
        StandIn.waitFor("return 2 fed by monitor 1 L", cellIs(dest, 1, source, "Monitor 1 L"));
        onEdt(new Runnable() {
            public void run() {
                // The rename goes through the table model's setValueAt, the call a JTable cell
                // edit ends in.
                dest.getModel().setValueAt("Comp", 1, MonInsertReturnInputRow.MonInsertReturnCols.NAME.ordinal());
            }
        });
        StandIn.waitFor("return 2 renamed", new Callable<Boolean>() {
            public Boolean call() {
                // The new name is read from the row object's getLabel, not from a cell; both casts
                // hold only once the insert return model is in place.
                return "Comp".equals(((MonInsertReturnInputRow) ((MonInsertReturnTableModel) dest.getModel()).getEntryForRow(1)).getLabel());
            }
        });
        onEdt(new Runnable() {
            public void run() {
                // Restores the output port destination with the list the page state still has
                // selected.
                controller.selectPatchDestinationController(PatchDestinationType.OutputPorts,
                            new IOListHolder(controller.getState().getSelectedOutputList(), "Default"), DeskConstants.IOView.Mono);
            }
        });
    }

    /** A talkback input fed by monitor 2 left, then its phantom power, SRC and gain set. */
    @Test
    public void toneAndTalkback() throws Exception {
        onEdt(new Runnable() {
            public void run() {
                // Tone and talkback inputs belong to no port list, so the holder again gets a null
                // list and an empty name.
                controller.selectPatchDestinationController(PatchDestinationType.ToneTB, new IOListHolder(null, ""), DeskConstants.IOView.Mono);
            }
        });
        final int source = ToneTBCols.PORT_NAME.ordinal();
        StandIn.waitFor("the tone and talkback inputs", new Callable<Boolean>() {
            public Boolean call() {
                // Three rows of a ToneTBPortTableModel mean the tone and talkback inputs have
                // arrived.
                return dest.getModel() instanceof ToneTBPortTableModel && dest.getRowCount() == 3;
            }
        });
        onEdt(new Runnable() {
            public void run() {
                // Source row 2 is monitor 2 left; destination row 0 is the first talkback input.
                input.changeSelection(2, 0, false, false);
                dest.changeSelection(0, source, false, false);
                controller.patchButtonAction();
            }
        });
        StandIn.waitFor("talkback 1 fed by monitor 2 L", cellIs(dest, 0, source, "Monitor 2 L"));
        onEdt(new Runnable() {
            public void run() {
                // MIC, DIGITAL and GAIN are the phantom power, SRC and gain cells, all set in one
                // event-thread task.
                dest.getModel().setValueAt(Boolean.TRUE, 0, ToneTBCols.MIC.ordinal());
                dest.getModel().setValueAt(Boolean.TRUE, 0, ToneTBCols.DIGITAL.ordinal());
                dest.getModel().setValueAt(Integer.valueOf(18), 0, ToneTBCols.GAIN.ordinal());
            }
        });
        StandIn.waitFor("the source's settings", new Callable<Boolean>() {
            public Boolean call() {
                return Boolean.TRUE.equals(dest.getModel().getValueAt(0, ToneTBCols.MIC.ordinal()))
                            && Boolean.TRUE.equals(dest.getModel().getValueAt(0, ToneTBCols.DIGITAL.ordinal()))
                            && "18dB".equals(String.valueOf(dest.getModel().getValueAt(0, ToneTBCols.GAIN.ordinal())));
            }
        });
        onEdt(new Runnable() {
            public void run() {
                // Puts the output ports back as the destination, as monitorInsertReturn does.
                controller.selectPatchDestinationController(PatchDestinationType.OutputPorts,
                            new IOListHolder(controller.getState().getSelectedOutputList(), "Default"), DeskConstants.IOView.Mono);
            }
        });
    }
}
