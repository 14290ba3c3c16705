/*
 * Base JPanel for navigation bars, supplying the component names that NavigationBar assigns to its
 * back button and title label.
 */
package com.welvevia.consolepc.presets.view.navigationBar;

import javax.swing.JPanel;

public abstract class AbstractNavigationBar extends JPanel implements NavigationBarInterface {

	public static final String BACK_BUTTON_NAME = "backButton";
	public static final String TITLE_LABEL_NAME = "titleLabel";

	public AbstractNavigationBar() {
		super();
	}
}
