/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import com.welvevia.patch.PatchSource;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A GPIO function as a patch source: the function (its ordinal in the console's function list),
 * which one of that function (e.g. the fader number) and, for the functions of a monitor spill
 * panel, that panel's number.
 */
public class FunctionID extends ADVData implements PatchSource {

    private int functionInt;
    private final int functionIndex;
    private final int monSpillPanelNumber;

    public FunctionID(int functionInt, int functionIndex, int monSpillPanelNumber) {
        this.functionInt = functionInt;
        this.functionIndex = functionIndex;
        this.monSpillPanelNumber = monSpillPanelNumber;
    }

    public int getFunctionInt() {
        return functionInt;
    }

    public void setFunctionInt(int functionInt) {
        this.functionInt = functionInt;
    }

    public int getFunctionIndex() {
        return functionIndex;
    }

    public int getMonSpillPanelNumber() {
        return monSpillPanelNumber;
    }

    /**
     * Writes the function, index and spill panel number, four bytes each.
     */
    public void write(OutputStream out) throws IOException {
        DataOutputStream data = dataOut(out);
        data.writeInt(functionInt);
        data.writeInt(functionIndex);
        data.writeInt(monSpillPanelNumber);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof FunctionID)) {
            return false;
        }
        FunctionID other = (FunctionID) obj;
        return other.functionInt == functionInt && other.functionIndex == functionIndex
                && other.monSpillPanelNumber == monSpillPanelNumber;
    }

    @Override
    public int hashCode() {
        return (functionInt * 31 + functionIndex) * 31 + monSpillPanelNumber;
    }

    @Override
    public String toString() {
        return "FunctionID[" + functionInt + ", " + functionIndex + ", spill " + monSpillPanelNumber + "]";
    }
}
