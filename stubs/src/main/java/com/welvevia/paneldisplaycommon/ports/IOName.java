// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.paneldisplaycommon.ports;

/**
 * Anything that carries a list name, so that list-name dialogs can check a new name against the
 * names already in use.
 */
public interface IOName {

    /**
     * @return the name of the list
     */
    String getName();
}
