/*
 * Finds which range in a list holds a row, scanning in list order and taking the first match.
 */
package com.welvevia.consolepc.io.model.util;

import java.util.List;

public class RangeRowsUtils {

    /**
     * For ranges [0,4) and [4,6), row 5 gives 2. Row 9 matches nothing and gives the fallback 1.
     */
    public static int getRowCountAssociated(int row, List<? extends RangeRows> ranges){
        int resul = 0;
        for(RangeRows range : ranges){
           if(range.isInside(row)){
                resul =  range.getCount();
                break;
           }
        }
        // A matched range always has a count of at least 1, so this fallback only applies when no
        // range holds the row.
        if(resul ==0){
            resul = 1;
        }
        return resul;
    }

    /**
     * Returns null when no range holds the row.
     */
    public static RangeRows getRangeAssociated(int row, List<? extends RangeRows> ranges){
        RangeRows result = null;
        for(RangeRows range : ranges){
           if(range.isInside(row)){
                result = range;
                break;
           }
        }
        return result;
    }


}
