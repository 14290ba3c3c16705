// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.paneldisplaycommon.ports;

import java.util.ArrayList;
import java.util.List;

/**
 * A named view of IO lists, as sent in the console's list summary. The lists are kept as given;
 * a view that the summary names without any list gets an empty list, so that callers can always
 * walk it.
 */
public class ViewDetails {

    private final String viewName;
    private final List<IOList> ioLists;

    public ViewDetails(String viewName, List<IOList> ioLists) {
        this.viewName = viewName;
        this.ioLists = ioLists != null ? ioLists : new ArrayList<IOList>();
    }

    public String getViewName() {
        return viewName;
    }

    public List<IOList> getIoLists() {
        return ioLists;
    }

    /**
     * @param listId the id of the list
     * @return the list of this view with that id, or null
     */
    public IOList getIOListById(int listId) {
        for (IOList ioList : ioLists) {
            if (ioList.getListId() == listId) {
                return ioList;
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ViewDetails)) {
            return false;
        }
        ViewDetails other = (ViewDetails) obj;
        return (viewName == null ? other.viewName == null : viewName.equals(other.viewName))
                && ioLists.equals(other.ioLists);
    }

    @Override
    public int hashCode() {
        return viewName == null ? 0 : viewName.hashCode();
    }

    @Override
    public String toString() {
        return "View " + viewName + " " + ioLists;
    }
}
