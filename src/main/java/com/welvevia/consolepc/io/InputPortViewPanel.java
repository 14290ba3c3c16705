/*
 * Input-port organisation views panel; all of its behaviour comes from OrgViewsPanel, built on the
 * given edit model.
 */
package com.welvevia.consolepc.io;

import com.welvevia.consolepc.io.model.AbstractEditPortInfoModel;

public class InputPortViewPanel extends OrgViewsPanel {

	public InputPortViewPanel(AbstractEditPortInfoModel editPortInfoModel) {
		super(editPortInfoModel);
	}

}
