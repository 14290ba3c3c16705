// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.paneldisplaycommon.ports;

import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import java.util.List;

/**
 * A model that holds the views of IO lists of one IO style, and the one list whose contents it
 * currently receives. It fires the events below to the listeners added to it.
 */
public interface IOListHandler {

    /** The views or lists changed (a new summary arrived). */
    EventType LISTS_CHANGED = new DefaultEventType("LISTS_CHANGED");

    /** The current list vanished and the lists were reset to the one left. */
    EventType LISTS_RESET = new DefaultEventType("LISTS_RESET");

    /** The contents of a list arrived; the closure is the list. */
    EventType LIST_CONTENTS_CHANGED = new DefaultEventType("LIST_CONTENTS_CHANGED");

    void addEDTListener(CEventListener listener);

    List<ViewDetails> getListViews();

    IOList getCurrentList();

    void setCurrentList(IOList list);

    /**
     * Starts receiving the contents of newIOList in place of oldIOList, and makes it current.
     */
    void requestListContents(IOList newIOList, IOList oldIOList);
}
