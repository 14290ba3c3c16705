/*
 * Callbacks telling popup content that it was shown or hidden.
 */
package com.welvevia.consolepc.Memory.cue.view.popup;

public interface IPopupOnOff {
	public void popupOn();
	public void popupOff();
}
