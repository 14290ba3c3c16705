/*
 * A panel of fixed height whose background is a tile image stretched to the full width. A
 * ToolbarUtilityPanelBorder adds a shadow strip below that height, and getPreferredSize counts
 * that strip as part of the panel's height.
 */
package com.welvevia.consolepc.config.otherOptions;

import com.welvevia.util.ImageMgr;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public class ToolbarUtilityPanel extends JPanel{
	private static final String bgImageName = "FileBar_BackgroundTile.png";
	/**
	 * Loaded once when the class is initialised and shared by every instance.
	 */
	private static final BufferedImage bgImage = ImageMgr.getBufferedImage("images/sidecar/" + bgImageName);

    private int height;

	public ToolbarUtilityPanel(int height, LayoutManager layoutManager){
		super(layoutManager);
		this.height = height;
		setOpaque(true);
		setBorder(new ToolbarUtilityPanelBorder());
	}

	@Override
	public Dimension getPreferredSize(){
		Dimension d = super.getPreferredSize();
		Insets insets = getBorder().getBorderInsets(this);
		//when using border layout only height is used, width is ignored
		d.height = height + insets.bottom;
		return d;
	}

	@Override
	public void paintComponent(Graphics g){
		Graphics2D g2 = (Graphics2D)g;
		// The background fills only the given height; the strip below it is left for the border to
		// paint the shadow.
		g2.drawImage(bgImage, 0, 0, getWidth(), height, null);
	}
}
