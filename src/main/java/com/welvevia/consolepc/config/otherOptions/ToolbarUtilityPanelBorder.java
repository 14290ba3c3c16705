/*
 * Paints a shadow image along the bottom edge of a component and reserves exactly that image's
 * height as the bottom inset, with no inset on the other three sides.
 */
package com.welvevia.consolepc.config.otherOptions;

import com.welvevia.util.ImageMgr;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.image.BufferedImage;

import javax.swing.border.Border;

public class ToolbarUtilityPanelBorder implements Border{
	private static final String shadowImageName = "FileBar_Shadow.png";
	private static final BufferedImage bgShadowImage = ImageMgr.getBufferedImage("images/sidecar/" + shadowImageName);

	@Override
	public void paintBorder(Component component, Graphics g, int x, int y, int width, int height){
		Insets borderInsets = getBorderInsets(component);
		// The shadow is stretched to the full width and fills the bottom inset strip, for example
		// the last 6 rows when the image is 6 pixels high.
		g.drawImage(bgShadowImage, x, y + height - borderInsets.bottom, width, borderInsets.bottom, null);
	}

	@Override
	public Insets getBorderInsets(Component component){
		// The inset always equals the image height, so the panel's layout leaves room for the
		// shadow below its content.
		return new Insets(0, 0, bgShadowImage.getHeight(), 0);
	}

	@Override
	public boolean isBorderOpaque(){
		return true;
	}
}
