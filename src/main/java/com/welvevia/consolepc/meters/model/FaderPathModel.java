/*
 * Read access to fader paths: how many there are, the path at an index, and that path's audio
 * format.
 */
package com.welvevia.consolepc.meters.model;

import com.welvevia.consolepc.meters.domain.FaderPath;
import com.welvevia.util.DeskConstants;

public interface FaderPathModel extends StandardModel {
	
	public int getPathCount();

	public FaderPath getPath(int pathNum);
	
	public DeskConstants.Format getFormat(int pathNum);
	
}
