/*
 * Stands in for the console during backup. The command controller it exposes answers
 * sendBackupCommand by starting a thread that, for each requested id, waits
 * RESPONSE_TIME_IN_SECONDS and then fires a backup-data or backup-error event on the exposed data
 * model. The result table decides which event fires, stepped by the shared index counter.
 */
package com.welvevia.consolepc.presets.controller.backupFiles;

import com.welvevia.adv.datatypes.PresetBackupData;
import com.welvevia.adv.datatypes.UINT32;
import com.welvevia.adv.datatypes.UINT64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

class DummyDataForBackupController {

    private static final int RESPONSE_TIME_IN_SECONDS = 5;
    private InternalBackupDataModel backupDataModel;
    private InternalBackupCommandController backupCommandController;

    /**
     * Counts responses across all simulated runs and is never reset, so a later sendBackupCommand
     * continues from where the previous one stopped in result.
     */
    int index;

    /**
     * Read as result[index % 10]; for example, the twelfth response (index 11) reads result[1].
     * With every entry true, each id yields a data event.
     */
    private boolean[] result = {true,true,true,true,true,true,true,true,true,true};

    public DummyDataForBackupController() {
        this.backupDataModel = new InternalBackupDataModel();
        this.backupCommandController = new InternalBackupCommandController();
    }

    private class InternalBackupDataModel extends BackupDataModel{

    }

    private class InternalBackupCommandController extends BackupCommandController{
        @Override
        public void sendBackupCommand(long[] listId) {
            new Thread(new SimulateBackupProcess(listId, RESPONSE_TIME_IN_SECONDS)).start();
        }

        @Override
        public void sendACKToMCSCommand() {
            System.out.println("DummyBackupController: sent ACK Command to MCS");
        }
    }

    public InternalBackupDataModel getBackupDataModel() {
        return backupDataModel;
    }

    public InternalBackupCommandController getBackupCommandController() {
        return backupCommandController;
    }

    /**
     * Simulate a process that recieves from MCS a Preset Backup with all contents.
     */
    private class SimulateBackupProcess implements Runnable {
        long[] listId;
        int inSeconds;

        private SimulateBackupProcess(long[] listId, int inSeconds) {
            this.listId = listId;
            this.inSeconds = inSeconds;
        }

        @Override
        public void run() {

            for(long aListId : listId){
                System.out.println("SimulateBackupProcess: sent Backup Command to MCS");
                try {
                    //Time for MCS recieve and manipulate the response
                    Thread.sleep(inSeconds*1000);

                    // The modulo keeps the lookup in range however many ids are sent.
                    if(result[index % result.length]){
                        backupDataModel.fireEventChanged(BackupDataModel.BACKUP_DATA_EVENT,createPresetBackupData(),backupDataModel);
                    }else{
                        backupDataModel.fireEventChanged(BackupDataModel.BACKUP_ERROR_EVENT,"Error Message",backupDataModel);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                index++;
            }
        }
    }


    /**
     * Writes a 32-bit value of 1, a 64-bit length of 2 and two bytes, then parses them with the
     * PresetBackupData stream constructor; returns null if that throws IOException.
     */
    private PresetBackupData createPresetBackupData(){
        PresetBackupData result = null;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try{
            byte[] arrayBytes = new byte[]{(byte)0xff,(byte)0xff};
            UINT32.writeLong(outputStream,1);
            new UINT64((long)(arrayBytes.length)).write(outputStream);
            outputStream.write(arrayBytes);
            result = new PresetBackupData(new ByteArrayInputStream(outputStream.toByteArray()));
        }catch (IOException e){
            e.printStackTrace();
        }

        return result;
    }
}
