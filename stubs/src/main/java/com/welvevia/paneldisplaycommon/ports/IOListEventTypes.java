// Replaces part of the console maker's library (the event types of IO list models); written from
// this project's callers.
package com.welvevia.paneldisplaycommon.ports;

import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

/**
 * The events that a model of IO lists fires. {@link IOListHandler} extends this, and so must the
 * event notifier that such models extend (com.welvevia.util.event.SwingEventNotifier), so that
 * each name is one constant whichever way it is reached (IOListHandler.LISTS_CHANGED,
 * AbstractDisplayModel.LISTS_CHANGED, or plain LISTS_CHANGED in a class that is both).
 */
public interface IOListEventTypes {

    /** The views or lists changed (a new summary arrived). */
    EventType LISTS_CHANGED = new DefaultEventType("LISTS_CHANGED");

    /** The current list vanished and the lists were reset to the one left. */
    EventType LISTS_RESET = new DefaultEventType("LISTS_RESET");

    /** The contents of a list arrived; the closure is the list. */
    EventType LIST_CONTENTS_CHANGED = new DefaultEventType("LIST_CONTENTS_CHANGED");
}
