// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.paneldisplaycommon.ports.portinfo;

import com.welvevia.adv.datatypes.SetListEntity;

/**
 * A table of list entries that can be in sets, so that a sorter can rank each set by its first
 * entry.
 */
public interface PortSetTableModel {

    /**
     * @return the entry at position 0 of the set, or null when the set has none
     */
    SetListEntity getFirstPortOfSet(int setNumber);
}
