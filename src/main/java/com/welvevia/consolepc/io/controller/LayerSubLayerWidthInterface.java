/*
 * Declares the calls that report the current layer, sub-layer and buss width, set defaults for a
 * port, and prepare reselect patching.
 */
package com.welvevia.consolepc.io.controller;

import com.welvevia.util.DeskConstants;

public interface LayerSubLayerWidthInterface {

	public void setDefaultSubLayerAndWidth(int portId);
	public void prepareReselectPatchingShortcut();
	public DeskConstants.ChannelFilterTypes getBussWidth();
	public DeskConstants.SublayerFilterTypes getSubLayer();
	public DeskConstants.LayerNumber getLayer();
}
