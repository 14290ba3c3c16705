/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The summary of the port lists of one kind (inputs, outputs, ...): each list's description, and
 * the names of the views that group them, in display order.
 */
public class IOListSummaryData extends ADVData {

    /**
     * One port list: its id and name, whether the console made it automatically, the hardware id
     * of the box it belongs to (0 for none) and the views it appears in.
     */
    public static class ListDesc {

        private final int listId;
        private final String listName;
        private final boolean auto;
        private final UINT32 hardwareID;
        private final List<ADVString> viewNames;

        public ListDesc(int listId, String listName, boolean auto, UINT32 hardwareID, List<ADVString> viewNames) {
            this.listId = listId;
            this.listName = listName;
            this.auto = auto;
            this.hardwareID = hardwareID;
            this.viewNames = Collections.unmodifiableList(new ArrayList<ADVString>(viewNames));
        }

        public int getListId() {
            return listId;
        }

        public String getListName() {
            return listName;
        }

        public boolean isAuto() {
            return auto;
        }

        public UINT32 getHardwareID() {
            return hardwareID;
        }

        public List<ADVString> getViewNames() {
            return viewNames;
        }

        @Override
        public String toString() {
            return "ListDesc[" + listId + ", " + listName + ", views " + viewNames + "]";
        }
    }

    private final List<ListDesc> listDesc;
    private final List<String> viewNames;

    public IOListSummaryData(List<ListDesc> listDesc, List<String> viewNames) {
        this.listDesc = Collections.unmodifiableList(new ArrayList<ListDesc>(listDesc));
        this.viewNames = Collections.unmodifiableList(new ArrayList<String>(viewNames));
    }

    public List<ListDesc> getListDesc() {
        return listDesc;
    }

    /**
     * The names of the views, in display order.
     */
    public List<String> getViewNames() {
        return viewNames;
    }

    @Override
    public String toString() {
        return "IOListSummaryData[views " + viewNames + ", " + listDesc + "]";
    }
}
