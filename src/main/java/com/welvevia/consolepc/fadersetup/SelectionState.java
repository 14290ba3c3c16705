/*
 * Names the steps of path selection, from none through second selection to end.
 */
package com.welvevia.consolepc.fadersetup;

public enum SelectionState {
   NON_SELECTED, FIRST_SELECTION, SECOND_SELECTION, END;
}
