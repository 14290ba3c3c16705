/*
 * Process-wide singleton that broadcasts console events to listeners, attaching a fixed default
 * message for each event type to every notification.
 */
package com.welvevia.util.events;

import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.SwingEventNotifier;

import java.util.HashMap;
import java.util.Map;

public class ConsolePCEvents extends SwingEventNotifier {

    public static DefaultEventType DYNAMIC_USER_LABEL_PRIORITY_CHANGED = new DefaultEventType("DYNAMIC_USER_LABEL_PRIORITY_CHANGED");

    private static Map<DefaultEventType, String> defaultMessagesForConsolePCEvents = new HashMap<DefaultEventType, String>() {{
        put(DYNAMIC_USER_LABEL_PRIORITY_CHANGED, "Dynamic User Label Priority changed to display User Labels");
    }};

    private static ConsolePCEvents INSTANCE = new ConsolePCEvents();

    public static ConsolePCEvents getInstance() {
        return INSTANCE;
    }

    private ConsolePCEvents() {
    }

    public void notifyEvent(DefaultEventType eventType) {
        // The message is looked up by event type; a type with no entry in the map is fired with a
        // null message.
        fireEventChanged(eventType, defaultMessagesForConsolePCEvents.get(eventType));
    }


}
