/*
 * The shared contract for meter models: Swing change listeners, a switch that turns listening on
 * or off, and the set of ADV keys the model listens on.
 */
package com.welvevia.consolepc.meters.model;

import com.welvevia.adv.ADVKey;

import java.util.Set;

import javax.swing.event.ChangeListener;

public interface StandardModel {
	
	public void addChangelistener(ChangeListener listener);
	
	public void removeChangelistener(ChangeListener listener);

	public void setListening(boolean listening);
	
	public Set<ADVKey> getADVKeys();
	
}
