/*
 * Shared base for handlers that push a data object into a Swing control. It holds the last data
 * object, a control field and an optional status notifier updater, which subclasses fetch with
 * getVIStatusNotifierUpdater after applying an update.
 */
package com.welvevia.consolepc.accessibility.mvc.controllers;

import javax.swing.JComponent;

abstract public class AbstractDataHandlingStrategy implements DataHandlingStrategy{
    protected Object dataObject = null;
    protected JComponent control = null;
    private VIStatusNotifierUpdater<?> viStatusNotifierUpdater;
    
    public void setDataObject(Object dataObject){
        this.dataObject = dataObject;
    }

    public void setVIStatusNotifierUpdater(VIStatusNotifierUpdater<?> updater) {
        viStatusNotifierUpdater = updater;
    }
    
    public VIStatusNotifierUpdater<?> getVIStatusNotifierUpdater() {
        return viStatusNotifierUpdater;
    }
   
}
