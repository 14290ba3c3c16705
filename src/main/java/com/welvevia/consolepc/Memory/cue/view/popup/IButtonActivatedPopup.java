/*
 * Lets popup content receive the ButtonActivatedPopup that hosts it.
 */
package com.welvevia.consolepc.Memory.cue.view.popup;

public interface IButtonActivatedPopup {
	public void setButtonActivatedPopup(ButtonActivatedPopup bap);
}
