/*
 * Lists the input protection table's columns in display order. Each constant's ordinal is the
 * model column index used by the table model and the view. Each carries its header text, which may
 * contain a line break, and a fixed width in pixels.
 */
package com.welvevia.consolepc.protection.input.view;

public enum InputProtectionColumn {
    OVERWRITE("Change\nSettings?", 80),
    
    
    OVERWRITE_SETTINGS("Your Settings", 110),
    CURRENT_SETTINGS("Current Settings", 110),
    SHARED_RESOURCE("Shared Resource", 170),
    SHARED_VIA("Shared Resource\nvia Your Alias", 170),
    SHARED_WITH("Shared With", 170);

  
    private String headerText;
    private int width;
    
    private InputProtectionColumn(String columnHeader, int width){
        headerText = columnHeader;
        this.width = width;
    }
    
    public String getHeaderText(){
        return headerText;
    }

    public int getColumnWidth() {
        return this.width;
    }

}
