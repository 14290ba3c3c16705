/*
 * Substance scroll bar UI that reports a taller minimum thumb and makes the arrow buttons taller,
 * using constants from GuiUtils, whose bigifyScrollBar installs it on vertical bars. The maximum
 * thumb size and thumb bounds overrides only delegate to the superclass.
 */
package com.welvevia.util;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

import org.jvnet.substance.SubstanceScrollBarUI;

public class WelveviaScrollBarUI extends SubstanceScrollBarUI {

	public WelveviaScrollBarUI(JComponent b) {
		super(b);
	}
	
	@Override
	protected Dimension getMinimumThumbSize() {
		Dimension d = super.getMinimumThumbSize();
		// Only the height is raised to SCROLLBAR_MINIMUM_THUMB; the width stays as Substance
		// computes it.
		d.height=GuiUtils.SCROLLBAR_MINIMUM_THUMB;
		return d;
	}
	
	@Override
	protected Dimension getMaximumThumbSize() {
		return super.getMaximumThumbSize();
	}
	
	
	@Override
	protected void setThumbBounds(int x, int y, int width, int height) {
		super.setThumbBounds(x, y, width, height);
	}
	
	@Override
	protected Rectangle getThumbBounds() {
		return super.getThumbBounds();
	}
	
	@Override
	protected JButton createDecreaseButton(int orientation) {
		JButton button = super.createDecreaseButton(orientation);
		// Only a NORTH-facing button is resized, which is the top button of a vertical bar.
		if (orientation==SwingConstants.NORTH){
			Dimension d = button.getPreferredSize();
			d.height=GuiUtils.SCROLLBAR_BUTTON_HIEGHT;
			button.setMinimumSize(d);
			button.setPreferredSize(d);
		}
		return button;
	}
	
	
	@Override
	protected JButton createIncreaseButton(int orientation) {
		JButton button = super.createIncreaseButton(orientation);
		// Likewise only a SOUTH-facing button, the bottom one of a vertical bar, gets the taller
		// height.
		if (orientation==SwingConstants.SOUTH){
			Dimension d = button.getPreferredSize();
			d.height=GuiUtils.SCROLLBAR_BUTTON_HIEGHT;
			button.setMinimumSize(d);
			button.setPreferredSize(d);
		}
		return button;
	}
	
	
}
