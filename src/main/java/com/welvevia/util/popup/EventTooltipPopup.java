/*
 * Shows this tooltip whenever the console event singleton fires one of the event types given at
 * construction, using the event's closure as the text. activate registers the popup with that
 * singleton and cleanup removes it, so each activate needs a matching cleanup.
 */
package com.welvevia.util.popup;

import com.welvevia.common.gui.glasspane.ArrowType;
import com.welvevia.common.gui.glasspane.PopUpParent;
import com.welvevia.util.Cleaner;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;
import com.welvevia.util.events.ConsolePCEvents;

import java.util.Arrays;
import java.util.List;

public class EventTooltipPopup extends TooltipPopup implements Cleaner, CEventListener {

    private List<DefaultEventType> events;

    public EventTooltipPopup(PopUpParent parent, com.welvevia.common.gui.glasspane.ArrowType arrowtype, TooltipPopup.Duration duration, double weight, DefaultEventType... events) {
        super(parent, arrowtype, duration, weight);
        this.events = Arrays.asList(events);
    }

    @Override
    public void activate() {
        ConsolePCEvents.getInstance().addEDTListener(this);
    }

    @Override
    public void cleanup() {
        ConsolePCEvents.getInstance().removeListener(this);
    }

    @Override
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        if (events.contains(eventType)) {
            // The closure must be a String, or this cast throws ClassCastException.
            setMessage((String)closure);
            showTooltip();
        }
    }

}
