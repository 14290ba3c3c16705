/*
 * Draws a gray rounded column with a text label shown through VerticalLabelUI, which a
 * fixed-height filler above pushes down. setSplitLabelText renders the text into an image icon and
 * marks the offset as stale. computeTopSpace then measures that text with the label's graphics and
 * sets the filler to 450 minus half the text width, plus the given position. This places the
 * text's midpoint near 450 plus position. computeTopSpace reads splitLabelText, so
 * setSplitLabelText must be called first.
 */
package com.welvevia.consolepc.fadersetup.view;

import com.welvevia.common.gui.TextRenderHelper;
import com.welvevia.common.gui.TextStyle;
import com.welvevia.panel.gui.PanelFont;
import com.welvevia.util.RendererHelper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SplitPanel extends JPanel {
	/*
	 * Panel showing fader split dividers.
	 */
	private static final long serialVersionUID = -2991489853013292810L;

	public static final int SPLIT_PANEL_WIDTH = 32;

	private static final int X_OFFSET = 5;
	private static final int Y_OFFSET = 8;
	private static final int CORNER_RADIUS = 10;
	public static final Color SPLIT_PANEL_COLOR = new Color(0x868686);
	public static final Color SPLIT_TEXT_COLOR = new Color(0xFFFFFF);
	
	private static final Font SPLIT_LABEL_FONT = PanelFont.NARROW_13;
	 
	private JLabel splitLabel;
	private String splitLabelText;
	private int topSpaceOffset = 0;
	private boolean recomputeOffset = true;
	
	/**
	 * Starts at zero height because topSpaceOffset is still 0 here. Equal minimum, preferred and
	 * maximum sizes make BoxLayout give it exactly that height.
	 */
	private final Box.Filler topSpace = new Box.Filler(new Dimension(1, topSpaceOffset), new Dimension(1, topSpaceOffset), new Dimension(1, topSpaceOffset));

	public SplitPanel() {
		setBackground(FaderSetupView.DEFAULT_BACKGROUND_COLOUR);
		setPreferredSize(new Dimension(40, 700));
		setMaximumSize(new Dimension(40, 700));
		setSize(new Dimension(40, 700));
		layoutComponents();
	}

	@Override
	public void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		super.paintComponent(g);

		RoundRectangle2D r = new RoundRectangle2D.Double();
		// The height leaves Y_OFFSET clear at the top and bottom: at the 700 pixel size, the fill
		// runs from y 8 to y 692.
		r.setRoundRect(X_OFFSET, Y_OFFSET, getWidth() - 4, getHeight() - (Y_OFFSET * 2), CORNER_RADIUS, CORNER_RADIUS);
		g2.setPaint(SPLIT_PANEL_COLOR);
		// Antialiasing is on only for this fill and is switched off again, so later drawing with
		// this Graphics is not smoothed.
		g2.addRenderingHints(RendererHelper.AALIASON);
		g2.fill(r);
		g2.addRenderingHints(RendererHelper.AALIASOFF);
	}
	
	public void setSplitLabelText(String splitLabelText) {
		this.splitLabelText = splitLabelText;
	    Icon icon = new ImageIcon(TextRenderHelper.renderText(splitLabelText, TextStyle.WHITE_TEXT_GRAY_ABOVE_13));
	    splitLabel.setIcon(icon);
	    recomputeOffset = true;
	}
	
	public void computeTopSpace(int position) {
		Graphics g = splitLabel.getGraphics();
		// getGraphics is null until the label can be displayed. In that case the old offset is
		// kept (0 at first) and recomputeOffset stays true, so a later call measures again.
		if(recomputeOffset && g != null) {
			Graphics2D g2 = (Graphics2D) g;
			FontRenderContext frc = g2.getFontRenderContext();
			Rectangle2D fontRect = SPLIT_LABEL_FONT.getStringBounds(splitLabelText, frc);
			int centText = (int) (fontRect.getWidth() / 2.0);
			// Example: text 60 pixels wide gives centText 30 and offset 420; with position 15 the
			// filler becomes 435 high.
			topSpaceOffset = 450 - centText;
			recomputeOffset = false;
		}
		if(g != null) {
			g.dispose();
		}
		topSpace.changeShape(new Dimension(1, topSpaceOffset + position), new Dimension(1, topSpaceOffset + position), new Dimension(1, topSpaceOffset + position));
		// Adding the filler again at index 0 moves it back above the label panel rather than
		// duplicating it. validate then lays out the column with the new height.
		add(topSpace, 0);
		validate();
	}
	
	private void layoutComponents() {
		removeAll();
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		
		JPanel splitLabelPanel = new JPanel();
		splitLabelPanel.setOpaque(false);
		splitLabelPanel.setLayout(new BoxLayout(splitLabelPanel, BoxLayout.X_AXIS));	
		// 4 pixel gap to the left of the label inside its row.
		splitLabelPanel.add(Box.createRigidArea(new Dimension(4, 1)));
		
		splitLabel = new JLabel();
		splitLabel.setUI(new VerticalLabelUI(false));
		splitLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
		splitLabelPanel.add(splitLabel);
		
		add(topSpace);
		add(splitLabelPanel);
	}

}
