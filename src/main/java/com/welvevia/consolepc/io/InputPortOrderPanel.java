/*
 * Input-port version of the port order panel: it passes the edit model to the parent, reports type
 * "Input", and leaves activate and cleanup empty.
 */
package com.welvevia.consolepc.io;

import com.welvevia.consolepc.io.model.AbstractEditPortInfoModel;

public class InputPortOrderPanel extends AbstractPortOrderPanel {

    /**
     * CTOR
     *
     */
    public InputPortOrderPanel(AbstractEditPortInfoModel editPortInfoModel) {
        super(editPortInfoModel);
    }
    
    @Override
	public String getType() {
		return "Input";
	}

	public void activate() {}   
	public void cleanup() {}

}
