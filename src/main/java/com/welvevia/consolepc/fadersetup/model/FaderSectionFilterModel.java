/*
 * Holds a map from fader section number to an on/off flag, set up by the constructor.
 */
package com.welvevia.consolepc.fadersetup.model;

import java.util.HashMap;
import java.util.Map;

public class FaderSectionFilterModel {

	private final Map<Integer, Boolean> faderSectionMap = new HashMap<Integer, Boolean>();
	
	public FaderSectionFilterModel() {
		setupAllSectionsOn();
	}
	
	private void setupAllSectionsOn() {
	}
}
