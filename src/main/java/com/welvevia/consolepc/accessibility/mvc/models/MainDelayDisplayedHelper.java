/*
 * Decides whether a main delay is shown from the width format and mains type, comparing enum
 * ordinals. Mono shows it only for mono desk or mono line mains. Stereo shows it for mono or
 * stereo, desk or line mains. Any format declared after STEREO always shows it.
 */
package com.welvevia.consolepc.accessibility.mvc.models;

import com.welvevia.adv.datatypes.MainConfigData;
import com.welvevia.util.DeskConstants;

/**
 * Decides whether a main delay is displayed for a given width and mains type.
 **/

class MainDelayDisplayedHelper {


    /**
     * Private so that the class is only used through its static method.
     */
    private MainDelayDisplayedHelper() {

    }

    public static boolean isDisplayed(final DeskConstants.Format width, final MainConfigData.MainsType mainType) {
        boolean displayed = false;

        if (width.ordinal() == DeskConstants.Format.MONO.ordinal() && (
                mainType.ordinal() == MainConfigData.MainsType.MAIN_MONO_DESK.ordinal() ||
                        mainType.ordinal() == MainConfigData.MainsType.MAIN_MONO_LINE.ordinal()
        )
                ) {
            displayed = true;
        } else if (width.ordinal() == DeskConstants.Format.STEREO.ordinal() && (
                mainType.ordinal() == MainConfigData.MainsType.MAIN_MONO_DESK.ordinal() ||
                        mainType.ordinal() == MainConfigData.MainsType.MAIN_STEREO_DESK.ordinal() ||
                        mainType.ordinal() == MainConfigData.MainsType.MAIN_MONO_LINE.ordinal() ||
                        mainType.ordinal() == MainConfigData.MainsType.MAIN_STEREO_LINE.ordinal()
        )
                ) {
            displayed = true;
        } else if (width.ordinal() > DeskConstants.Format.STEREO.ordinal()) {
            displayed = true;
        }
        return displayed;
    }
}
