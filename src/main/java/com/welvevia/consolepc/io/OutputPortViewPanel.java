/*
 * Output-port version of the list-view editor; it only passes the model on to OrgViewsPanel.
 */
package com.welvevia.consolepc.io;

import com.welvevia.consolepc.io.model.AbstractEditPortInfoModel;

public class OutputPortViewPanel extends OrgViewsPanel {

    public OutputPortViewPanel(AbstractEditPortInfoModel editPortInfoModel) {
        super(editPortInfoModel);
    }
}
