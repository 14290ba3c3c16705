/*
 * Extends the row entry with a fader name and a clone flag.
 */
package com.welvevia.consolepc.io.model.table;

public interface FaderRowEntry extends RowEntry {

    String getFaderName();

    boolean isClone();

}
