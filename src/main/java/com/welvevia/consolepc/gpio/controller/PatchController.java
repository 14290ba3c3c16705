/*
 * Turns selections in the patch tables into desk commands and sends each one through
 * ConsoleMsgDistributor. The destination table's model, cast to PatchDestModel, builds the
 * commands from the selected rows and columns. A move takes two steps: storeMovedPatches records
 * the current destination selection, and a later movePorts sends the model's moved unpatch
 * commands before the patch commands for the new selection. Each table's model must be of the cast
 * type, or the call throws ClassCastException.
 */
package com.welvevia.consolepc.gpio.controller;

import com.welvevia.consolepc.PatchDestModel;
import com.welvevia.consolepc.PatchSrcModel;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand;
import com.welvevia.patch.PatchSource;

import java.util.ArrayList;

import javax.swing.JTable;

public class PatchController {

    /**
     * Must run before movePorts, which reads moved sources and unpatch commands back from the same
     * model.
     */
    public void storeMovedPatches(JTable destinationTable) {
        ((PatchDestModel)destinationTable.getModel())
                .storeMovedPatches(destinationTable.getSelectedRows(),
                        destinationTable.getSelectedColumns());
    }

    public void removePorts(JTable destinationTable) {
        ArrayList<WriteableDeskCommand> commands =
                ((PatchDestModel)destinationTable.getModel())
                        .generateUnpatchCmds(
                                destinationTable.getSelectedRows(),
                                destinationTable.getSelectedColumns());
        sendCommands(commands);
    }

    public void movePorts(JTable destinationTable) {
        PatchDestModel destModel = (PatchDestModel) destinationTable.getModel();
        // Rows can be many, but only the lead selected column is used as the patch target.
        ArrayList<WriteableDeskCommand> commands = destModel.generatePatchCmds(
                    destModel.getMovedPatchSources(), destinationTable.getSelectedRows(),
                    destinationTable.getSelectedColumn());
        ArrayList<WriteableDeskCommand> unpatchCommands =
                destModel.getMovedUnpatchCommands();
        // Unpatch commands go out before the new patch commands.
        sendCommands(unpatchCommands);
        sendCommands(commands);
    }

    /**
     * Same flow as movePorts above, except that the moving flag is passed through to
     * generatePatchCmds and the unpatch commands are fetched before the patch commands are built.
     */
    public void movePorts(JTable destinationTable, boolean moving) {
        PatchDestModel destModel = (PatchDestModel) destinationTable.getModel();
        ArrayList<WriteableDeskCommand> unpatchCommands =
                destModel.getMovedUnpatchCommands();
        ArrayList<WriteableDeskCommand> commands = destModel.generatePatchCmds(
                destModel.getMovedPatchSources(), destinationTable.getSelectedRows(),
                destinationTable.getSelectedColumn(), moving);
        sendCommands(unpatchCommands);
        sendCommands(commands);
    }

    public void patchPorts(JTable sourceTable, JTable destinationTable) {
        // With no source row selected, getSelectedRow returns -1 and nothing is sent.
        if (sourceTable.getSelectedRow() > -1) {
            PatchDestModel destModel = (PatchDestModel)destinationTable.getModel();

            ArrayList<ArrayList<PatchSource>> sources = ((PatchSrcModel)sourceTable.getModel()).
                    fetchPatchSources(sourceTable.getSelectedRows(),
                            sourceTable.getSelectedColumns());

            ArrayList<WriteableDeskCommand> commands =
                    destModel.generatePatchCmds(sources, destinationTable.getSelectedRows(),
                            destinationTable.getSelectedColumn());
            for (WriteableDeskCommand command : commands) {
                ConsoleMsgDistributor.getInstance().sendDeskCommand(command);
            }

        }
    }

    private void sendCommands(ArrayList<WriteableDeskCommand> commands) {
        for (WriteableDeskCommand command : commands)
            ConsoleMsgDistributor.getInstance().sendDeskCommand(command);
    }
}
