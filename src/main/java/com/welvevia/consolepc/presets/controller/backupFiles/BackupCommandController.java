/*
 * Builds preset backup desk commands and sends them through the ConsoleMsgDistributor singleton:
 * one request naming every preset id, and an acknowledgement after each backup reply.
 */
package com.welvevia.consolepc.presets.controller.backupFiles;

import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.PresetCommandFactory;
import com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand;

import java.io.IOException;

class BackupCommandController {

    /**
     * A single command carries every id in the order given.
     */
    public void sendBackupCommand(long[] listIds) {
        WriteableDeskCommand writeableDeskCommand = PresetCommandFactory.createBackupPresetCommand(listIds);
        sendCommand(writeableDeskCommand);
    }

    /**
     * An IOException while building the acknowledgement is only logged, so the backup carries on
     * without it being sent.
     */
    public void sendACKToMCSCommand() {
        try {
            WriteableDeskCommand writeableDeskCommand = PresetCommandFactory.createBackupPresetACK();
            sendCommand(writeableDeskCommand);
        } catch (IOException e) {
            WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error(e);
        }
    }

    private void sendCommand(WriteableDeskCommand writeableDeskCommand) {
        ConsoleMsgDistributor.getInstance().sendDeskCommand(writeableDeskCommand);
    }
}
