/*
 * Finds where to place the removed virtual fader indicator: 155 pixels right of the second-last
 * split panel, and 22 pixels below the top of the scrollable pane's visible area. It returns (0,
 * 0) when there is no such split panel, and setPathSectionHolderPanel must be called first.
 */
package com.welvevia.consolepc.fadersetup.view;

import java.awt.Point;

public class VirtualFaderRemovedPlacementStratergy {
	private static final int X_ADJUST = (65 * 2) + (25);
	private static final int Y_ADJUST = 22;
	private PathSectionHolderPanel pathSectionHolderPanel;
	
	public Point getVirtualFaderRemovedIndicatorPosition() {
		Point result = new Point(0, 0);
		SplitPanel splitPanel = pathSectionHolderPanel.getSecondLastSplitPanel();
		if(splitPanel != null) {
		    result.setLocation(splitPanel.getLocation().getX() + X_ADJUST, pathSectionHolderPanel.getScrollableLayeredPane().getVisibleRect().getY() + Y_ADJUST);
		}
		return result;
	}
	
	public void setPathSectionHolderPanel(PathSectionHolderPanel pathSectionHolderPanel) {
		this.pathSectionHolderPanel = pathSectionHolderPanel;
	}
}
