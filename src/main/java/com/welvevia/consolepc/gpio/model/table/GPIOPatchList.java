/*
 * Collects desk commands for patching and unpatching and turns them into the batch to send.
 * Callers fill the two lists through the add methods, which drop nulls, and then call
 * getCommandsToSend. That method adds the unpatch commands to its result before the patch
 * commands. A list holding exactly one command is passed through as it is. A longer list is split
 * by concrete type into relay-input, opto-input, relay and opto groups, and each group that is not
 * empty becomes one multi command. Nothing here clears the lists, so each call builds its result
 * from everything added so far.
 */
package com.welvevia.consolepc.gpio.model.table;

import com.welvevia.panel.comms.KLV.deskcommands.MCOptoInputMultiPatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCOptoInputMultiUnpatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCOptoInputPatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCOptoInputUnPatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCOptoMultiPatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCOptoMultiUnpatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCOptoPatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCOptoUnpatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCRelayInputMultiPatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCRelayInputMultiUnpatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCRelayInputPatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCRelayInputUnpatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCRelayMultiPatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCRelayMultiUnpatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCRelayPatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCRelayUnPatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

public class GPIOPatchList<T extends WriteableDeskCommand> {

    /**
     * Kept in insertion order, which decides the order of commands inside each multi command.
     */
    private final List<T> listOfPatchCommands = new ArrayList<T>();
    private final List<T> listOfUnpatchCommands = new ArrayList<T>();


    public void addToPatchList(T command) {
        if (command != null) {
            listOfPatchCommands.add(command);
        }
    }

    public void addToUnpatchList(T command) {
        if (command != null) {
            listOfUnpatchCommands.add(command);
        }
    }

    public ArrayList<WriteableDeskCommand> getCommandsToSend() {
        ArrayList<WriteableDeskCommand> commands = new ArrayList<>();

        try {
            // Unpatch output comes first in the result, ahead of any patch output. Example: one
            // unpatch and one patch command give [unpatch, patch].
            if (!listOfUnpatchCommands.isEmpty()) {
                WriteableDeskCommand command = listOfUnpatchCommands.get(0);
                // A lone command is sent unwrapped, whatever its type, even if it is none of the
                // four grouped types.
                if (listOfUnpatchCommands.size() == 1) {
                    commands.add(command);
                } else {

                    List<MCRelayInputUnpatchCommand> relayInputUnpatchCommandList = new ArrayList<>();
                    List<MCOptoInputUnPatchCommand> optoInputUnPatchCommandList = new ArrayList<>();
                    List<MCRelayUnPatchCommand> relayUnPatchCommandList = new ArrayList<>();
                    List<MCOptoUnpatchCommand> optoUnpatchCommandList = new ArrayList<>();

                    // The instanceof checks run in a fixed order and each command lands in at most
                    // one group. A command of none of the four types is left out when the list has
                    // two or more entries. Example: two MCRelayInputUnpatchCommand and one other
                    // command give a single MCRelayInputMultiUnpatchCommand holding the two.
                    for (WriteableDeskCommand cmd : listOfUnpatchCommands) {
                        if (cmd instanceof MCRelayInputUnpatchCommand) {
                            relayInputUnpatchCommandList.add((MCRelayInputUnpatchCommand) cmd);
                        } else if (cmd instanceof MCOptoInputUnPatchCommand) {
                            optoInputUnPatchCommandList.add((MCOptoInputUnPatchCommand) cmd);
                        } else if (cmd instanceof MCRelayUnPatchCommand) {
                            relayUnPatchCommandList.add((MCRelayUnPatchCommand) cmd);
                        } else if (cmd instanceof MCOptoUnpatchCommand) {
                            optoUnpatchCommandList.add((MCOptoUnpatchCommand) cmd);
                        }
                    }

                    // Groups are emitted in the fixed order relay input, opto input, relay, opto,
                    // regardless of the order in which commands were added.
                    if (!relayInputUnpatchCommandList.isEmpty()) {
                        commands.add(new MCRelayInputMultiUnpatchCommand(relayInputUnpatchCommandList));
                    }

                    if (!optoInputUnPatchCommandList.isEmpty()) {
                        commands.add(new MCOptoInputMultiUnpatchCommand(optoInputUnPatchCommandList));
                    }

                    if (!relayUnPatchCommandList.isEmpty()) {
                        commands.add(new MCRelayMultiUnpatchCommand(relayUnPatchCommandList));
                    }

                    if (!optoUnpatchCommandList.isEmpty()) {
                        commands.add(new MCOptoMultiUnpatchCommand(optoUnpatchCommandList));
                    }
                }
            }

            // The patch list is grouped the same way. Example: [MCOptoPatchCommand,
            // MCRelayInputPatchCommand, MCOptoPatchCommand] gives MCRelayInputMultiPatchCommand
            // with one entry, then MCOptoMultiPatchCommand with two.
            if (listOfPatchCommands.size() > 0) {
                WriteableDeskCommand command = listOfPatchCommands.get(0);
                if (listOfPatchCommands.size() == 1) {
                    commands.add(command);
                } else {
                    List<MCRelayInputPatchCommand> relayInputPatchCommandList = new ArrayList<>();
                    List<MCOptoInputPatchCommand> optoInputPatchCommandList = new ArrayList<>();
                    List<MCRelayPatchCommand> relayPatchCommandList = new ArrayList<>();
                    List<MCOptoPatchCommand> optoPatchCommandList = new ArrayList<>();

                    for (WriteableDeskCommand cmd : listOfPatchCommands) {
                        if (cmd instanceof MCRelayInputPatchCommand) {
                            relayInputPatchCommandList.add((MCRelayInputPatchCommand) cmd);
                        } else if (cmd instanceof MCOptoInputPatchCommand) {
                            optoInputPatchCommandList.add((MCOptoInputPatchCommand) cmd);
                        } else if (cmd instanceof MCRelayPatchCommand) {
                            relayPatchCommandList.add((MCRelayPatchCommand) cmd);
                        } else if (cmd instanceof MCOptoPatchCommand) {
                            optoPatchCommandList.add((MCOptoPatchCommand) cmd);
                        }
                    }

                    if (!relayInputPatchCommandList.isEmpty()) {
                        commands.add(new MCRelayInputMultiPatchCommand(relayInputPatchCommandList));
                    }

                    if (!optoInputPatchCommandList.isEmpty()) {
                        commands.add(new MCOptoInputMultiPatchCommand(optoInputPatchCommandList));
                    }

                    if (!relayPatchCommandList.isEmpty()) {
                        commands.add(new MCRelayMultiPatchCommand(relayPatchCommandList));
                    }

                    if (!optoPatchCommandList.isEmpty()) {
                        commands.add(new MCOptoMultiPatchCommand(optoPatchCommandList));
                    }
                }
            }
        } catch (IOException e) {
            // An IOException raised while building the multi commands is rethrown unchecked, so
            // callers need no throws clause. Any partly built result is discarded.
            throw new UncheckedIOException(e);
        }

        // Empty when both lists are empty.
        return commands;

    }


}
