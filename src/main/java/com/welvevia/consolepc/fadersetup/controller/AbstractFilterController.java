/*
 * Abstract base that joins Swing event notification with ActionListener; concrete subclasses must
 * supply actionPerformed.
 */
package com.welvevia.consolepc.fadersetup.controller;

import com.welvevia.util.event.SwingEventNotifier;

import java.awt.event.ActionListener;

public abstract class AbstractFilterController extends SwingEventNotifier implements ActionListener {

}
