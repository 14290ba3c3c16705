package com.welvevia.util.event;

/**
 * The event notifier that models and controllers extend: an {@link EventNotifier} whose listeners
 * are mostly Swing views added with {@link #addEDTListener(CEventListener)}, so a model can fire
 * from any thread and its views are updated on the Swing event thread.
 */
public class SwingEventNotifier extends EventNotifier {
}
