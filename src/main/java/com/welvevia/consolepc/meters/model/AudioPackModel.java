/*
 * A standard model that also gives access to the audio pack data.
 */
package com.welvevia.consolepc.meters.model;

import com.welvevia.domain.AudioPackData;

public interface AudioPackModel extends StandardModel {
	public AudioPackData getAudioPack();
}
