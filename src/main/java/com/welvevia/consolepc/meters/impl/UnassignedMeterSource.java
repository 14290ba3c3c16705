/*
 * A meter source with a single "Unassigned" option and no dynamics. Option handling does nothing,
 * and the channel number stays 0 whatever setChannelNum is given.
 */
package com.welvevia.consolepc.meters.impl;

import com.welvevia.adv.datatypes.MeteringTypes;
import com.welvevia.consolepc.meters.domain.MeterSource;

class UnassignedMeterSource extends MeterSource {

	public UnassignedMeterSource() {
		 addOption("Unassigned");
		 setDynamicsMode(MeteringTypes.DynamicsMode.NO_DYNAMICS);
	}
	
	public void initOptions() {
		// nothing		
	}

	public void optionChanged() {
		// nothing
	}

	public int getChannelNum() {
		return 0;
	}

	public void setChannelNum(int channelNum) {
		super.setChannelNum(0);
	}
	
}
