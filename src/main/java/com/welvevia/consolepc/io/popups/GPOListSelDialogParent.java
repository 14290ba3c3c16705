/*
 * Dialog parent notified by the GPO list's two function buttons.
 */
package com.welvevia.consolepc.io.popups;

public interface GPOListSelDialogParent extends ListSelDialogParent {

	public void fireGPOFunctionsSelected();

	public void fireGPOSpillMonSelected();
	

}
