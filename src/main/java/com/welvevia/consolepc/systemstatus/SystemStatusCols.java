/*
 * Column definitions for the system status table. The panel uses each constant's ordinal as the
 * table column index, and each constant carries a header label and a width sample string.
 */
package com.welvevia.consolepc.systemstatus;

/**
 * Columns for the system status table.
 */
public enum SystemStatusCols {

    ID("ID", "WW"),

    READ("Read", "WW"),

    CAT("Cat.", "WW"),

    /**
     * The newline splits the header over two lines, which the panel's multi-line header renderer
     * shows.
     */
    RAISED("Date\nRaised", "WWWWWWW"),

    CLEARED("Date\nCleared", "WWWWWWW"),

    SOURCE("Source", "WWWWWWWWWWWWWWWWWW"),

    SUMMARY("Summary", "WWWWWWWWWWWWWWWWWWWWWWWWWWWW"),

    DEFAULT_ERROR("Error","")

    ;



    private String colName;
    private String colWidth;



    SystemStatusCols( String name, String colWidth) {
        this.colName = name;
        this.colWidth = colWidth;

    }


    public String getColName() {
        return colName;
    }


    /**
     * Setters change the enum constant itself, so a new value is seen by every user of that
     * column.
     */
    public void setColName(String colName) {
        this.colName = colName;
    }


    public String getColWidth() {
        return colWidth;
    }


    public void setColWidth(String colWidth) {
        this.colWidth = colWidth;
    }



}
