/*
 * Stands in for the console during restore. Its command controller sends no desk command; instead
 * it starts a thread that, after five seconds, fires a restore ACK or error event on the exposed
 * data model. Which of the two fires is chosen from result, stepped by the shared index counter
 * once per sendRestoreCommand call.
 */
package com.welvevia.consolepc.presets.controller.restoreFiles;

class DummyForRestoreBackupController {

    private RestoreBackupCommandController commandController;

    private ProcessFilesToRestoreModel dataModel;

    int index;

    /**
     * With every entry true, each restore call ends in an ACK event.
     */
    private boolean[] result = {true,true,true,true,true,true,true,true,true,true};

    public DummyForRestoreBackupController(){
        this.dataModel = new InternalDataModel();
        this.commandController = new InternalCommandController();
    }


    private class InternalDataModel extends ProcessFilesToRestoreModel{
    }

    private class InternalCommandController extends RestoreBackupCommandController{
        @Override
        public void sendRestoreCommand(long folderId, String label, byte[] contents) {
            System.out.println("DummyDataForRestoreController: sent Restore Command to MCS");

            // For example, the eleventh call (index 10) reads result[0]; index advances only after
            // the thread has been started.
            if(result[index % result.length]){
                new Thread(new SimulateReceiveACKInformation(5)).start();
            }else{
                new Thread(new SimulateReceiveErrorBackup(5)).start();
            }
            index++;
        }
    }

    private class SimulateReceiveACKInformation implements Runnable{

        int inSeconds;

        private SimulateReceiveACKInformation(int inSeconds) {
            this.inSeconds = inSeconds;
        }

        @Override
        public void run() {

            try {
                Thread.sleep(inSeconds * 1000);

                // The closure here is a plain Object, whereas ProcessFilesToRestoreModel sends the
                // preset list with this event.
                dataModel.fireEventChanged(ProcessFilesToRestoreModel.RESTORE_ACK_EVENT, new Object(),dataModel);

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private class SimulateReceiveErrorBackup implements Runnable{

        int inSeconds;

        private SimulateReceiveErrorBackup(int inSeconds) {
            this.inSeconds = inSeconds;
        }

        @Override
        public void run() {
            try {
                Thread.sleep(inSeconds * 1000);

                dataModel.fireEventChanged(ProcessFilesToRestoreModel.RESTORE_ERROR_EVENT,"Error Message", dataModel);

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public RestoreBackupCommandController getCommandController() {
        return commandController;
    }

    public ProcessFilesToRestoreModel getDataModel() {
        return dataModel;
    }
}
