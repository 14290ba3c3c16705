/*
 * Draws a modal-looking communications error overlay for use as a glass pane. The outer panel
 * covers the whole main frame with a half-transparent dark grey wash. It swallows mouse clicks and
 * motion so the UI underneath cannot be used, and it centres a fixed 500x200 box. That box has a
 * translucent 10 px border, a red gradient title bar and a light grey message area. Its message
 * string is split on newlines into one label per line.
 */
package com.welvevia.consolepc;

import com.welvevia.common.gui.glasspane.GlassPaneable;
import com.welvevia.panel.ParentFrameHolder;
import com.welvevia.panel.gui.PanelFont;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.Rectangle2D;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

public class CommsErrorDialog extends JPanel implements GlassPaneable
{

	/**
	 * The field initializer runs before the constructor body, so the box already exists when the
	 * constructor adds it to the grid.
	 */
	private JPanel errorDialog = setUpErrorDialog();


	public CommsErrorDialog()
	{
		super(new GridBagLayout());
		add(errorDialog, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		Color base = Color.DARK_GRAY;
		Color background = new Color(base.getRed(), base.getGreen(), base.getBlue(), 128);
		setBackground(background);
		setOpaque(false);

		// block mouse events from reaching the components underneath
		addMouseListener(new MouseAdapter()
		{
		});
		addMouseMotionListener(new MouseMotionAdapter()
		{
		});
		// The overlay takes the main frame's current size once, so the main frame must be
		// available before this is constructed.
		setSize(ParentFrameHolder.instance().getMainFrame().getSize());
	}


	/**
	 * Paint the glass pane
	 * 
	 * @param g
	 */
	protected void paintComponent(Graphics g)
	{
		// Opacity is off, so Swing paints whatever lies beneath; filling with the background
		// colour lays a tint of alpha 128 out of 255 (about half) over it.
		g.setColor(getBackground());
		g.fillRect(0, 0, getSize().width, getSize().height);
	}

	private JPanel setUpErrorDialog()
	{
		JPanel panel = new JPanel(new BorderLayout());
		panel.setOpaque(false);
		panel.setBorder(new DialogBorder());
		panel.add(new TitlePanel(), BorderLayout.NORTH);
		panel.add(new MessagePanel(), BorderLayout.CENTER);
		panel.setPreferredSize(new Dimension(500, 200));
		return panel;
	}

	private class TitlePanel extends JPanel
	{
		private final Color TOP_COLOUR = new Color(205, 70, 72);
		private final Color BOTTOM_COLOUR = new Color(172, 59, 61);
		private final int PANEL_HEIGHT = 40;

		public TitlePanel()
		{
			super(new GridBagLayout());
			add(new TitleLabel(), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		}

		public Dimension getPreferredSize()
		{
			Dimension prefSize = super.getPreferredSize();
			// Only the height is forced to 40 px; the width still comes from the layout.
			prefSize.height = PANEL_HEIGHT;
			return prefSize;
		}

		public void paintComponent(Graphics g)
		{
			Graphics2D g2 = (Graphics2D) g;
			// The gradient runs from y=0 to y=35 while the bar is 40 px tall, so the bottom 5 px
			// are solid BOTTOM_COLOUR.
			GradientPaint gp = new GradientPaint(0,0,TOP_COLOUR, 0, 35, BOTTOM_COLOUR);
			Rectangle2D.Double rect = new Rectangle2D.Double( 0,0,getWidth(), getHeight());
			g2.setPaint(gp);
			g2.fill(rect);
		}

		class TitleLabel extends JLabel
		{
			private final String DIALOG_TITLE = "Communications Error";
			private final Color TITLE_COLOUR = new Color(134, 136, 140);

			public TitleLabel()
			{
				setText(DIALOG_TITLE);
				setFont(PanelFont.HEADING_WHITE_TEXT);
				// The colour set here replaces whatever foreground the heading font setup implies,
				// so the title shows in grey.
				setForeground(TITLE_COLOUR);
			}
		}
	}

	class MessagePanel  extends JPanel
	{
		private final Color BACKGROUND = new Color(241,241,241);
		private final Color MESSAGE_COLOUR = new Color(48,48,48);
		private final String COMMS_MESSAGE = 
			"There has been a communications error between the Acme PC\n"
			+ "Application and the Control Processor.";
			

		public MessagePanel()
		{
			super(new BorderLayout());
			addMessage();
			setBackground(BACKGROUND);
			setBorder(new LineBorder(new Color(93,93,93),1));
		}
		
		private void addMessage()
		{
			// Splitting on "\n" gives one row per line; the current message yields two labels.
			StringTokenizer strTok = new StringTokenizer(COMMS_MESSAGE,"\n");
			int col = 0;

			JPanel panel = new JPanel(new GridBagLayout());
			
			while( strTok.hasMoreElements() )
			{
				Insets insets = new Insets(0,0,0,0);
				// Row 0 gets a 10 px top gap and each later row gets 5 px, so for two lines the
				// second label sits 5 px below the first.
				insets.top = col == 0 ? 10 : 5;
				GridBagConstraints gbc = new GridBagConstraints(0, col++, 1, 1, 0, 1, GridBagConstraints.NORTH, GridBagConstraints.NONE, insets, 0, 0);
				JLabel label = new JLabel(strTok.nextToken());
				label.setForeground(MESSAGE_COLOUR);
				label.setFont(PanelFont.BODY_TEXT);
				panel.add(label, gbc);

			}
			// Adding the rows at NORTH keeps them at the top of the message area at their
			// preferred height.
			add(panel, BorderLayout.NORTH);
		}
	}


	public static void main(String[] argv)
	{
		JFrame fr = new JFrame();
		JPanel contentPane = new JPanel(new GridBagLayout());
		contentPane.setBackground(Color.RED);

		JLabel click = new JLabel("Click");
		click.setFont(PanelFont.HEADING_WHITE_TEXT);
		contentPane.add(click, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		fr.add(contentPane);

		fr.setSize(800, 800);
		fr.setVisible(true);
	}
	
	class DialogBorder implements Border
	{
		/**
		 * Alpha 51 of 255 makes the border about 20 percent black over whatever is behind it.
		 */
		final Color BORDER_COLOUR = new Color(0,0,0,51);
		
		public DialogBorder()
		{}

		public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
		{
			Insets insets = getBorderInsets(c);

			g.setColor(BORDER_COLOUR);

			// For a 500x200 box with 10 px insets, this draws the top strip 500x10. The left strip
			// is 10x190 and the right strip is 10x190 at x=490. The bottom strip below is 480x10
			// at y=190.
			g.fillRect(x, y, width, insets.top);
			g.fillRect(x, y+insets.top, insets.left, height-insets.top);
			g.fillRect(x + width-insets.right, y+insets.top, insets.right, height-insets.top);

			g.fillRect(x+insets.left, y+height-insets.bottom, width-2*insets.left, insets.bottom);
		}

		public Insets getBorderInsets(Component c)
		{
			return new Insets(10,10,10,10);
		}

		public boolean isBorderOpaque()
		{
			return true;
		}
		
	}

	@Override
	public boolean isHidePopup()
	{
		// Always reports false, whatever was passed to setHidePopup.
		return false;
	}

	public void setHidePopup(boolean hide)
	{
	}

}
