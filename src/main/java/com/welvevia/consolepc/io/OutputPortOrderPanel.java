/*
 * Port order panel for outputs: hands the model to AbstractPortOrderPanel, reports the type
 * "Output" and overrides activate and cleanup to do nothing.
 */
package com.welvevia.consolepc.io;

import com.welvevia.consolepc.io.model.AbstractEditPortInfoModel;

public class OutputPortOrderPanel extends AbstractPortOrderPanel {


    public OutputPortOrderPanel(AbstractEditPortInfoModel editPortInfoModel) {
        super(editPortInfoModel);
    }

    @Override
    public String getType() {
        return "Output";
    }

    @Override
    public void activate() {
    }

    @Override
    public void cleanup() {
    }
}
