/*
 * A standard model that also exposes the console's ConsoleData.
 */
package com.welvevia.consolepc.meters.model;

import com.welvevia.adv.datatypes.ConsoleData;

public interface ConsoleDataModel extends StandardModel {

	public ConsoleData getConsoleData();
	
}
