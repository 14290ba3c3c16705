/*
 * Shows a message on a red gradient bar, then fades it out with a Swing timer and removes itself
 * from its parent. setTextMessage builds the content and sizes the panel to the text width plus 50
 * pixels. startFadeOut starts a timer that calls fade every 100 ms after an initial delay of 3000
 * ms by default. Each step lowers the shared alphaLevel, which paintComponent and the re-tinted
 * label, background and border colours all use. The final step hides and removes the panel, stops
 * the timer and calls the manager's indicatorTimeout. setTextMessage and
 * setTransientIndicatorManager must therefore be called before the fade ends.
 */
package com.welvevia.consolepc.fadersetup.view;

import com.welvevia.common.gui.TextRenderHelper;
import com.welvevia.common.gui.TextStyle;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Creates a panel which displays 
 * for a given time and then fades
 * away and is then removed
 * from the parent.
 */
public class TransientIndicatorPanel extends ShadowPanel {
	private static final long serialVersionUID = 5638107833369427011L;

	//Error fill gradient colours.
	private static final Color ERROR_FILL_BEGIN_COLOUR = new Color(186, 109, 109, 255);
	private static final Color ERROR_FILL_END_COLOUR = new Color(144, 67, 67, 255);
	
    /**
     * Only the heights of PANEL_SIZE and MESSAGE_PANEL_SIZE are read; the widths come from the
     * text in setTextMessage.
     */
    private static final int PANEL_WIDTH = 1;
    private static final int PANEL_WIDTH_PADDING = 50;
    private static final int PANEL_HEIGHT = 26;
    
	private static final Dimension PANEL_SIZE = new Dimension(PANEL_WIDTH, PANEL_HEIGHT);
	/**
	 * Message row is 16 pixels high, 10 less than the painted bar.
	 */
	private static final Dimension MESSAGE_PANEL_SIZE = new Dimension(PANEL_WIDTH, PANEL_HEIGHT - 10);
	
	//ShadowPanel values, these control the basic shape and style.
	private static final Color SHADOW_PANEL_FILL_COLOUR = new Color(255, 255, 255, 255);
	private static final Color SHADOW_PANEL_SHADOW_COLOUR = new Color(0, 0, 0, 255);
	
	//Border drawn over the error panel colour. Black with some transparency.
	private static final Color BORDER_COLOUR = new Color(0, 0, 0, 238);

	
	/**
	 * Milliseconds before the first fade step; FADE_INTERVAL is the time between later steps.
	 */
	private static final int INITIAL_DISPLAY_TIME = 3000;
	private static final int FADE_INTERVAL = 100;
	
	/**
	 * Starts fully opaque. Steps go 255, 229, ... 47, 21, which is nine dimming steps. The tenth
	 * tick finds 21 and removes the panel, at about 3900 ms with the default delay.
	 */
	private int alphaLevel = 0xff;
	private JLabel label;
	
	private Timer timer;
	private TransientIndicatorManager transientIndicatorManager;
	
	/**
	 * Cached in parent coordinates on the first fade step. It is reused on the last step, after
	 * the panel has been removed.
	 */
	private Rectangle parentRepaintBounds;
	
	public TransientIndicatorPanel() {
		super(SHADOW_PANEL_FILL_COLOUR, SHADOW_PANEL_SHADOW_COLOUR);
		BoxLayout layout = new BoxLayout(this, BoxLayout.Y_AXIS);
		setLayout(layout);
		setOpaque(false);
		drawBorderLine = false;
	}

	public void setTransientIndicatorManager(TransientIndicatorManager transientIndicatorManager) {
		this.transientIndicatorManager = transientIndicatorManager;
	}
	
