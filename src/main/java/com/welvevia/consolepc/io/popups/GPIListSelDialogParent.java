/*
 * Dialog parent that the GPI list notifies when GPI functions are chosen.
 */
package com.welvevia.consolepc.io.popups;

public interface GPIListSelDialogParent extends ListSelDialogParent {

	public void fireGPIFunctionsSelected();

}
