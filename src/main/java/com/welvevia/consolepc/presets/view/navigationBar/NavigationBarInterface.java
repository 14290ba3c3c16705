/*
 * Operations on a navigation bar: title text and style, back button visibility, plus a nested
 * listener called when back is pressed.
 */
package com.welvevia.consolepc.presets.view.navigationBar;

import java.awt.Color;
import java.awt.Font;

public interface NavigationBarInterface {
	public interface NavigationBarListener {
		public void backButtonPressed();
	}
	
	public void setTitle(String title);
	
	public void setTitleFont(Font font, Color color);
	
	/**
	 * Shows the back button.
	 */
	public void showBackButton();
	
	/**
	 * Hides the back button.
	 */
	public void hideBackButton();
}
