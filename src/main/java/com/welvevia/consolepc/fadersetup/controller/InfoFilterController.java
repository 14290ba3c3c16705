/*
 * A filter controller registered as an action listener whose handler takes no action on events.
 */
package com.welvevia.consolepc.fadersetup.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class InfoFilterController extends AbstractFilterController implements ActionListener {
	
	public void actionPerformed(ActionEvent e) {
	}

}
