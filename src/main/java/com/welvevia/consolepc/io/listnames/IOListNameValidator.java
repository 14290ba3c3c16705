package com.welvevia.consolepc.io.listnames;

import com.welvevia.paneldisplaycommon.ports.IOName;

import java.util.Iterator;
import java.util.Set;

/**
 * Checks a proposed list name against the selected list and the other names, and keeps the reason
 * the last check gave.
 */
public class IOListNameValidator {

    private final int maxLength;

    enum Reason {


        OK(""),
        DUPLICATE("Duplicate name found"),
        NO_LABEL("Please enter a new name"),
        CURRENT("That is the current name"),
        NO_ITEM("No list selected"),
        TOO_LONG("Name too long");


        String text;

        Reason(String text) {

            this.text = text;
        }
    }

    /**
     * Starts as OK, so getReason before any isValid call returns empty text.
     */
    private Reason reason = Reason.OK;

    private Set<IOName> list;

    private IOName selected;

    public IOListNameValidator(Set<IOName> list, IOName selected) {
       // The default limit of 50 equals IOLIST_MAX_CHARACTER_SIZE.
       this(list,selected,50);
   }

    public IOListNameValidator(Set<IOName> list, IOName selected,int maxLength) {
        this.list = list;
        this.selected = selected;
        this.maxLength = maxLength;
    }

    public String getCurrentName() {
        // Needs a non-null selected name, unlike isValid, which reports NO_ITEM instead.
        return selected.getName();
    }

    /**
     * Test if a name is a valid list name.
     * A name is valid if it is not null, not empty, not the current one, not a duplicate
     * and not longer than the maximum length.
     */
    public boolean isValid(String newName) {

        synchronized (reason) {
            // Only the first failing rule is reported, in this order. For example, a 60-character
            // name that already exists gives DUPLICATE, not TOO_LONG.
            if (list == null || selected == null) {
                reason = Reason.NO_ITEM;
            } else if (newName == null || newName.length() == 0) {
                reason = Reason.NO_LABEL;
            } else if (isCurrent(newName)) {
                reason = Reason.CURRENT;
            } else if (isDuplicate(newName)) {
                reason = Reason.DUPLICATE;
            } else if (newName.length() > maxLength) {
                reason = Reason.TOO_LONG;
            } else {
                reason = Reason.OK;
            }
        }

        return reason == Reason.OK;
    }

    /**
     * Get the reason that this name is invalid.
     */
    public String getReason() {
        synchronized (reason) {
            return reason.text;
        }
    }


    //=============================================================================================
    // PRIVATE METHODS
    //=============================================================================================

    /**
     * Test if the name is a duplicate in the list.
     */
    private boolean isDuplicate(String newName) {
        boolean duplicate = false;
        Iterator<IOName> existingNamesIter = list.iterator();
        // Stops at the first match. Entries with a null name never match because equals is called
        // on the new name.
        while (duplicate == false && existingNamesIter.hasNext()) {
            IOName nameToCheck = existingNamesIter.next();
            if (newName.equals(nameToCheck.getName())) {
                duplicate = true;
            }
        }

        return duplicate;
    }


    /**
     * Test that a name is the current name.
     */
    private boolean isCurrent(String newName) {
        return newName.equals(selected.getName());
    }


}
