/*
 * Tells a hosting popup whether a click outside it should close it.
 */
package com.welvevia.consolepc.Memory.cue.view.popup;

public interface PopupParentClosingHelper {
    public boolean thisClosesForOutsideClicks();
}
