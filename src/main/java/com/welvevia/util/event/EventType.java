package com.welvevia.util.event;

/**
 * The kind of an event fired by an {@link EventNotifier}. Listeners compare the type they receive
 * with the constants that the notifiers declare.
 */
public interface EventType {
}
