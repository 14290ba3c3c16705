/*
 * A standalone StandardModel that holds its own listener set and a listening flag, and reads
 * integer values from Properties.
 */
package com.welvevia.consolepc.meters.model.impl;

import com.welvevia.adv.ADVKey;
import com.welvevia.consolepc.meters.model.StandardModel;

import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class BasicMockModel implements StandardModel {
	
    HashSet<ChangeListener> listeners = new HashSet<ChangeListener>();
    private boolean listening = false;
    
    /**
     * A missing key gives 0.
     */
    public int getIntProperty(Properties properties, String key) {
  	  return getIntProperty(properties,key,0);
    }
    
    public int getIntProperty(Properties properties, String key, int defaultVal) {
  	  // The value is cast to String, and a present value is parsed, so "42" gives 42. A
  	  // non-numeric string throws NumberFormatException instead of falling back to defaultVal.
  	  // Only an absent key returns defaultVal.
  	  String s=(String) properties.get(key);
  	  if (s!=null) {
  		  return Integer.parseInt(s);
  	  }
  	  return defaultVal;
    }

	public Set<ADVKey> getADVKeys() {
		return new HashSet<ADVKey>();
	}
	
    public void addChangelistener(ChangeListener listener) {
    	listeners.add(listener);
    }

    public void removeChangelistener(ChangeListener listener) {
    	listeners.remove(listener);
    }

    /**
     * This method is public here, whereas it is protected in BasicMeterModel.
     */
    public void fireChange(ChangeEvent evt) {
  	  for (ChangeListener listener : listeners) {
  		  listener.stateChanged(evt);
  	  }
    }

	public void setListening(boolean listening) {
		this.listening = listening;
	}

}
