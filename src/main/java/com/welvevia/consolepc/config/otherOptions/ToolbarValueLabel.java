/*
 * A toolbar label whose getFont always returns the toolbar's value-label font, so a font given to
 * setFont is never used.
 */
package com.welvevia.consolepc.config.otherOptions;

import java.awt.Font;

@SuppressWarnings("serial")
class ToolbarValueLabel extends ToolbarLabel{

	public ToolbarValueLabel(String text){
		super(text);
	}

	@Override
	public Font getFont(){
		return DefaultWelveviaToolbar.TOOLBAR_VALUE_LABEL_FONT;
	}

}
