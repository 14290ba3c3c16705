package com.welvevia.consolepc.config.extControl.model;

import com.welvevia.adv.datatypes.ConsoleData;

/**
 * This class contains the console data model
 * for the external control settings.
 */
public class ExternalControlModel {

    /**
     * Transient, so Java serialization skips it. It is null until setConsoleData is called, and
     * again after deserialization.
     */
    private transient ConsoleData consoleData;


    /**
     * Set the Console Data
     *
     * @param consoleData console data
     */
    public void setConsoleData(ConsoleData consoleData) {
        this.consoleData = consoleData;
    }

    /**
     * Get the Console Data
     *
     * @return console data
     */
    public ConsoleData getConsoleData() {
        return consoleData;
    }

}
