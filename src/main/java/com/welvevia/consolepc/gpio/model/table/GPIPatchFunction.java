/*
 * Pairs a PatchSource with a GPIPatchType so the two travel together as one PatchSource. Both are
 * set once in the constructor, exposed only through getters, and both appear in toString.
 */
package com.welvevia.consolepc.gpio.model.table;

import com.welvevia.patch.PatchSource;

public class GPIPatchFunction implements PatchSource {

    private PatchSource patchSource;
    private GPIPatchType gpiPatchType;

    public GPIPatchFunction(PatchSource patchSource, GPIPatchType gpiPatchType) {
        this.patchSource = patchSource;
        this.gpiPatchType = gpiPatchType;
    }
    
    public PatchSource getPatchSource() {
    	return patchSource;
    }
    
    public GPIPatchType getGpiPatchType() {
    	return gpiPatchType;
    }

	@Override
	public String toString() {
		return "GPIPatchFunction [patchSource=" + patchSource + ", gpiPatchType=" + gpiPatchType + "]";
	}

}
