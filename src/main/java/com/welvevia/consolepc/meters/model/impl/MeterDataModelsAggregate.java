/*
 * Holds the four meter data models and switches their listening on or off together. activate,
 * which init also runs, turns all four on. Then, if master controls are present and notification
 * is enabled, it asks the console message distributor to send all master controller keys. cleanup
 * turns the four models off.
 */
package com.welvevia.consolepc.meters.model.impl;

import com.welvevia.consolepc.meters.MasterControls;
import com.welvevia.consolepc.meters.model.AudioPackModel;
import com.welvevia.consolepc.meters.model.ConsoleDataModel;
import com.welvevia.consolepc.meters.model.FaderPathModel;
import com.welvevia.consolepc.meters.model.FormatModel;
import com.welvevia.consolepc.meters.model.MeterDataModels;

/**
 * Here just to aggregate all the models.
 */
public class MeterDataModelsAggregate implements MeterDataModels {
    AudioPackModel audioPackModel;
    ConsoleDataModel consoleDataModel;
    FaderPathModel faderPathModel;
    FormatModel formatModel;
    
    MasterControls masterControls;
    
    /**
     * Defaults to true; when false, activate still starts the models but skips the bulk key send.
     */
    boolean notifyController = true;
    
    public void init() {
        activate();
    }
    
    @Override
    public void setNotifyController(boolean notifyController) {
        this.notifyController = notifyController;
    }

    /**
     * Set models to active and send the master controller keys.
     */
    @Override
    public void activate() {
        // All four models must be injected before this runs, since each is called without a null
        // check.
        audioPackModel.setListening(true);
        consoleDataModel.setListening(true);
        faderPathModel.setListening(true);
        formatModel.setListening(true);
    
        // Without master controls the send is skipped rather than failing.
        if ((masterControls != null) && notifyController) {
            masterControls.getConsoleMsgDistributor().sendAllMasterControllerKeys();
        }
    }
    

    /**
     * Set models to inactive.
     */
    @Override
    public void cleanup() {
        audioPackModel.setListening(false);
        consoleDataModel.setListening(false);
        faderPathModel.setListening(false);
        formatModel.setListening(false);
    }

    public void setAudioPackModel(AudioPackModel audioPackModel) {
        this.audioPackModel = audioPackModel;
    }

    public void setConsoleDataModel(ConsoleDataModel consoleDataModel) {
        this.consoleDataModel = consoleDataModel;
    }

    public void setFaderPathModel(FaderPathModel faderPathModel) {
        this.faderPathModel = faderPathModel;
    }

    public void setFormatModel(FormatModel formatModel) {
        this.formatModel = formatModel;
    }

    /**
     * Needed to send a bulk update of ADVs.
     */
    public void setMasterControls(MasterControls masterControls) {
        this.masterControls = masterControls;
    }
}
