package com.welvevia.consolepc.accessibility.mvc.controllers;

/**
 * Interface for data for each control relevant to accessibility.
 */
public interface ControlInfo {
    
    public void setIndex(int i);

    public int getIndex();

    public void setId(String i);

    public String getId();

    /**
     * Sets the name of the command method.
     */
    public void setCommandMethodName(String name);
    
    public String getCommandMethodName();

    /**
     * There is no setter here. ControlInfoImpl adds setFocusMethodName.
     */
    public String getFocusMethodName();
}
