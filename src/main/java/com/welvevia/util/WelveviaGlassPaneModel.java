package com.welvevia.util;

import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;
import com.welvevia.util.event.SwingEventNotifier;

/**
 * Tells the pages when the main window's glass pane (the wait overlay put up during long jobs)
 * is removed, for example when the user cancels it, so that the job behind it can stop.
 * Whoever removes the glass calls {@link #glassRemoved()}.
 */
public final class WelveviaGlassPaneModel extends SwingEventNotifier {

    /** Fired when the glass pane has been removed. */
    public static final EventType GLASS_REMOVED = new DefaultEventType("GLASS_REMOVED");

    private static final WelveviaGlassPaneModel INSTANCE = new WelveviaGlassPaneModel();

    private WelveviaGlassPaneModel() {
    }

    public static WelveviaGlassPaneModel getInstance() {
        return INSTANCE;
    }

    /** Reports that the glass pane was removed. */
    public void glassRemoved() {
        fireEventChanged(GLASS_REMOVED, null, this);
    }
}
