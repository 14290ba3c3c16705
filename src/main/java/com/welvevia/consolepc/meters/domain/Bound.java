package com.welvevia.consolepc.meters.domain;

import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;
import com.welvevia.util.event.SwingEventNotifier;

/**
 * A value that can be watched: setting a different value fires {@link #VALUE_CHANGED} (closure:
 * the new value) to the listeners. A bound can itself listen to a model; each event it hears is
 * passed to {@link #update}, where a subclass re-reads its value.
 */
public class Bound<T> extends SwingEventNotifier implements CEventListener {

    public static final EventType VALUE_CHANGED = new DefaultEventType("VALUE_CHANGED");

    private volatile T value;

    public Bound(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    /** Sets the value; listeners hear of it when it differs from the one held. */
    public void setValue(T newValue) {
        T old = value;
        value = newValue;
        if (old == null ? newValue != null : !old.equals(newValue)) {
            fireEventChanged(VALUE_CHANGED, newValue, this);
        }
    }

    @Override
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        update(eventType, closure, source);
    }

    /**
     * Called for each event of the model this bound listens to. A bound bound to a model
     * overrides it to read the model's new value and {@link #setValue} it; this one keeps its
     * value.
     */
    protected void update(EventType eventType, Object closure, Object source) {
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
