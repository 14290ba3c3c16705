/*
 * Lists the columns of the output protection table in display order. Each constant's ordinal is
 * its column index in the table model and the view, and each constant carries header text, where a
 * newline splits the header, and a fixed width in pixels.
 */
package com.welvevia.consolepc.protection.output.view;

public enum OutputProtectionColumn {
    OVERWRITE("Change\nSource?", 80),
    NEW_SOURCE("Your\nSource", 140),
    EXISTING_SOURCE("Current\nSource", 140),
    PROTECTED_DESTINATION("Protected\nDestination", 170),
    PROTECTED_ALIAS("Protected Destination\nvia Your Alias", 170),
    PROTECTED_BY("Protected By", 170);

    private String headerText;
    private int columnWidth;

    OutputProtectionColumn(String columnHeader, int width) {
        this.headerText = columnHeader;
        this.columnWidth = width;
    }

    public String getHeaderText() {
        return headerText;
    }

    public int getColumnWidth() {
        return columnWidth;
    }
}
