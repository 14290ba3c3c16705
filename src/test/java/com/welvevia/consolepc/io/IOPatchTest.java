/*
 * Drives the I/O Patch page of type IO through PatchPages, with the eight ports of "Stage box 1
 * inputs" as sources and the channel inputs or an output port list as destinations. Most tests
 * begin with channelInputs, because selectDestination and lockAndIsolate switch to other
 * destinations and all tests share the one static page. Actions run on the event thread through
 * the controller. Results are read from the destination table after a wait, or from the commands
 * StandIn records. Moves and patching shortcuts are checked against the command of the same type
 * seen before the action, so earlier traffic does not count.
 */
package com.welvevia.consolepc.io;

import static com.welvevia.consolepc.StandIn.onEdt;
import static com.welvevia.consolepc.io.PatchPages.cellIs;
import static com.welvevia.consolepc.io.PatchPages.controller;
import static com.welvevia.consolepc.io.PatchPages.dest;
import static com.welvevia.consolepc.io.PatchPages.input;
import static com.welvevia.consolepc.io.PatchPages.panel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.welvevia.consolepc.StandIn;
import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.DestinationPortDescriptor;
import com.welvevia.adv.datatypes.FaderPatchViewDisplay;
import com.welvevia.consolepc.io.controller.OutputPortController;
import com.welvevia.consolepc.io.model.data.OutputPortInfoModel;
import com.welvevia.consolepc.io.model.table.ChannelInputTableModel;
import com.welvevia.consolepc.io.model.table.ChannelRow;
import com.welvevia.consolepc.io.model.table.OutputPortTableModel;
import com.welvevia.consolepc.io.popups.IOListHolder;
import com.welvevia.panel.comms.KLV.deskcommands.MCOutputMoveCountCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCPatchingShortcutInfoCmd;
import com.welvevia.panel.comms.StandInConsole;
import com.welvevia.paneldisplaycommon.ports.IOList;
import com.welvevia.util.DeskConstants;

import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * I/O › I/O Patch: the page as IOPanel builds it (InputPatchPanel with its
 * controller of type IO, the technician role handed to it as its page panel does), joined to the
 * stand-in console. The sources are the input ports of "Stage box 1 inputs"; the destinations the
 * channel inputs, or the output ports of a list.
 */
public class IOPatchTest {

    /**
     * The connected source column: tests select it on a destination row before an action and read
     * the patch back from it.
     */
    private static final int SOURCE = ChannelRow.ChannelCols.CONNECTED_SOURCE.ordinal();

    @BeforeClass
    public static void openPage() throws Exception {
        PatchPages.open(InputPatchPanelControllerInterface.TypePatchPanel.IO);
        StandIn.waitFor("the input ports and channels", new Callable<Boolean>() {
            public Boolean call() {
                // The FDR cell of row 7 reading "8" shows the channel rows carry their fader
                // numbers, not just the right count.
                return input.getRowCount() == 8 && dest.getRowCount() == 8 && "8".equals(dest.getValueAt(7, ChannelRow.ChannelCols.FDR.ordinal()));
            }
        });
    }

    @AfterClass
    public static void closePage() throws Exception {
        PatchPages.cleanup(panel);
    }

    /**
     * Switches the destination to the channel inputs and waits until the model is the channel
     * input model with eight rows; when channel inputs are already shown, the wait passes on the
     * same check.
     */
    private static void channelInputs() throws Exception {
        onEdt(new Runnable() {
            public void run() {
                controller.selectPatchDestinationController(PatchDestinationType.ChannelInputs, new IOListHolder(null, ""), DeskConstants.IOView.Mono);
            }
        });
        StandIn.waitFor("the channel inputs", new Callable<Boolean>() {
            public Boolean call() {
                return dest.getModel() instanceof ChannelInputTableModel && dest.getRowCount() == 8;
            }
        });
    }

