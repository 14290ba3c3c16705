/*
 * Asks the user, through a modal Swing yes/no dialog, whether an existing preset should be
 * replaced, showing the preset's label and the output directory given at construction.
 */
package com.welvevia.consolepc.presets.controller.backupFiles;

import com.welvevia.presets.bean.PresetEntity;

import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Class that interact with the Dialog to manage the output location.
 */
class PresetsBackupDialog implements PresetsBackupDialogInterface {

    private String outputDir;

    PresetsBackupDialog(String outputDir){
        this.outputDir = outputDir;
    }

    @Override
    public boolean isOverridePreset(PresetEntity presetEntity) {
        // Closing the dialog without choosing returns CLOSED_OPTION, which counts as no, like
        // NO_OPTION.
        int result=JOptionPane.showConfirmDialog(new JFrame(),"The Preset : \" "+ presetEntity.getLabel() +" \" already exists at.\n" + outputDir  + "\nDo you want to replace it?" , "", JOptionPane.YES_NO_OPTION);

        if(result==JOptionPane.YES_OPTION)
            return true;

        return false;
    }

    /**
     * Shows the dialog for a sample preset and directory so it can be checked by hand.
     */
    public static void main(String args[]){
        PresetEntity presetEntity = new PresetEntity(1,1,"Label","Description",new Date());
        PresetsBackupDialog presetsBackupDialog = new PresetsBackupDialog("dir");
        presetsBackupDialog.isOverridePreset(presetEntity);
    }
}
