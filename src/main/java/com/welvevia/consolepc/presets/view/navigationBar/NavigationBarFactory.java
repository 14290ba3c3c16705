/*
 * Creates the package-private NavigationBar and returns it typed as AbstractNavigationBar.
 */
package com.welvevia.consolepc.presets.view.navigationBar;

public class NavigationBarFactory {
	
	public static AbstractNavigationBar createNavigationBar(String title, NavigationBarInterface.NavigationBarListener listener) {
		return new NavigationBar(title, listener);
	}
}
