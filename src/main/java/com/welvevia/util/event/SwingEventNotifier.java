package com.welvevia.util.event;

import com.welvevia.paneldisplaycommon.ports.IOListEventTypes;

/**
 * The event notifier that models and controllers extend: an {@link EventNotifier} whose listeners
 * are mostly Swing views added with {@link #addEDTListener(CEventListener)}, so a model can fire
 * from any thread and its views are updated on the Swing event thread.
 * <p>
 * It carries the IO list event types ({@link IOListEventTypes}), so that a list model reaches
 * LISTS_CHANGED, LISTS_RESET and LIST_CONTENTS_CHANGED as one constant whether it names them
 * through its notifier or through the list handler interface it implements.
 */
public class SwingEventNotifier extends EventNotifier implements IOListEventTypes {
}
