/*
 * Column set for ToneTBPortTableModel: each constant's ordinal is its column index, and each
 * carries a header text and a sample width string. DEFAULT_ERROR comes last so that the model's
 * column count leaves it out.
 */
package com.welvevia.consolepc.io.model.table;

public enum ToneTBCols {
    PORT_NAME("Connected Source", "WWWWWWWW"),
    TYPE("Input Type", "WWWWWW"),
    TALKBACK("Talkback", "WWWWWWWWW"),
    SHARED_WITH("Shared With", "WWWWWWWWWWW"),
    MIC("MIC I/P PH", ""), //calc width based on iconified column
    DIGITAL("DIG I/P SRC", ""), //calc width based on iconified column
    GAIN("Analogue Gain", ""),

    DEFAULT_ERROR("Error", "");
    
    private String colName;
    private String colWidth;
    ToneTBCols(String name, String colWidth) {
        this.colName = name;
        this.colWidth = colWidth;
    }
    public String getColWidth() {
        return colWidth;
    }
    
    public String toString() {
        return this.colName;
    }
}
