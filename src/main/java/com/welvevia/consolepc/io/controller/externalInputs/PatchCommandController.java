/*
 * Turns selections in the patch tables into desk commands and sends each one through the shared
 * ConsoleMsgDistributor instance. For patching, unpatching and moving, the destination table's
 * PatchDestModel builds the commands from the selected rows and columns. For locking, an
 * ExternalInputTableModel builds them instead.
 */
package com.welvevia.consolepc.io.controller.externalInputs;

import com.welvevia.consolepc.PatchDestModel;
import com.welvevia.consolepc.PatchSrcModel;
import com.welvevia.consolepc.io.ExternalInputsPatchPanelController;
import com.welvevia.consolepc.io.controller.AbstractPatchCommandController;
import com.welvevia.consolepc.io.model.table.ExternalInputTableModel;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand;
import com.welvevia.patch.PatchSource;
import com.welvevia.util.table.TableUtils;

import java.util.ArrayList;

import javax.swing.JTable;

public class PatchCommandController extends AbstractPatchCommandController {

    private ExternalInputsPatchPanelController controller;

    public PatchCommandController(ExternalInputsPatchPanelController controller) {
        this.controller = controller;
    }

    /**
     * The destination table's model must be a PatchDestModel; the moved patches are rebuilt at the
     * currently selected rows and the lead selected column.
     */
    public void movePorts(JTable destTable) {
        PatchDestModel destModel = (PatchDestModel) destTable.getModel();
        ArrayList<WriteableDeskCommand> unpatchCommands = destModel.getMovedUnpatchCommands();
        ArrayList<WriteableDeskCommand> commands =
                destModel.generatePatchCmds(destModel.getMovedPatchSources(),
                        destTable.getSelectedRows(),
                        destTable.getSelectedColumn());

        // Every unpatch command goes out before any patch command, so the old routes are sent for
        // removal before the new ones are sent.
        for (WriteableDeskCommand command : unpatchCommands) {
            ConsoleMsgDistributor.getInstance().sendDeskCommand(command);
        }

        for (WriteableDeskCommand command : commands) {
            ConsoleMsgDistributor.getInstance().sendDeskCommand(command);
        }
    }

    public void storeMovedPatches(JTable destTable) {
        ((PatchDestModel) destTable.getModel()).storeMovedPatches(destTable.getSelectedRows(), destTable.getSelectedColumns());
    }

    public void patchAction(JTable inputTable, JTable destTable) {
        // Selected rows go through TableUtils.convertRowsToModel before the source model is asked
        // for its patch sources, while the selected columns are passed as they are.
        ArrayList<ArrayList<PatchSource>> sources = ((PatchSrcModel) inputTable.getModel())
                .fetchPatchSources(TableUtils.convertRowsToModel(inputTable), inputTable.getSelectedColumns());

        // One source column onto two destination columns: the first source is copied into slot 1
        // of each list, so a list [L] becomes [L, L] and feeds both sides; an empty list would
        // throw IndexOutOfBoundsException here.
        if (inputTable.getSelectedColumnCount() == 1 && destTable.getSelectedColumnCount() == 2) {
            for (ArrayList<PatchSource> sourceList : sources) {
                sourceList.add(1, sourceList.get(0));
            }
        }

        ArrayList<WriteableDeskCommand> commands;
        // A single source list goes to the overload that takes every selected destination column;
        // several lists go to the overload that receives only the lead selected column.
        if (sources.size() == 1) {
            commands = ((PatchDestModel) destTable.getModel()).generatePatchCmds(sources.get(0), destTable.getSelectedRows(), destTable.getSelectedColumns());
        } else {
            commands = ((PatchDestModel) destTable.getModel()).generatePatchCmds(sources, destTable.getSelectedRows(),
                    destTable.getSelectedColumn());
        }

        for (WriteableDeskCommand command : commands) {
            ConsoleMsgDistributor.getInstance().sendDeskCommand(command);
        }
    }

    public void removePorts(JTable destTable) {
        ArrayList<WriteableDeskCommand> commands =
                ((PatchDestModel) destTable.getModel()).generateUnpatchCmds(destTable.getSelectedRows(),
                        destTable.getSelectedColumns());
        for (WriteableDeskCommand command : commands) {
            ConsoleMsgDistributor.getInstance().sendDeskCommand(command);
        }
    }

    /**
     * Any exception, including a failed cast when the table's model is not an
     * ExternalInputTableModel, is logged under CONSOLE_IO rather than thrown; commands already
     * sent before the failure stay sent.
     */
    public void lockAction(JTable destTable) {
        try {
            ArrayList<WriteableDeskCommand> lockMsgs =
                    ((ExternalInputTableModel) destTable.getModel()).buildLockCommands(destTable.getSelectedRows());
            for (WriteableDeskCommand command : lockMsgs) {
                ConsoleMsgDistributor.getInstance().sendDeskCommand(command);
            }
        } catch (Exception e) {
            WelveviaLogger.getLogger(LoggingCategory.CONSOLE_IO).error(e);
        }
    }
}
