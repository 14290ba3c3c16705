package com.welvevia.consolepc.accessibility.mvc.controllers;

import javax.swing.JComponent;

/**
 * An interface through which a welvevia MCS object will update a UI
 * Control 
 */
public interface DataHandlingStrategy {
    /**
     * The shown handlers expect setControl before setDataObject.
     */
    public void setDataObject(Object dataObject);

    public void setControl(JComponent control);
}
