/*
 * Wraps a DeskNamesModel and passes activate and cleanup on to it. It also looks up a desk name
 * from the value of an IOList's hardware ID.
 */
package com.welvevia.consolepc.io.controller;

import com.welvevia.consolepc.io.model.DeskNamesModel;
import com.welvevia.paneldisplaycommon.ports.IOList;
import com.welvevia.util.Cleaner;

public class DeskModesController implements Cleaner {

    private DeskNamesModel deskModel;

    public DeskNamesModel getDeskModel() { return deskModel; }

    public DeskModesController() {
        setupModels();
    }

    private void setupModels() {
        deskModel= new DeskNamesModel();
    }

    @Override
    public void activate() {
        deskModel.activate();
    }

    @Override
    public void cleanup() {
        deskModel.cleanup();
    }

    /**
     * ioList and its hardware ID are dereferenced, so neither may be null; only the ID's value
     * reaches the names model.
     */
    public String getHPBDeskName(IOList ioList){
        return deskModel.getHPBDeskName(ioList.getHardwareID().getValue());
    }
}
