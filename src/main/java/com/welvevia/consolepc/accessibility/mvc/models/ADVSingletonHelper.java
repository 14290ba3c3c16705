/*
 * Keeps one display model per ADVBaseKey and passes each incoming data change on to every listener
 * registered on that helper. getInstance creates the helper the first time a key is asked for and
 * returns the same object for later requests with that key. The constructor seeds the key list
 * with an ADVKey built from that base key. Adding a listener calls the superclass activate.
 * Removing the last listener unregisters the helper from ConsoleMsgDistributor and runs the
 * superclass cleanup.
 */
package com.welvevia.consolepc.accessibility.mvc.models;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.panel.comms.AbstractDisplayModel;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.panel.event.DataChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ADVSingletonHelper extends AbstractDisplayModel {

	private final List<ADVKey> keys = new ArrayList<>();
	/**
	 * Static registry from base key to its single helper, filled lazily by getInstance and never
	 * emptied by this class.
	 */
	private static final transient Map<ADVBaseKey, ADVSingletonHelper> HELPERSET = new HashMap<>();
	
	private final ADVBaseKey advBaseKey;
	
	private final Set<DataChangeListener> dataChangeListeners = new HashSet<>();
	
	private ADVSingletonHelper (ADVBaseKey advBaseKey) {
		this.advBaseKey = advBaseKey;
		getADVKeys().add(new ADVKey(advBaseKey));
	}
	
	public static ADVSingletonHelper getInstance(ADVBaseKey advBaseKey) {
		if(!HELPERSET.containsKey(advBaseKey)) {
			HELPERSET.put(advBaseKey, new ADVSingletonHelper(advBaseKey));
		}
		return HELPERSET.get(advBaseKey);
	}

	

	@Override
	public void dataChange(AudioDisplayDataChangeEvent dataChange) {
		Iterator<DataChangeListener> iterator = dataChangeListeners.iterator();
		while(iterator.hasNext()) {
			DataChangeListener dataChangeListener = iterator.next();
			dataChangeListener.dataChange(dataChange);
		}
		
	}

	public void addDataChangeListener(DataChangeListener dataChangeListener) {
		dataChangeListeners.add(dataChangeListener);
		super.activate();
	}
	
	public void removeDataChangeListener(DataChangeListener dataChangeListener) {
		dataChangeListeners.remove(dataChangeListener);
		// This runs whenever the set is empty after the removal, even if the listener passed in
		// was never registered.
		if (dataChangeListeners.isEmpty()) {
			ConsoleMsgDistributor.getInstance().removeListener(new ADVKey(advBaseKey), this);
			super.cleanup();
		}
	}

	public List<ADVKey> getADVKeys() {
		return keys;
	}
}
