/*
 * Gives meter code the desk features it needs: audio pack data and the format for a source type
 * and group, both wrapped in Bound, and the fader path for a module page index.
 */
package com.welvevia.consolepc.meters;

import com.welvevia.consolepc.meters.domain.Bound;
import com.welvevia.consolepc.meters.domain.FaderPath;
import com.welvevia.consolepc.meters.domain.MeterSourceType;
import com.welvevia.domain.AudioPackData;
import com.welvevia.util.DeskConstants;

public interface FeaturesFacade {
   Bound<AudioPackData> getAudioPackData();

   Bound<DeskConstants.Format> getFormat(MeterSourceType sourceType, int group);

   FaderPath getFaderPath(int modulePageIndex);
}
