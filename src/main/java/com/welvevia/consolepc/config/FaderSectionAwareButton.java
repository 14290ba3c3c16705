/*
 * A button that carries the Surface and the fader section index it was built for, so a handler can
 * read them back from the button it receives.
 */
package com.welvevia.consolepc.config;

import com.welvevia.common.gui.glasspane.GlassPanePopup;
import com.welvevia.config.Surface;

import javax.swing.JButton;

public class FaderSectionAwareButton extends JButton {

	private static final long serialVersionUID = -9098796937374039926L;
	private Surface targetSurface;
	private int faderSectionIndex;


	public FaderSectionAwareButton(String buttonText, GlassPanePopup parentPopup, Surface targetSurface, int faderSectionIndex) {
		super(buttonText);
		this.targetSurface = targetSurface;
		this.faderSectionIndex = faderSectionIndex;
	}

	public Surface getTargetSurface() {
		return targetSurface;
	}

	public int getFaderSectionIndex() {
		return faderSectionIndex;
	}


}
