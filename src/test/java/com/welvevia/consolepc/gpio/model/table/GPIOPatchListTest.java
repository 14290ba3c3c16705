/*
 * Checks how GPIOPatchList turns queued desk commands into what is sent, using only
 * addToPatchList, addToUnpatchList and getCommandsToSend. The first test compares a list holding
 * one command with one holding several, and the second feeds a command that belongs to no patch
 * group. Each test builds its own list, so no state is shared between them.
 */
package com.welvevia.consolepc.gpio.model.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.welvevia.adv.datatypes.FunctionID;
import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.panel.comms.KLV.deskcommands.MCOptoInputMultiPatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCOptoInputPatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCOptoMultiPatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCOptoMultiUnpatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCOptoPatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCOptoUnpatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCRelayInputMultiPatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCRelayInputPatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand;
import com.welvevia.util.GPIOFunctions;

import java.util.List;

import org.junit.Test;

/**
 * The rule that every GPI and GPO patch rests on: one queued command goes out as it is, several are
 * grouped by type into multi commands (relay input, opto input, relay, opto), unpatches first.
 */
public class GPIOPatchListTest {

    /**
     * Every command in both tests addresses this same port, so only the command type and the
     * function decide how commands are grouped.
     */
    private static final RemotePortID GPI = new RemotePortID(1, 0x100);
    private static final RemotePortID INPUT = new RemotePortID(1, 2);

    @Test
    public void singleCommandSentAsItIsSeveralGroupedByTypeUnpatchesFirst() {
        GPIOPatchList<WriteableDeskCommand> single = new GPIOPatchList<WriteableDeskCommand>();
        MCOptoPatchCommand patch = new MCOptoPatchCommand(GPI, new FunctionID(3, 0, 1));
        single.addToPatchList(patch);
        // A null is queued after the single patch, and the list still counts one command, so the
        // null is not treated as a second command.
        single.addToPatchList(null);
        List<WriteableDeskCommand> commands = single.getCommandsToSend();
        assertEquals(1, commands.size());
        // With one command the very instance queued is returned, not a multi command wrapping it.
        assertSame(patch, commands.get(0));

        // Three patches (two opto and one relay input) and two opto unpatches go in, and three
        // commands come out: one unpatch group, then the relay input group, then the opto group.
        GPIOPatchList<WriteableDeskCommand> several = new GPIOPatchList<WriteableDeskCommand>();
        several.addToPatchList(new MCOptoPatchCommand(GPI, new FunctionID(3, 0, 1)));
        several.addToPatchList(new MCRelayInputPatchCommand(GPI, INPUT, GPIOFunctions.GPOFunctions.PathOpen));
        several.addToPatchList(new MCOptoPatchCommand(GPI, new FunctionID(4, 1, 1)));
        several.addToUnpatchList(new MCOptoUnpatchCommand(GPI, new FunctionID(3, 0, 1)));
        several.addToUnpatchList(new MCOptoUnpatchCommand(GPI, new FunctionID(4, 0, 1)));
        commands = several.getCommandsToSend();
        assertEquals(3, commands.size());
        assertTrue(commands.get(0) instanceof MCOptoMultiUnpatchCommand);
        // Both unpatches share the single multi unpatch, whatever their functions.
        assertEquals(2, ((MCOptoMultiUnpatchCommand) commands.get(0)).getCommands().size());
        assertTrue(commands.get(1) instanceof MCRelayInputMultiPatchCommand);
        assertTrue(commands.get(2) instanceof MCOptoMultiPatchCommand);
        // The two opto patches form one group even though the relay input patch was queued between
        // them.
        assertEquals(2, ((MCOptoMultiPatchCommand) commands.get(2)).getCommands().size());
    }

    @Test
    public void groupedListDropsCommandsOfOtherTypes() {
        // An opto input patch and an opto unpatch are both put on the patch list, which holds two
        // commands, so they are grouped rather than sent as they are.
        GPIOPatchList<WriteableDeskCommand> list = new GPIOPatchList<WriteableDeskCommand>();
        list.addToPatchList(new MCOptoInputPatchCommand(GPI, INPUT, GPIOFunctions.GPIFunctionID.ChannelCutID));
        list.addToPatchList(new MCOptoUnpatchCommand(GPI, new FunctionID(3, 0, 1)));
        List<WriteableDeskCommand> commands = list.getCommandsToSend();
        assertEquals(1, commands.size());
        // The unpatch fits no patch group and is dropped, leaving one opto input multi command
        // that holds one command.
        assertEquals(1, ((MCOptoInputMultiPatchCommand) commands.get(0)).getCommands().size());
    }
}