	/**
	 * Set text and resize to fit as appropriate.
	 * @param text
	 */
	public void setTextMessage(String text) {
		// Clears earlier content so repeated calls replace the message instead of stacking it.
		removeAll();
		label = new JLabel();
		//messagePanel sized to the text to display.
		JPanel messagePanel = new JPanel();
		messagePanel.setOpaque(false);
		messagePanel.setLayout(new BoxLayout(messagePanel, BoxLayout.X_AXIS));
		//Text label in panel.
		Icon icon = new ImageIcon(TextRenderHelper.renderText(text, TextStyle.WHITE_TEXT_GRAY_ABOVE_12));
		label.setIcon(icon);
		//Panel padding.
    	int textWidth = icon.getIconWidth();
    	messagePanel.setPreferredSize(new Dimension(textWidth + PANEL_WIDTH_PADDING, (int)MESSAGE_PANEL_SIZE.getHeight()));
    	messagePanel.setMinimumSize(new Dimension(textWidth + PANEL_WIDTH_PADDING, (int)MESSAGE_PANEL_SIZE.getHeight()));
    	messagePanel.setMaximumSize(new Dimension(textWidth + PANEL_WIDTH_PADDING, (int)MESSAGE_PANEL_SIZE.getHeight()));
    	//Set size of this.
		setPreferredSize(new Dimension(textWidth + PANEL_WIDTH_PADDING, messagePanel.getPreferredSize().height + 8));
		setMinimumSize(new Dimension(textWidth + PANEL_WIDTH_PADDING, messagePanel.getPreferredSize().height + 8));
		setMaximumSize(new Dimension(textWidth + PANEL_WIDTH_PADDING, messagePanel.getPreferredSize().height + 8));
		//Put it all together.
		messagePanel.add(Box.createRigidArea(new Dimension(30,1)));
		messagePanel.add(label);
		messagePanel.add(Box.createGlue());
		//Added to centre.
		add(Box.createGlue());
		add(messagePanel);
		add(Box.createGlue());
	}
	
	public void startFadeOut() {
		startFadeOut(INITIAL_DISPLAY_TIME);
	}
	
	/**
	 * Slowly fade out over a period of time
	 * @param initialDelay
	 */
	public void startFadeOut(int initialDelay) {
		//Fade out slowly.
		timer = new Timer(FADE_INTERVAL, new TimerAction());
		// The first tick comes after initialDelay, then one every FADE_INTERVAL until stopped.
		timer.setInitialDelay(initialDelay);
		timer.start();
	}
	
	public void interruptFadeOut() {
		// Only stops the timer: alpha stays where it was and the panel is not removed, so a caller
		// hides it separately.
		if(timer != null && timer.isRunning()) {
			timer.stop();
		}
	}
	
	/**
	 * Called by TimerAction.
	 */
	public void fade() {
		Container parent = getParent();
		// The parent is read on every tick but the bounds only once, before the panel can leave
		// the parent.
		if(parentRepaintBounds == null) {
			Rectangle repaintBounds = getBounds();
			parentRepaintBounds = SwingUtilities.convertRectangle(this, repaintBounds, parent);
		}
		if(alphaLevel > 26) {
			alphaLevel -= 26;
			label.setForeground(getAlphaAdjustedColour(label.getForeground()));
			backgroundColor = getAlphaAdjustedColour(backgroundColor);
			borderColor = getAlphaAdjustedColour(borderColor);
			repaint();
			//Repaint the area in the parent that needs it.
			parent.repaint(parentRepaintBounds.x, parentRepaintBounds.y, parentRepaintBounds.width,  parentRepaintBounds.height);
		}
		else {
			setVisible(false);
			super.setVisible(false);
			parent.remove(this);
			parent.repaint(parentRepaintBounds.x, parentRepaintBounds.y, parentRepaintBounds.width,  parentRepaintBounds.height);
			timer.stop();
			// Clears the manager's active indicator so a later addIndicator does not act on this
			// removed panel.
			transientIndicatorManager.indicatorTimeout();
		}
	}
	
	private class TimerAction implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			fade();
		}
	}
	
	@Override
	public void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D)g;
		// The vertical gradient runs from y 0 to y 26 at x 5, with both end colours at the current
		// alpha.
		GradientPaint gPaint = new GradientPaint(new Point(5, 0), getAlphaAdjustedColour(ERROR_FILL_BEGIN_COLOUR), 
				new Point(5, (int)PANEL_SIZE.getHeight()), getAlphaAdjustedColour(ERROR_FILL_END_COLOUR));
		g2.setPaint(gPaint);
		// Fill and outline start at x 10 and are 24 pixels high, which leaves the left 10 pixels
		// and the bottom 2 unpainted.
		g2.fill(new Rectangle2D.Double(10, 0, getWidth() - 10, PANEL_SIZE.getHeight() - 2 ));
		Rectangle2D rect = new Rectangle2D.Double(10, 0, getWidth() - 10, PANEL_SIZE.getHeight() - 2 );
		g2.setPaint(getAlphaAdjustedColour(BORDER_COLOUR));
		g2.draw(rect);
	}
	
	private Color getAlphaAdjustedColour(Color inputColour) {
		// Keeps the red, green and blue values and replaces any alpha with the current alphaLevel.
		return new Color(inputColour.getRed(), inputColour.getGreen(), inputColour.getBlue(), alphaLevel);
	}
	
	/**
	 * Opens a frame with an empty panel: no text is set and no fade is started.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		TransientIndicatorPanel tip = new TransientIndicatorPanel();
		frame.add(tip);
		frame.setVisible(true);
	}

}
