/*
 * Paints two icons side by side: the original on the left, then the decoration after a 3-pixel
 * gap, with each one vertically centred within the taller icon's height. Either icon may be null;
 * a null icon counts as zero size and is skipped when painting.
 */
package com.welvevia.consolepc.io.view;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 *	An icon decorator
 */
public class IconDecorator implements Icon
{
	private static final int GAP = 3;
	private Icon originalIcon;
	private Icon decorationIcon;
	
	public IconDecorator( Icon original, Icon decoration )
	{
		originalIcon = original;
		decorationIcon = decoration;
	}

	public int getIconHeight()
	{
		int decorationIconHeight = decorationIcon != null ? decorationIcon.getIconHeight() : 0;
		
		// Returns the taller icon's height, or the decoration's height whenever originalIcon
		// is null.
		return originalIcon != null ?
			originalIcon.getIconHeight() > decorationIconHeight ? originalIcon.getIconHeight() :
																  decorationIconHeight :
			decorationIconHeight;
	}

	public int getIconWidth()
	{
		// The gap is always counted: an original 16 wide with a decoration 10 wide gives 16 + 10 +
		// 3 = 29, and with no decoration gives 16 + 3 = 19.
		return (originalIcon != null ? originalIcon.getIconWidth() : 0) +
				(decorationIcon != null ? decorationIcon.getIconWidth() + GAP : GAP);
	}

	public void paintIcon( Component c, Graphics g, int x, int y )
	{
		int yOffsetToCenter = 0;
		if( originalIcon != null )
		{
			if( originalIcon.getIconHeight() < getIconHeight() )
			{
				// For a total height of 20 and an original 12 high, the offset is (20 - 12) / 2 =
				// 4.
				yOffsetToCenter = (getIconHeight() - originalIcon.getIconHeight()) / 2;
			}
			originalIcon.paintIcon( c, g, x, y + yOffsetToCenter );
		}
		
		// The decoration starts after the original's width plus GAP, so with no original it is
		// drawn at x + 3.
		int width = originalIcon != null ? originalIcon.getIconWidth() : 0;
		yOffsetToCenter = 0;
		if( decorationIcon != null )
		{
			if( decorationIcon.getIconHeight() < getIconHeight() )
			{
				yOffsetToCenter = (getIconHeight() - decorationIcon.getIconHeight()) / 2;
			}
			decorationIcon.paintIcon( c, g, x + width + GAP, y + yOffsetToCenter );
		}
	}
}
