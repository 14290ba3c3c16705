/*
 * Describes the hardware to the meters: its physical meters and its fader count and numbers,
 * either overall or for one surface.
 */
package com.welvevia.consolepc.meters.model;

import com.welvevia.config.Surface;
import com.welvevia.consolepc.meters.domain.PhysicalMeter;

import java.util.List;

public interface HardwareConfigModel extends StandardModel {

	public List<PhysicalMeter> getPhysicalMeters();

	public int getNumFaders();
	
	public int[] getFaderNums();

	public int getNumFaders(Surface surface);
}
