package com.welvevia.util.event;

/**
 * Receives the events of the {@link EventNotifier}s it is added to, on the thread model it was
 * added with.
 */
public interface CEventListener {

    /**
     * @param eventType the kind of event
     * @param closure the data that goes with it (may be null)
     * @param source the object that fired it (the notifier when none was given)
     */
    void eventGenerated(EventType eventType, Object closure, Object source);
}
