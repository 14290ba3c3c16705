package com.welvevia.util.event;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * An event type that is equal only to itself. Notifiers declare one constant per event; the
 * optional name is only for logging.
 */
public class DefaultEventType implements EventType {

    private static final AtomicInteger COUNTER = new AtomicInteger();

    private final String name;

    /** A type named after its creation order. */
    public DefaultEventType() {
        this("EventType#" + COUNTER.incrementAndGet());
    }

    public DefaultEventType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
