/*
 * Describes a half-open span of rows [start, end): start is included and end is not. The count,
 * the value listing and the membership test all follow this rule.
 */
package com.welvevia.consolepc.io.model.util;

public class RangeRows  {

    public int start;

    public int end;

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public RangeRows(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int getCount(){
        return end-start;
    }

    public int[] getIntervalValues(){
        // The array is sized end-start, so an end below start throws NegativeArraySizeException.
        // For example, start 3 and end 6 gives {3, 4, 5}.
        int range[] = new int[end-start];
        int indexInRange = 0;
        for(int value=start;value<end;value++){
            range[indexInRange++]=value;
        }
        return range;
    }


    public boolean isInside(int index){
        boolean result = false;
        // A row equal to end lies outside.
        if(start<=index && index<end){
            result = true;
        }
        return result;
    }


    public String toString(){
        return "Start: " + start + " end: " + end;
    }


}
