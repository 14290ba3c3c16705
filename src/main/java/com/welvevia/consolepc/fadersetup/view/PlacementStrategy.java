/*
 * Works out a screen point for display from the screen bounds and the list of path panels.
 */
package com.welvevia.consolepc.fadersetup.view;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.List;

public interface PlacementStrategy {
    Point getDisplayLocation(Rectangle screenBounds, List<AbstractPathPanel> pathPanels);
}
