/*
 * Columns of the direct output table in display order; code elsewhere uses ordinal() as the column
 * index, so reordering constants moves columns. Two headers use HTML to break onto two lines, and
 * DEFAULT_ERROR has an empty width string.
 */
package com.welvevia.consolepc.io.model.table;

public enum DirOpCols {

    LYR("Layer" ,"WW"),
    FDR("Fader","WWW"),
    WIDTH("Width","WWWWW"),
    INP1_LABEL("<HTML><CENTER><P>Fader</P><P>Label</P></CENTER></HTML>","WWWWWWWWW"),
    DIR_OP_LABEL("<HTML><CENTER><P>Output</P><P>(Assign)</P></CENTER></HTML>","WWWWWW"),
    LEG_TYPE("Leg Type","WWWW"),
    CONNECTED_DESTINATION("Connected Destination","WWWW"),
    DEFAULT_ERROR("Error","");



    private final String colName;
    private final String colWidth;

    DirOpCols(String name, String colWidth) {
        colName = name;
        this.colWidth = colWidth;
    }

    public String getColWidth() {
        return colWidth;
    }

    @Override
    public String toString() {
        return colName;
    }
}
