/*
 * A base StandardModel that keeps change listeners in a set and calls each one when fireChange
 * runs. It listens on no keys and does nothing on setListening.
 */
package com.welvevia.consolepc.meters.model.impl;

import com.welvevia.adv.ADVKey;
import com.welvevia.consolepc.meters.model.StandardModel;

import java.util.HashSet;
import java.util.Set;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class BasicMeterModel implements StandardModel {
	
	/**
	 * Because this is a HashSet, a listener added twice is held once, and the order in which
	 * listeners are called is not fixed.
	 */
	HashSet<ChangeListener> changeListeners = new HashSet<ChangeListener>();
	
	public void addChangelistener(ChangeListener listener) {
		changeListeners.add(listener);
	}

	public void removeChangelistener(ChangeListener listener) {
		changeListeners.remove(listener);
	}
	
	protected void fireChange(ChangeEvent evt) {
		for (ChangeListener listener : changeListeners) {
			listener.stateChanged(evt);
		}
	}

	/**
	 * McsFaderPathModel starts from this empty set and adds its own keys.
	 */
	public Set<ADVKey> getADVKeys() {
		return new HashSet<ADVKey>();
	}

	public void setListening(boolean listening) {
		// nothing
	}
	
}
