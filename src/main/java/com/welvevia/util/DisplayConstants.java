package com.welvevia.util;

import java.awt.Dimension;

import javax.swing.Icon;

/**
 * Sizes and icons shared by the page displays.
 */
public final class DisplayConstants {

    /** The size of a full page display. */
    public static final Dimension MAX_SIZE = new Dimension(1280, 900);

    /** The size of a standard button beside a table. */
    public static final Dimension DEFAULT_BTN_SIZE = new Dimension(115, 50);

    /** Marks a patch that comes from a remote network. */
    public static final Icon REMOTE_PATCH_ICON = ImageMgr.getImageIcon("images/PCSCREENS/REMOTE_NETWORK/RemotePatch.png");

    private DisplayConstants() {
    }
}
