/*
 * Reads and writes the audio format held for a meter source, addressed by source type and index.
 */
package com.welvevia.consolepc.meters.model;

import com.welvevia.consolepc.meters.domain.MeterSourceType;
import com.welvevia.util.DeskConstants;

public interface FormatModel extends StandardModel {
	
	public DeskConstants.Format getFormat(MeterSourceType type, int index);

	public void setFormat(MeterSourceType type, int index, DeskConstants.Format format);
	
}
