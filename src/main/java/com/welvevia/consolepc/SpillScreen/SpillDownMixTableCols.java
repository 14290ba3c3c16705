package com.welvevia.consolepc.SpillScreen;

/**
 * Column order of the spill down-mix table; each ordinal is the column index. The six columns from
 * WELVEVIA_DEFAULT on map to stored sets 0 to 5.
 */
public enum SpillDownMixTableCols {

    LABEL    (" ", "WWWWWWWWWWWWWWWWWWWWWWW"),
    CURRENT   ("CURRENT DEFAULT D-MIX","WWWWW"),
    WELVEVIA_DEFAULT(" " , "WWWW"),
    DEFAULT1 (" ", "WWWW"),
    DEFAULT2 (" ", "WWWW"),
    DEFAULT3 (" ", "WWWW"),
    DEFAULT4 (" ", "WWWW"),
    DEFAULT5 (" ", "WWWW"),
    ;

    private String colName;
    private String colWidth;

    SpillDownMixTableCols(String name, String string){
        colName = name;
        colWidth = string;
    }

    public String getColWidth(){
        return colWidth;
    }

    public String toString(){
        return colName;
    }
}