    /** Picks a list of output ports as the page's list dialog does: its contents, then the list. */
    private static OutputPortTableModel outputPorts(final String listName) throws Exception {
        // The output port controller is read from the controller's outputPortController field
        // through StandIn.field.
        OutputPortController ports = StandIn.field(controller, "outputPortController");
        final OutputPortInfoModel model = ports.getOutputPortInfoModel();
        StandIn.waitFor("the output lists", new Callable<Boolean>() {
            public Boolean call() {
                // Lists arrive from the console asynchronously, so the named list is waited for
                // before it is used.
                return model.findList(listName) != null;
            }
        });
        onEdt(new Runnable() {
            public void run() {
                IOList list = model.findList(listName);
                // Contents are requested first, then the list goes to the destination controller
                // in the same event-thread task.
                model.requestListContents(list, null, true);
                controller.selectPatchDestinationController(PatchDestinationType.OutputPorts, new IOListHolder(list, "Default"), DeskConstants.IOView.Mono);
            }
        });
        StandIn.waitFor("the ports of " + listName, new Callable<Boolean>() {
            public Boolean call() {
                // Eight rows in an OutputPortTableModel mean the list's ports have arrived; the
                // callers read port descriptors from the model this returns.
                return dest.getModel() instanceof OutputPortTableModel && dest.getRowCount() == 8;
            }
        });
        return (OutputPortTableModel) dest.getModel();
    }

    /** Select Destination takes another list of ports; Select Destination back to channel inputs. */
    @Test
    public void selectDestination() throws Exception {
        outputPorts("Stage box 2 outputs");
        // Choosing an output list leaves the page state on the Output style and on that list's
        // name.
        assertEquals(DeskConstants.IOStyleID.Output, controller.getState().getSelectedOutputStyle());
        assertEquals("Stage box 2 outputs", controller.getState().getDestinationListName());
        // Returns to the channel inputs, which also leaves the default destination for the other
        // tests.
        channelInputs();
        assertEquals(PatchDestinationType.ChannelInputs, controller.getState().getPatchDestinationType());
    }

    /** A sublayer filter goes to the console, which sends the channels back with it. */
    @Test
    public void layerFilter() throws Exception {
        channelInputs();
        // join returns the console, kept here to read the filter value the page sends.
        final StandInConsole console = StandIn.join();
        onEdt(new Runnable() {
            public void run() {
                controller.channelAction(DeskConstants.SublayerFilterTypes.SUBLAYER_B);
            }
        });
        StandIn.waitFor("the filter on the console", new Callable<Boolean>() {
            public Boolean call() {
                // The console holds the filter inside its fader patch view display value, whose
                // sublayer must match what channelAction sent.
                return ((FaderPatchViewDisplay) console.getValue(new ADVKey(ADVBaseKey.ADVFaderPatchViewDisplay))).getSublayer()
                            == DeskConstants.SublayerFilterTypes.SUBLAYER_B;
            }
        });
        onEdt(new Runnable() {
            public void run() {
                controller.channelAction(DeskConstants.SublayerFilterTypes.ALL_SUBLAYERS);
            }
        });
        StandIn.waitFor("all sublayers again", new Callable<Boolean>() {
            public Boolean call() {
                // Both the page state and the console are checked, since the return to all
                // sublayers has to reach both.
                return controller.getState().getSubLayer() == DeskConstants.SublayerFilterTypes.ALL_SUBLAYERS
                            && ((FaderPatchViewDisplay) console.getValue(new ADVKey(ADVBaseKey.ADVFaderPatchViewDisplay))).getSublayer()
                            == DeskConstants.SublayerFilterTypes.ALL_SUBLAYERS;
            }
        });
    }

    /** Input 2 shows the channels' second inputs (none patched), Input 1 the first again. */
    @Test
    public void input1Or2() throws Exception {
        channelInputs();
        onEdt(new Runnable() {
            public void run() {
                // false selects the channels' second inputs and true the first.
                controller.input12Action(false);
            }
        });
        // Row 7 is channel 8; its second input has no patch, so the source cell is empty.
        StandIn.waitFor("input 2 of channel 8", cellIs(dest, 7, SOURCE, ""));
        onEdt(new Runnable() {
            public void run() {
                controller.input12Action(true);
            }
        });
        // Back on the first inputs, channel 8 shows "SB1 In 8" again.
        StandIn.waitFor("input 1 of channel 8", cellIs(dest, 7, SOURCE, "SB1 In 8"));
    }

    /** Input 8 patched to channel 1's input. */
    @Test
    public void patch() throws Exception {
        channelInputs();
        onEdt(new Runnable() {
            public void run() {
                // Source row 7 is input 8 of the stage box, and destination row 0 is channel 1.
                input.changeSelection(7, 1, false, false);
                dest.changeSelection(0, SOURCE, false, false);
                controller.patchButtonAction();
            }
        });
        StandIn.waitFor("channel 1 fed by input 8", cellIs(dest, 0, SOURCE, "SB1 In 8"));
    }

