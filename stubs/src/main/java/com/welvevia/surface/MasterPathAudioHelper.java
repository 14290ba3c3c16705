// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.surface;

import com.welvevia.adv.datatypes.SpillFadersMasterData;
import com.welvevia.util.DeskConstants;

/**
 * Answers questions about the audio of the path that the surface's spill faders are showing.
 */
public final class MasterPathAudioHelper {

    private MasterPathAudioHelper() {
    }

    /**
     * @param spillFadersMasterData the master path of the spill faders, null while unknown
     * @return true when that path is stereo; false while the path is not known
     */
    public static boolean isStereoCurrentPath(SpillFadersMasterData spillFadersMasterData) {
        return spillFadersMasterData != null
            && spillFadersMasterData.getWidth() == DeskConstants.Format.STEREO;
    }
}
