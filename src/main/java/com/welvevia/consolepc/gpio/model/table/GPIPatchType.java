/*
 * Maps each GPI patch type to the GPIFunctionID it stands for, so a chosen type can be turned into
 * a function ID. NONE maps to NoFunctionID.
 */
package com.welvevia.consolepc.gpio.model.table;

import com.welvevia.util.GPIOFunctions;

public enum GPIPatchType {
	CHANNEL_CUT(GPIOFunctions.GPIFunctionID.ChannelCutID),
	PFL(GPIOFunctions.GPIFunctionID.ChannelPFL),
	NONE(GPIOFunctions.GPIFunctionID.NoFunctionID);
	
	private GPIOFunctions.GPIFunctionID gpiFunctionID;
	
	private GPIPatchType(GPIOFunctions.GPIFunctionID gpiFunctionID) {
		this.gpiFunctionID = gpiFunctionID;
	}
	
	public GPIOFunctions.GPIFunctionID getGPIFunctionID() {
		return this.gpiFunctionID;
	}
}
