/*
 * Shared text style constants. BUTTON_BACK pairs PC_14_BOLD with the grey
 * NAVIGATION_BAR_TEXT_COLOR and NULL_SHADOW, and BackImageButton uses it for all its styles.
 */
package com.welvevia.consolepc.presets.view.navigationBar;

import com.welvevia.common.gui.TextStyle;
import com.welvevia.common.gui.TextStyleShadow;
import com.welvevia.panel.gui.PanelFont;

import java.awt.Color;

public interface NavigationBarStyles {
	
	static final Color NAVIGATION_BAR_TEXT_COLOR = new Color(79, 79, 79);
	public static final TextStyle BUTTON_BACK = new TextStyle(PanelFont.PC_14_BOLD, NAVIGATION_BAR_TEXT_COLOR, TextStyleShadow.NULL_SHADOW);

}
