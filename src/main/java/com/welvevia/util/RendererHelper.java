package com.welvevia.util;

import java.awt.RenderingHints;

/**
 * Rendering hints that painting code switches on and off around anti-aliased drawing.
 */
public final class RendererHelper {

    /** Anti-aliasing on, for shapes and text. */
    public static final RenderingHints AALIASON;
    /** Anti-aliasing off, for shapes and text. */
    public static final RenderingHints AALIASOFF;

    static {
        AALIASON = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        AALIASON.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        AALIASOFF = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        AALIASOFF.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
    }

    private RendererHelper() {
    }
}
