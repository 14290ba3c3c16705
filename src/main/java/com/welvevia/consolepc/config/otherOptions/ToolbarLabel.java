/*
 * Draws a borderless, unfilled button as text only: centred in the button, drawn as a faint shadow
 * and then a solid primary-coloured copy. Subclasses choose the font by overriding getFont, and
 * the preferred size is taken from the text bounds in that font.
 */
package com.welvevia.consolepc.config.otherOptions;

import com.welvevia.util.RendererHelper;

import java.awt.AlphaComposite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JButton;

@SuppressWarnings("serial")
abstract class ToolbarLabel extends JButton{

	public ToolbarLabel(String text){
		super(text);
		// getFont is the subclass's override, called here before the subclass constructor has run,
		// so an override must not depend on instance fields; both shown overrides return static
		// constants.
		setFont(getFont());
		setForeground(DefaultWelveviaToolbar.ENABLED_TEXT_COLOUR);
		setBorderPainted(false);
		setContentAreaFilled(false);
	}

	@Override
	public void paintComponent(Graphics g){
		FontMetrics metrics = getFontMetrics(g.getFont());
		Rectangle2D rect = metrics.getStringBounds(getText(), g);
		drawText(rect, g);
	}

	@Override
	public Dimension getPreferredSize(){
		Dimension size = super.getPreferredSize();
	 	FontMetrics metrics = getFontMetrics(getFont());
	 	// A null Graphics is passed because no Graphics exists at layout time; the bounds come
	 	// from the font metrics alone.
	 	Rectangle2D rect = metrics.getStringBounds(getText(), null);
	 	// The preferred size is exactly the text bounds, with no insets or margin, replacing the
	 	// size JButton computed.
	 	size.height = (int) rect.getHeight();
	 	size.width = (int) rect.getWidth();
		return size;
	}

	private void drawText(Rectangle2D rect, Graphics g){
		Graphics2D g2d = (Graphics2D)g;
		g2d.setRenderingHints(RendererHelper.AALIASON);
		int x = (getWidth()/2) - (int)rect.getWidth()/2;
		// The baseline sits half the text height below the centre, lifted by 3 pixels: a
		// 20-pixel-high button with 14-pixel text gives 10 + 7 - 3 = 14.
		int y = (getHeight()/2) + (int)rect.getHeight()/2 - 3;
		g2d.setColor(DefaultWelveviaToolbar.SHADOW_COLOUR);
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.75f));
		g.drawString(getText(), x, y);
		x = (getWidth()/2) - (int)rect.getWidth()/2;
		g2d.setColor(DefaultWelveviaToolbar.PRIMARY_COLOUR);
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
		// The solid copy is drawn one pixel lower than the 75%-alpha shadow, so the shadow shows
		// as a light edge above the text.
		g.drawString(getText(), x, y+1);
		// Antialiasing is switched off again so it does not carry into later painting on the same
		// Graphics.
		g2d.setRenderingHints(RendererHelper.AALIASOFF);
	}

	@Override
	public abstract Font getFont();
}
