/*
 * Builds desk commands and sends them through the ConsoleMsgDistributor singleton.
 * setDoLayerSelect sends one fader-resource patch-view command for direct outputs, with the given
 * layer, sublayer and channel filters and all paths. removeConnectedDestinations turns the
 * selected rows of a ConnectedDestinationsIOModel table into unpatch data, groups that data into
 * multi-patch commands, and sends them in order.
 */
package com.welvevia.consolepc.io.controller;

import com.welvevia.adv.datatypes.MCOutputMultiPatchData;
import com.welvevia.consolepc.io.model.table.ConnectedDestinationsIOModel;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.MCFaderResourcePatchView;
import com.welvevia.panel.comms.KLV.deskcommands.MCOutputMultiPatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand;
import com.welvevia.util.DeskConstants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

public abstract class AbstractPatchCommandController {


    /**
     * An IOException from building or sending the command is logged at debug level and then
     * dropped, so callers get no sign of failure.
     */
    public void setDoLayerSelect(DeskConstants.ChannelFilterTypes channelFilterTypes,
                                 DeskConstants.SublayerFilterTypes sublayerFilterTypes,
                                 DeskConstants.LayerNumber layerNumber) {
        try {
            WriteableDeskCommand select = new MCFaderResourcePatchView(DeskConstants.ResourceType.DIRECT_OUTPUTS,
                                                                       layerNumber, sublayerFilterTypes,
                                                                       channelFilterTypes, DeskConstants.PathFilter.ALL);
            ConsoleMsgDistributor.getInstance().sendDeskCommand(select);
        } catch (IOException io) {
            WelveviaLogger.getLogger(LoggingCategory.CONSOLE_IO).debug("Exception setting layer " + io);
        }
    }



    /**
     * Remove active Destinations command
     *
     * @param table table whose selected rows are unpatched
     */
    public void removeConnectedDestinations(JTable table) {
        // Tables with any other model are ignored, and nothing is sent.
        if (table.getModel() instanceof ConnectedDestinationsIOModel) {
            final ConnectedDestinationsIOModel model = (ConnectedDestinationsIOModel) table.getModel();
            final int[] rows = table.getSelectedRows();
            try {
                List<WriteableDeskCommand> removeCommands = generateRemoveConnectedDestinationsCmds(model, rows);
                for (WriteableDeskCommand command : removeCommands) {
                    ConsoleMsgDistributor.getInstance().sendDeskCommand(command);
                }
            } catch (IOException e) {
                // An IOException is rethrown unchecked; commands sent earlier in the loop stay
                // sent.
                throw new RuntimeException(e);
            }
        }

    }

    /**
     * Skips rows for which the model returns null. Each time 100 patches collect they become one
     * command and the list is cleared, and any remainder forms a last command. Example: 250
     * patchable rows give commands of 100, 100 and 50, and no patchable rows give an empty list.
     */
    private List<WriteableDeskCommand> generateRemoveConnectedDestinationsCmds(ConnectedDestinationsIOModel model, int[] rows) throws IOException {
        List<WriteableDeskCommand> multiUnPatchCmds = new ArrayList<>();
        List<MCOutputMultiPatchData> commands = new ArrayList<>();
        for (int row : rows) {
            MCOutputMultiPatchData patch = model.generateRemovePatchData(row);
            if (patch != null) {
                commands.add(patch);
                // split into commands of at most 100 patches
                if (commands.size() == 100){
                    multiUnPatchCmds.add(new MCOutputMultiPatchCommand(commands));
                    commands.clear();
                }
            }
        }
        if (commands.size() > 0) {
            multiUnPatchCmds.add(new MCOutputMultiPatchCommand(commands));
        }
        return multiUnPatchCmds;
    }




}
