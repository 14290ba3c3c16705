package com.welvevia.consolepc.meters.swing;

import javax.swing.event.ChangeEvent;

public class MeterChangeEvent extends ChangeEvent {
    public enum EventType {ADDED, MODIFIED, DELETED}

    EventType type;

    /**
     * Constructs a ChangeEvent object.
     *
     * @param source the Object that is the source of the event
     *               (typically <code>this</code>)
     */
    public MeterChangeEvent(Object source) {
        super(source);
        // Without an explicit type the event counts as a modification, never as an addition or
        // deletion.
        type = EventType.MODIFIED;
    }

    public MeterChangeEvent(Object source, EventType t) {
        super(source);
        type = t;
    }

    public EventType getEventType() {
        return type;
    }
}
