/*
 * Pairs a PatchSource with a GPIOFunctions.GPIFunctionID, both set once in the constructor and
 * only read afterwards. Unlike GPIPatchFunction, it holds the function ID directly rather than a
 * GPIPatchType.
 */
package com.welvevia.consolepc.gpio.model.table;

import com.welvevia.patch.PatchSource;
import com.welvevia.util.GPIOFunctions;

public class GPIPatchSource implements PatchSource {

    private PatchSource patchSource;
    private GPIOFunctions.GPIFunctionID gpiFunctionID;

    public GPIPatchSource(PatchSource patchSource, GPIOFunctions.GPIFunctionID gpiFunctionID) {
        this.patchSource = patchSource;
        this.gpiFunctionID = gpiFunctionID;
    }
    
    public PatchSource getPatchSource() {
    	return patchSource;
    }
    
    public GPIOFunctions.GPIFunctionID getGpiFunctionID() {
    	return gpiFunctionID;
    }

}
