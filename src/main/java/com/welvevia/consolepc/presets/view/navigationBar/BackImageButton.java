/*
 * Back button drawn from a nine-patch image with a fixed text style. The selected and disabled
 * states reuse the normal style, so the text looks the same in all three, and the text is offset
 * by TEXT_OFFSET_X.
 */
package com.welvevia.consolepc.presets.view.navigationBar;

import com.welvevia.common.gui.TextStyle;
import com.welvevia.panel.gui.ninepatch.NinePatchImageButton;
import com.welvevia.util.ImageMgr;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;

class BackImageButton extends NinePatchImageButton {
	private static final TextStyle STYLE_NORMAL = NavigationBarStyles.BUTTON_BACK;
	private static final String IMAGES_PATH = "images/Presets/";
	/**
	 * Loaded once when the class initializes and shared by all instances.
	 */
	private static final BufferedImage BACK_IMAGE = ImageMgr.getBufferedImage(IMAGES_PATH + "backButton.9.png");
	private static final int TEXT_OFFSET_X = 18;

	public BackImageButton(String text) {
		super(text, BACK_IMAGE);
	}
	
	protected TextStyle getNormalStyle() {
		return STYLE_NORMAL;
	}

	protected TextStyle getSelectedStyle() {
		return getNormalStyle();
	}

	protected TextStyle getDisabledStyle() {
		return getNormalStyle();
	}

	protected int getTextOffsetX() {
		return TEXT_OFFSET_X;
	}

	/**
	 * Demo that shows one selected, enabled button at 120 by 53 in a frame.
	 */
	public static void main(String[] args) throws Exception {
		JFrame frame = new JFrame();
		Container cp = frame.getContentPane();
		cp.setLayout(new FlowLayout());

		BackImageButton button = new BackImageButton("Text");
		button.setSelected(true);
		button.setPreferredSize(new Dimension(120, 53));
		button.setEnabled(true);
		cp.add(button);
		
		frame.setBounds(100,100,900,200);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setVisible(true);
	}
}
