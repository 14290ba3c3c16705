/*
 * Defines the columns of the HPO port table, each with a header label (returned by toString) and a
 * width template string. values(view) picks the columns that a given IO view shows, and getIndex
 * turns a column into its position in that list, so the table model can move between column
 * numbers and enum constants.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.util.DeskConstants;

import java.util.EnumSet;

public enum HPOPortCols {
    PORT_NAME("Hydra Patch Point", "WWWWWWWW"),
    DIAG("Diag. Info","WWWWWWWWWWW"),
    DESC("Description","WWWWWWWWWWW"),
    CONNECTED_DESTINATION("Connected Destination", "WWWWWWWWWWW"),
    /**
     * This constant is never returned by values(view); the table model hands it back for column
     * indexes past the end, and it renders with an empty header and width.
     */
    DEFAULT_ERROR("Error", "");
    private String colName;
    private String colWidth;
    private HPOPortCols(String name, String colWidth){
        this.colName = name;
        this.colWidth = colWidth;
    }
    
    public String getColWidth(){
        return this.colWidth;
    }
    
    public String toString(){
        return this.colName;
    }
    
    /**
     * complementOf returns the constants in declaration order, so Mono gives PORT_NAME,
     * CONNECTED_DESTINATION and Desc gives PORT_NAME, DESC, CONNECTED_DESTINATION; a null view
     * keeps all four visible columns, like the default branch.
     */
    public static HPOPortCols[] values(DeskConstants.IOView view){
        EnumSet<HPOPortCols> toRemove;
        if(view != null){
            switch(view){
                case Mono:
                    toRemove = EnumSet.of(DIAG, DESC, DEFAULT_ERROR);
                    break;
                case Desc:
                    toRemove = EnumSet.of(DIAG, DEFAULT_ERROR);
                    break;
                case Diag:
                    toRemove = EnumSet.of(DESC, DEFAULT_ERROR);
                    break;
                default:
                    toRemove = EnumSet.of(DEFAULT_ERROR);
            }
        }
        else{
            toRemove = EnumSet.of(DEFAULT_ERROR);
        }
        return EnumSet.complementOf(toRemove).toArray(new HPOPortCols[0]);
    }
	
    /**
     * Linear search over the view's columns: CONNECTED_DESTINATION under Desc gives 2, while DIAG
     * under Mono is hidden and gives -1.
     */
    public static int getIndex(DeskConstants.IOView view, HPOPortCols port){
        HPOPortCols[] ports = values(view);
        int counter = 0;
        for(HPOPortCols value : ports){
            if(value.equals(port)){
                return counter;
            }
            counter++;
        }
        return -1;
    }
}