    /** Remove takes channel 2's patch away. */
    @Test
    public void remove() throws Exception {
        channelInputs();
        onEdt(new Runnable() {
            public void run() {
                // Row 1 is channel 2.
                dest.changeSelection(1, SOURCE, false, false);
                controller.removeButtonAction();
            }
        });
        StandIn.waitFor("channel 2 unpatched", cellIs(dest, 1, SOURCE, ""));
    }

    /** Move From channel 3, Move To channel 4: the move count, then the unpatch and patch. */
    @Test
    public void move() throws Exception {
        channelInputs();
        // The last move count command recorded before the move, so the check at the end reads only
        // one sent after it.
        MCOutputMoveCountCommand before = StandIn.last(MCOutputMoveCountCommand.class);
        onEdt(new Runnable() {
            public void run() {
                dest.changeSelection(2, SOURCE, false, false);
                // The first moveFromButtonAction marks channel 3 as the source of the move, which
                // the state's moving flag confirms.
                controller.moveFromButtonAction();
            }
        });
        assertTrue(controller.getState().isMoving());
        onEdt(new Runnable() {
            public void run() {
                dest.changeSelection(3, SOURCE, false, false);
                // With moving set, the same action on channel 4 completes the move instead of
                // starting another.
                controller.moveFromButtonAction();
            }
        });
        StandIn.waitFor("input 3 moved to channel 4", cellIs(dest, 3, SOURCE, "SB1 In 3"));
        StandIn.waitFor("channel 3 left unpatched", cellIs(dest, 2, SOURCE, ""));
        // A count of 2 stands for the unpatch of channel 3 and the patch of channel 4.
        assertEquals(2, StandIn.next(MCOutputMoveCountCommand.class, before).getCommandCount());
    }

    /** Lock Port, then Isolate, on the first output port of a list. */
    @Test
    public void lockAndIsolate() throws Exception {
        final OutputPortTableModel model = outputPorts("Stage box 1 outputs");
        // The last column of the output port table is the cell whose descriptor carries the lock
        // and isolate flags.
        final int column = dest.getColumnCount() - 1;
        onEdt(new Runnable() {
            public void run() {
                dest.changeSelection(0, column, false, false);
                controller.lockAction();
            }
        });
        StandIn.waitFor("the port locked", new Callable<Boolean>() {
            public Boolean call() {
                // The descriptor may be null until the port's data has arrived, so it is checked
                // before isLocked.
                DestinationPortDescriptor port = model.getDescriptor(0, column);
                return port != null && port.isLocked();
            }
        });
        onEdt(new Runnable() {
            public void run() {
                dest.changeSelection(0, column, false, false);
                // The same cell is selected again before isolate, so the action does not depend on
                // the selection the lock left.
                controller.isolateAction();
            }
        });
        StandIn.waitFor("the port isolated", new Callable<Boolean>() {
            public Boolean call() {
                return model.getDescriptor(0, column).getIOIsolated();
            }
        });
        // Returns to the channel inputs for the other tests.
        channelInputs();
    }

    /** Channel 5's input label renamed in its cell. */
    @Test
    public void renameInput() throws Exception {
        channelInputs();
        // The label column of each channel's first input.
        final int label = ChannelRow.ChannelCols.INP1_LABEL.ordinal();
        onEdt(new Runnable() {
            public void run() {
                // Written with surrounding spaces; the wait expects it trimmed to "Vox".
                dest.getModel().setValueAt(" Vox ", 4, label);
            }
        });
        StandIn.waitFor("the new label", cellIs(dest, 4, label, "Vox"));
    }

    /** A double click on channel 6's patch sends its patching shortcut. */
    @Test
    public void patchingShortcut() throws Exception {
        channelInputs();
        // Recorded before the double click, so the command found afterwards is the one the double
        // click sent.
        MCPatchingShortcutInfoCmd before = StandIn.last(MCPatchingShortcutInfoCmd.class);
        onEdt(new Runnable() {
            public void run() {
                dest.changeSelection(5, SOURCE, false, false);
                // The handler is given the destination table with channel 6's source cell, row 5,
                // selected.
                controller.tableMouseDoubleClickedAction(dest);
            }
        });
        assertNotNull(StandIn.next(MCPatchingShortcutInfoCmd.class, before));
    }
}
