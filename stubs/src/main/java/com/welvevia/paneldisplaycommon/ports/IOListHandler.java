// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.paneldisplaycommon.ports;

import com.welvevia.util.event.CEventListener;

import java.util.List;

/**
 * A model that holds the views of IO lists of one IO style, and the one list whose contents it
 * currently receives. It fires the events of {@link IOListEventTypes} to the listeners added to it.
 */
public interface IOListHandler extends IOListEventTypes {

    void addEDTListener(CEventListener listener);

    List<ViewDetails> getListViews();

    IOList getCurrentList();

    void setCurrentList(IOList list);

    /**
     * Starts receiving the contents of newIOList in place of oldIOList, and makes it current.
     */
    void requestListContents(IOList newIOList, IOList oldIOList);
}
