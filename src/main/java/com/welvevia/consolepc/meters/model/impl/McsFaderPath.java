/*
 * Adapts a FaderPatchView to FaderPath. The view's label serves as both legend and toString, and
 * the view also supplies the audio format and, through its path id, the path type.
 */
package com.welvevia.consolepc.meters.model.impl;

import com.welvevia.adv.datatypes.FaderPatchView;
import com.welvevia.consolepc.meters.domain.FaderPath;
import com.welvevia.util.DeskConstants;

public class McsFaderPath implements FaderPath {

	FaderPatchView view;

	public McsFaderPath(FaderPatchView view) {
		this.view = view;
	}

	public String getLegend() {
		return view.getLabel();
	}

	public String toString() {
		return view.getLabel();
	}

	public DeskConstants.Format getFormat() {
		return view.getAudioFormat();
	}

	public DeskConstants.PathType getPathType() {
		return view.getPathID().getType();
	}

}
