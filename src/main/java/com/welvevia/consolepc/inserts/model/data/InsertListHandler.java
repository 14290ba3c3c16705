package com.welvevia.consolepc.inserts.model.data;

import com.welvevia.adv.datatypes.ADVInsertListType;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import java.util.List;

/**
 * Gives access to insert lists and requests the contents of a list.
 */
public interface InsertListHandler
{

    /**
     * Fired by InsertInfoModel after each list summary is processed.
     */
    public final static EventType LISTS_CHANGED = new DefaultEventType("LISTS_CHANGED");
    /**
     * Fired with the affected list as closure, both for new contents and on the first summary.
     */
    public final static EventType LIST_CONTENTS_CHANGED = new DefaultEventType("LIST_CONTENTS_CHANGED");
    /**
     * Fired with the newly selected list as closure.
     */
    public final static EventType SELECTED_LIST_CHANGED = new DefaultEventType("SELECTED_LIST_CHANGED");

    /**
     * used when the list contents need to be refreshed
     *
     * @param newIOList
     */
    public void requestListContents(ADVInsertListType newIOList);

    /**
     *
     * @return the insert lists
     */
    public List<ADVInsertListType> getLists();

    /**
     * Registers a listener for the events above.
     */
    public void addEDTListener(CEventListener l);
}
