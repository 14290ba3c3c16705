/*
 * Sends one preset restore to the console by building a restore desk command from the folder id,
 * label and file contents, and handing it to the shared message distributor.
 */
package com.welvevia.consolepc.presets.controller.restoreFiles;

import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.panel.comms.KLV.deskcommands.PresetCommandFactory;
import com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand;

class RestoreBackupCommandController {

    /**
     * Returns nothing; subclasses override it to simulate the console, as the restore dummy does.
     */
    public void sendRestoreCommand(long folderId, String label, byte[] contents){
        WriteableDeskCommand backupPresetCommand = PresetCommandFactory.createRestorePresetCommand(folderId, label, contents);
        sendCommand(backupPresetCommand);
    }

    private void sendCommand(WriteableDeskCommand command) {
        ConsoleMsgDistributor.getInstance().sendDeskCommand(command);
    }

}
