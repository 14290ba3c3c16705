/*
 * Output-port allocation panel: passes an output edit model to PortAllocPanel, reports the type
 * "Output" and leaves the mic buss settings hook empty.
 */
package com.welvevia.consolepc.io;

import com.welvevia.consolepc.io.model.OutputEditPortInfoModel;

public class OutputPortAllocPanel extends PortAllocPanel {

    public OutputPortAllocPanel(OutputEditPortInfoModel editPortInfoModel) {
        super(editPortInfoModel);
    }

    @Override
    protected void updateMicBussSettings() {

    }

    @Override
    public String getType() {
        return "Output";
    }
}
