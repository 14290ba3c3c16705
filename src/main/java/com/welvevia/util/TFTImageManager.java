package com.welvevia.util;

import java.awt.image.BufferedImage;

/**
 * The images drawn on the console's TFT-style controls, loaded (and replaced by a blank one when
 * absent) as {@link ImageMgr} does.
 */
public final class TFTImageManager {

    private TFTImageManager() {
    }

    /** The image at {@code path}; a blank one when absent. Never null. */
    public static BufferedImage getBufferedImage(String path) {
        return ImageMgr.getBufferedImage(path);
    }
}
