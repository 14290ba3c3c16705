/*
 * A filter controller whose action handler takes no action on any event.
 */
package com.welvevia.consolepc.fadersetup.controller;

import java.awt.event.ActionEvent;

public class FaderSectionFilterController extends AbstractFilterController {

	public void actionPerformed(ActionEvent e) {
		
		
	}

}
