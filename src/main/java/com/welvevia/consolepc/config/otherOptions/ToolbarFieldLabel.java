/*
 * A toolbar label whose getFont always returns the toolbar's field-label font, so a font given to
 * setFont is never used.
 */
package com.welvevia.consolepc.config.otherOptions;

import java.awt.Font;

@SuppressWarnings("serial")
class ToolbarFieldLabel extends ToolbarLabel{

	public ToolbarFieldLabel(String text){
		super(text);
	}

	@Override
	public Font getFont() {
		return DefaultWelveviaToolbar.TOOLBAR_FIELD_LABEL_FONT;
	}
}
