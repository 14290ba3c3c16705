/*
 * Holds one control's index, id, and the names of its command and focus methods, defaulting to 0
 * and empty strings. toString appends only the command method name to the default object string.
 */
package com.welvevia.consolepc.accessibility.mvc.controllers;

/**
 * Basic data object for each control relevant to accessibility.
 *
 */
public class ControlInfoImpl implements ControlInfo {
    private int index = 0;
    private String id = "";
    private String commandMethodName = "";
    private String focusMethodName = "";

    public ControlInfoImpl() {
    }

    public String getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndex(int i) {
        this.index = i;
    }

  
    public void setCommandMethodName(String name) {
        this.commandMethodName = name;
    }

    public String getCommandMethodName() {
        return this.commandMethodName;
    }

    public String getFocusMethodName() {
        return this.focusMethodName;
    }

    public void setFocusMethodName(String name) {
        this.focusMethodName = name;
    }

    public String toString() {
        return super.toString() + " " + commandMethodName;
    }
}
